// Stand-in for the Totvs ERP's SOAP web services (MTPRODUCT, MTSYSTEMCUSTOMER and
// MTCUSTOMERSALESORDER), which can't be had here. It answers what impressao4g sends, from the data
// in erp.properties beside it, and keeps the orders it takes in memory.
// Usage: java stubs/totvs/TotvsErp.java PORT [stubs/totvs/erp.properties]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class TotvsErp {

	private static final String NS = "http://webservices.microsiga.com.br/";
	private static final Pattern FILTRO_CGC = Pattern.compile("A1_CGC\\s*=\\s*'((?:[^']|'')*)'");

	private final Properties dados = new Properties();
	private final List<String> pedidos = new ArrayList<>();
	private long ultimoPedido;

	/** A request the ERP refuses, answered as a SOAP Fault. */
	static class Recusa extends Exception {
		Recusa(String message) {
			super(message);
		}
	}

	public static void main(String[] args) throws Exception {
		TotvsErp erp = new TotvsErp();
		try (Reader reader = new FileReader(args.length > 1 ? args[1] : "stubs/totvs/erp.properties", StandardCharsets.UTF_8)) {
			erp.dados.load(reader);
		}
		erp.ultimoPedido = Long.parseLong(erp.dados.getProperty("pedido.ultimo", "0"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/ws/", erp::responder);
		server.start();
		System.out.println("ERP Totvs (stand-in) em http://127.0.0.1:" + args[0]);
	}

	private synchronized void responder(HttpExchange troca) throws IOException {
		int status = 200;
		String corpo;
		try {
			Document pedido = parse(troca.getRequestBody().readAllBytes());
			String servico = troca.getRequestURI().getPath().substring("/ws/".length());
			String soapAction = String.valueOf(troca.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			String operacao = soapAction.substring(soapAction.lastIndexOf('/') + 1);
			if (!lista("usuarios").contains(texto(pedido, "USERCODE"))) {
				throw new Recusa("Usuario nao autorizado: " + texto(pedido, "USERCODE"));
			}
			corpo = envelope(operacao + "RESPONSE", servico.toLowerCase(), operar(servico + "/" + operacao, pedido));
		} catch (Recusa recusa) {
			status = 500;
			corpo = envelope("soap:Fault", null,
					"<faultcode>soap:Client</faultcode><faultstring>" + escape(recusa.getMessage()) + "</faultstring>");
		} catch (Exception erro) {
			status = 500;
			corpo = envelope("soap:Fault", null,
					"<faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(erro)) + "</faultstring>");
		}
		byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		troca.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String operar(String operacao, Document pedido) throws Recusa {
		switch (operacao) {
		case "MTPRODUCT.apw/GETCATALOG": {
			StringBuilder produtos = new StringBuilder();
			for (String codigo : lista("produtos")) {
				produtos.append("<PRODUCTVIEW><PRODUCTCODE>").append(codigo).append("</PRODUCTCODE>")
						.append(campos("produto." + codigo + ".")).append("</PRODUCTVIEW>");
			}
			return "<GETCATALOGRESULT>" + produtos + "</GETCATALOGRESULT>";
		}
		case "MTSYSTEMCUSTOMER.apw/BRWCUSTOMER": {
			Matcher filtro = FILTRO_CGC.matcher(texto(pedido, "QUERYADDWHERE"));
			String documento = filtro.find() ? filtro.group(1).replace("''", "'") : null;
			StringBuilder clientes = new StringBuilder();
			for (String id : lista("clientes")) {
				if (documento == null || documento.equals(dados.getProperty("cliente." + id + ".FEDERALID"))) {
					clientes.append("<GENERICVIEW2><CODE>").append(id, 0, 6).append("</CODE><DESCRIPTION>")
							.append(escape(dados.getProperty("cliente." + id + ".NAME"))).append("</DESCRIPTION><UNIT>")
							.append(id.substring(6)).append("</UNIT></GENERICVIEW2>");
				}
			}
			return "<BRWCUSTOMERRESULT>" + clientes + "</BRWCUSTOMERRESULT>";
		}
		case "MTSYSTEMCUSTOMER.apw/GETCUSTOMER": {
			String id = cliente(texto(pedido, "CUSTOMERID"));
			return "<GETCUSTOMERRESULT><CUSTOMERCODE>" + id.substring(0, 6) + "</CUSTOMERCODE>"
					+ campos("cliente." + id + ".") + "<UNITCUSTOMERCODE>" + id.substring(6) + "</UNITCUSTOMERCODE></GETCUSTOMERRESULT>";
		}
		case "MTCUSTOMERSALESORDER.apw/PUTSALESORDER": {
			String id = cliente(texto(pedido, "CUSTOMERID"));
			NodeList itens = pedido.getElementsByTagNameNS("*", "PRODUCTID");
			if (itens.getLength() == 0) {
				throw new Recusa("Pedido sem itens");
			}
			for (int i = 0; i < itens.getLength(); i++) {
				String produto = itens.item(i).getTextContent().trim();
				if (!lista("produtos").contains(produto)) {
					throw new Recusa("Produto nao cadastrado: " + produto);
				}
			}
			String numero = String.valueOf(++ultimoPedido);
			pedidos.add(numero + " " + id);
			return "<PUTSALESORDERRESULT>" + numero + "</PUTSALESORDERRESULT>";
		}
		default:
			throw new Recusa("Operacao desconhecida: " + operacao);
		}
	}

	private String cliente(String id) throws Recusa {
		if (!lista("clientes").contains(id)) {
			throw new Recusa("Cliente nao cadastrado: " + id);
		}
		return id;
	}

	private List<String> lista(String chave) {
		return Arrays.asList(dados.getProperty(chave, "").split(","));
	}

	/** Every PREFIX.NAME=value of the data as <NAME>value</NAME>, by name. */
	private String campos(String prefixo) {
		StringBuilder campos = new StringBuilder();
		dados.stringPropertyNames().stream().filter(chave -> chave.startsWith(prefixo)).sorted().forEach(chave -> {
			String nome = chave.substring(prefixo.length());
			campos.append('<').append(nome).append('>').append(escape(dados.getProperty(chave))).append("</").append(nome).append('>');
		});
		return campos.toString();
	}

	private static String envelope(String elemento, String namespace, String conteudo) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ elemento + (namespace != null ? " xmlns=\"" + NS + namespace + "\"" : "") + ">" + conteudo + "</" + elemento
				+ "></soap:Body></soap:Envelope>";
	}

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml));
	}

	private static String texto(Document documento, String elemento) throws Recusa {
		NodeList nodes = documento.getElementsByTagNameNS("*", elemento);
		if (nodes.getLength() == 0) {
			throw new Recusa("Elemento ausente: " + elemento);
		}
		return nodes.item(0).getTextContent().trim();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
