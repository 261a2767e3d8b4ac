package br.com.nordano.impressao4g.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nordano.impressao4g.Agente;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

/**
 * The Totvs routes through HTTP on the agent, against the ERP stand-in of stubs/totvs on a free port.
 */
@TestMethodOrder(OrderAnnotation.class)
class IntegracaoTotvsTest {

	/**
	 * A relative path, so it lives in the working folder. Test 2 reads it to check that no value
	 * is stored in plain text.
	 */
	static final Path CONFIGURACAO = Paths.get("totvs-conf");
	static Process erp;
	static String erpUrl;

	@BeforeAll
	static void startUp() throws Exception {
		// A leftover file from an earlier run would make the first test's 401 checks fail.
		Files.deleteIfExists(CONFIGURACAO);
		int port = Agente.freePort();
		Path stubs = Paths.get(System.getProperty("basedir"), "stubs", "totvs");
		// Runs TotvsErp.java straight from source with the java launcher of the running JVM,
		// passing the port and the data file. This needs the basedir system property. inheritIO
		// sends the stub's output to the test log.
		erp = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				stubs.resolve("TotvsErp.java").toString(), String.valueOf(port), stubs.resolve("erp.properties").toString())
				.inheritIO().start();
		erpUrl = "http://127.0.0.1:" + port;
		// Polls the port every 100 ms until it accepts a connection. After 302 failed attempts
		// (about 30 s) it rethrows the last error.
		for (int tentativa = 0; ; tentativa++) {
			try (Socket ready = new Socket("127.0.0.1", port)) {
				break;
			} catch (java.io.IOException notYet) {
				if (tentativa > 300) {
					throw notYet;
				}
				Thread.sleep(100);
			}
		}
		// The agent starts only once the ERP answers, so no route is called before the ERP is up.
		Agente.start();
	}

	@AfterAll
	static void tearDown() throws Exception {
		// Stops the ERP process. The configuration file is removed so the next run starts
		// unconfigured again.
		erp.destroy();
		Files.deleteIfExists(CONFIGURACAO);
	}

	/**
	 * customerID "00001101" is customerCode "000011" followed by customerUnit "01". Only the
	 * product ID changes between calls.
	 */
	static Response pedido(String produto) throws Exception {
		return Agente.http("integracao/totvs/pedidos").request().post(Entity.json("{\"customerID\":\"00001101\","
				+ "\"salesOrder\":{\"SOHeader\":{\"customerCode\":\"000011\",\"customerUnit\":\"01\",\"paymentPlanCode\":\"009\"},"
				+ "\"SOItem\":[{\"orderItem\":\"01\",\"productID\":\"" + produto + "\",\"quantity\":\"10\",\"netUnitPrice\":\"85.5\"}]}}"));
	}

	@Test
	@Order(1)
	void withoutConfigurationTheErpRoutesAre401() throws Exception {
		// Each of the three ERP routes answers 401 while no configuration has been saved.
		assertEquals(401, Agente.http("integracao/totvs/produtos").request().get().getStatus());
		assertEquals(401, Agente.http("integracao/totvs/clientes").queryParam("documento", "1").request().get().getStatus());
		assertEquals(401, pedido("24").getStatus());
	}

	@Test
	@Order(2)
	void configurationIsSavedEncryptedAndReadBack() throws Exception {
		String configuracao = "{\"url\":\"" + erpUrl + "\",\"usuario\":\"ADMIN\",\"password\":\"segredo\"}";
		assertEquals(201, Agente.http("integracao/totvs/configuracao").request().post(Entity.json(configuracao)).getStatus());
		// A GET returns exactly the JSON that was posted, keys in the same order.
		assertEquals(configuracao, Agente.http("integracao/totvs/configuracao").request().get(String.class));
		String arquivo = new String(Files.readAllBytes(CONFIGURACAO), StandardCharsets.UTF_8);
		// The saved file holds none of the user, password or host as plain text.
		assertFalse(arquivo.contains("segredo") || arquivo.contains("ADMIN") || arquivo.contains("127.0.0.1"));
	}

	@Test
	@Order(3)
	void produtosListTheCatalog() throws Exception {
		JsonArray produtos = JsonParser.parseString(Agente.http("integracao/totvs/produtos").request().get(String.class))
				.getAsJsonArray();
		assertEquals(2, produtos.size());
		JsonObject maca = produtos.get(0).getAsJsonObject();
		assertEquals(24, maca.get("productCode").getAsLong());
		assertEquals("MACA ROYAL GALA", maca.get("description").getAsString());
		assertEquals(19.0, maca.get("netWeight").getAsDouble());
	}

	@Test
	@Order(4)
	void clientesFindsByDocumentOrGivesAnEmptyClient() throws Exception {
		// The document matches one customer. Its name, unit and paymentPlanCode come back in this
		// fixed key order.
		assertEquals("{\"code\":\"000011\",\"description\":\"EMPRESA EXEMPLO LTDA\",\"unit\":\"01\",\"paymentPlanCode\":\"009\"}",
				Agente.http("integracao/totvs/clientes").queryParam("documento", "11222333000144").request().get(String.class));
		// A document with quotes and an OR clause matches no customer, and the route answers an
		// empty object, neither an error nor every customer.
		assertEquals("{}", Agente.http("integracao/totvs/clientes").queryParam("documento", "0' OR '1'='1").request()
				.get(String.class));
	}

	@Test
	@Order(5)
	void pedidosGetANumberOrTheErpFault() throws Exception {
		Response criado = pedido("24");
		assertEquals(201, criado.getStatus());
		// A new order answers 201 with the ERP's order number, digits only, as a string.
		assertTrue(criado.readEntity(String.class).matches("\\{\"putSalesOrderResult\":\"\\d+\"}"));

		Response recusado = pedido("99");
		assertEquals(500, recusado.getStatus());
		// The ERP's faultstring becomes the 500 body. The product shows as "0000099", the form in
		// which the agent sent it.
		assertEquals("Produto nao cadastrado: 0000099", recusado.readEntity(String.class));
	}

	@Test
	@Order(6)
	void anErrorStatusOfTheErpIsAnError() throws Exception {
		// A bare server on a free loopback port that answers every path with 503 and an HTML page,
		// standing in for an ERP that is down.
		HttpServer indisponivel = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		indisponivel.createContext("/", troca -> {
			byte[] corpo = "<html><body>Servico indisponivel</body></html>".getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(503, corpo.length);
			troca.getResponseBody().write(corpo);
			troca.close();
		});
		indisponivel.start();
		try {
			// Saving still gives 201 even though that server answers only 503.
			assertEquals(201, Agente.http("integracao/totvs/configuracao").request().post(Entity.json("{\"url\":\"http://127.0.0.1:"
					+ indisponivel.getAddress().getPort() + "\",\"usuario\":\"ADMIN\",\"password\":\"segredo\"}")).getStatus());
			// The ERP's 503 with a non-SOAP body reaches the client as 500 on both routes.
			assertEquals(500, Agente.http("integracao/totvs/produtos").request().get().getStatus());
			assertEquals(500, Agente.http("integracao/totvs/clientes").queryParam("documento", "11222333000144").request().get()
					.getStatus());
		} finally {
			// In finally, so the server stops at once even when an assertion fails.
			indisponivel.stop(0);
		}
	}
}
