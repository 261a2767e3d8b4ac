package br.com.nordano.impressao4g.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nordano.impressao4g.Agente;
import br.com.nordano.impressao4g.Agente.Impressora;
import br.com.nordano.impressao4g.Agente.ImpressoraHttp;
import br.com.nordano.impressao4g.cli.CliHandler;
import br.com.nordano.impressao4g.cli.CliHandlerTest;
import br.com.nordano.impressao4g.etiqueta.DefaultDrawableLabel;
import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.print.jobs.PrintJobUtil;
import br.com.nordano.impressao4g.print.jobs.PrintStrategy;
import br.com.nordano.impressao4g.web.HttpApiTest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every printer language and way out, with the bytes caught on loopback. The spooler is the CUPS
 * stand-in of stubs/cups/setup.sh, whose queue impressao4g-etiquetas sends to port 59101.
 */
class PrintingTest {

	static final String FILA = "impressao4g-etiquetas";
	static final int FILA_PORT = 59101;

	@BeforeAll
	static void startUp() throws Exception {
		Agente.start();
	}

	static void imprimir(String etiqueta, String impressora, String modo, int quantidade, String model) {
		CliHandler.handle(new String[] { "--impressoras-jobs-etiquetas", "{\"etiqueta\":\"" + etiqueta
				+ "\",\"nomeImpressora\":\"" + impressora + "\",\"modo\":\"" + modo + "\",\"quantidadeEtiquetas\":"
				+ quantidade + ",\"model\":" + model + ",\"etiquetaSettings\":{}}" });
	}

	static String imprimirEm(Impressora impressora, String etiqueta, String modo, int quantidade, String model)
			throws Exception {
		return imprimirEm(impressora, impressora.nome(), etiqueta, modo, quantidade, model);
	}

	static String imprimirEm(Impressora impressora, String nome, String etiqueta, String modo, int quantidade,
			String model) throws Exception {
		try (impressora) {
			imprimir(etiqueta, nome, modo, quantidade, model);
			return impressora.recebido();
		}
	}

	static void imprimirCustom(String png, String impressora, String modo, String opcoes) throws Exception {
		JsonObject args = new JsonObject();
		args.addProperty("etiquetaPngBase64", png);
		// the CLI takes \" for ", so a JSON text inside the JSON argument is written with ' quotes
		args.addProperty("opcoesImpressao", opcoes.replace('"', '\''));
		args.addProperty("nomeImpressora", impressora);
		args.addProperty("modo", modo);
		args.addProperty("quantidadeEtiquetas", 1);
		CliHandler.handle(new String[] { "--impressoras-jobs-etiquetas-custom", args.toString() });
	}

	/** Width of the PCX image stored under that name (xmax + 1, little endian, after the header byte). */
	static int larguraPcx(String comandos, String armazenamento) {
		int header = comandos.indexOf(armazenamento) + armazenamento.length();
		return (comandos.charAt(header + 8) | comandos.charAt(header + 9) << 8) + 1;
	}

	static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void pplaStoresPagesAndCountsCopiesAndDatamaxRendersAt300Dpi() throws Exception {
		// two labels a page: 5 labels are page 1 twice, then the last page
		String argox = imprimirEm(new Impressora(), "EtiquetaOval50x30x2", "Argox OS-214", 5, "{}");
		assertTrue(argox.contains("\u0002IAPpcxaa\r") && argox.contains("\u0002IAPpcxab\r"));
		assertTrue(argox.contains("1Y1100000000000pcxaa\rQ0002\rE\r"), argox);
		assertTrue(argox.contains("1Y1100000000000pcxab\rQ0001\rE\r"));

		String datamax = imprimirEm(new Impressora(), "EtiquetaOval50x30x2", "Datamax O'Neil", 1, "{}");
		int largura203 = larguraPcx(argox, "IAPpcxab\r");
		int largura300 = larguraPcx(datamax, "IAPpcxab\r");
		assertEquals(300d / 203d, (double) largura300 / largura203, 0.05);
	}

	@Test
	void pplbGoesToTheHttpEndpoint() throws Exception {
		try (ImpressoraHttp impressora = new ImpressoraHttp()) {
			imprimir("EtiquetaOval50x30x2", impressora.nome(), "Elgin", 3, "{}");
			String pplb = impressora.recebido();
			Matcher gm = Pattern.compile("GM\"PCXAA\"(\\d+)\n").matcher(pplb);
			assertTrue(gm.find(), pplb);
			// the declared byte count is the PCX data that follows, closed by a line feed
			int fim = gm.end() + Integer.parseInt(gm.group(1));
			assertTrue(pplb.startsWith("\nGM\"PCXAB\"", fim));
			assertTrue(pplb.contains("N\nGG0,0,\"PCXAA\"\nP1\nGG0,0,\"PCXAB\"\nP1\n"));
			// each reply gives its connection back, so more prints than the pool holds still go out
			PrintStrategy endpoint = PrintJobUtil.resolvePrintStrategy(impressora.nome());
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
				for (int i = 0; i < 150; i++) {
					endpoint.print(PrintJobUtil.bytes("N\n"));
				}
			});
		}
	}

	@Test
	void zplGraphicCarriesThePageImage() throws Exception {
		String zpl = imprimirEm(new Impressora(), "EtiquetaOval50x30x2", "ZDesigner GC420t", 1, "{}");
		Matcher gf = Pattern.compile("^\\^XA\\^PON\\^FO0,0\\^GFA,(\\d+),\\1,(\\d+),([0-9A-F]+)\\^FS\\^LS\\^PQ1\\^XZ$").matcher(zpl);
		assertTrue(gf.matches(), zpl.substring(0, 60));

		BufferedImage page = new DefaultLabelPages(
				DefaultDrawableLabel.build("EtiquetaOval50x30x2", "{}", "ZDesigner GC420t", "{}"), 1)
				.moveXOffsetMm(0).moveYOffsetMm(0).getPageImage(1);
		int rowBytes = Integer.parseInt(gf.group(2));
		String hex = gf.group(3);
		assertEquals((page.getWidth() + 7) / 8, rowBytes);
		assertEquals(page.getHeight(), hex.length() / 2 / rowBytes);
		for (int y = 0; y < page.getHeight(); y++) {
			for (int x = 0; x < page.getWidth(); x++) {
				int value = Integer.parseInt(hex.substring((y * rowBytes + x / 8) * 2, (y * rowBytes + x / 8) * 2 + 2), 16);
				boolean dot = (value >> (7 - x % 8) & 1) == 1;
				assertEquals((page.getRGB(x, y) & 0xFFFFFF) == 0, dot, "pixel " + x + "," + y);
			}
		}
	}

	@Test
	void gs1SerialLabelsNumberEachSscc() throws Exception {
		String zpl = imprimirEm(new Impressora(), "EtiquetaGS1PaletePesoFixo100x120x1", "ZDesigner GC420t", 2,
				CliHandlerTest.GS1_MODEL);
		assertEquals(1, count(zpl, "~DGIMAGEA.GRF,"));
		assertEquals(3, count(zpl, "^XZ"));
		assertTrue(zpl.contains("^FD>;>800078912300000001003^FS^FO0,0^XGIMAGEA.GRF,1,1^FS"), zpl.substring(zpl.indexOf("^XZ")));
		assertTrue(zpl.contains("^FD(00)078912300000001010^FS^XZ"));

		String ppla = imprimirEm(new Impressora(), "EtiquetaGS1PaletePesoFixo100x120x1", "Argox OS-214", 2,
				CliHandlerTest.GS1_MODEL);
		assertEquals(2, count(ppla, "1Y1100000000000pcxaa\r"));
		assertTrue(ppla.contains("078912300000001003\r1q23080"));
		assertTrue(ppla.contains("(00)078912300000001010\rQ0001\rE\r"));
	}

	@Test
	void spoolerQueueGetsDriverPdfAndRawJobs() throws Exception {
		for (String modo : new String[] { "Padrão", "PDF", "Argox OS-214TT PPLB" }) {
			String job = imprimirEm(new Impressora(FILA_PORT), FILA, "EtiquetaOval50x30x2", modo, 1, "{}");
			assertTrue(job.startsWith("%!PS"), modo);
			assertTrue(job.contains("image"), modo);
		}
		String raw = imprimirEm(new Impressora(FILA_PORT), FILA, "EtiquetaOval50x30x2", "Elgin", 1, "{}");
		assertTrue(raw.contains("GM\"PCXAB\"") && raw.endsWith("GK\"*\"\n"), raw.substring(0, 40));
	}

	@Test
	void customLabelSendsItsHeaderOrGoesAsPdf() throws Exception {
		try (Impressora impressora = new Impressora()) {
			imprimirCustom(HttpApiTest.pngBase64(400, 240), impressora.nome(), "Argox OS-214", HttpApiTest.OPCOES_50X30.replace("}}}",
					"}},\"cabecalho\":{\"temperatura\":12}}"));
			String ppla = impressora.recebido();
			assertTrue(ppla.contains("\u0002n\r\u0002O0220\r\u0002f220\r"));
			assertTrue(ppla.contains("\u0002L\r\u0002H12\rD11\r"));
		}
		try (Impressora fila = new Impressora(FILA_PORT)) {
			imprimirCustom(HttpApiTest.pngBase64(400, 240), FILA, "PDF", HttpApiTest.OPCOES_50X30);
			assertTrue(fila.recebido().startsWith("%!PS"));
		}
		// a PNG cut short can't be read, and the caller is told
		byte[] png = Base64.getDecoder().decode(HttpApiTest.pngBase64(400, 240));
		String cortado = Base64.getEncoder().encodeToString(Arrays.copyOf(png, png.length / 2));
		assertThrows(UncheckedIOException.class, () -> imprimirCustom(cortado, FILA, "PDF", HttpApiTest.OPCOES_50X30));
	}

	@Test
	void base64TextReachesTheQueueInItsEncoding() throws Exception {
		ByteArrayOutputStream serialized = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(serialized)) {
			out.writeObject("Preço da maçã");
		}
		try (Impressora fila = new Impressora(FILA_PORT)) {
			int status = Agente.http("impressoras/jobs").request().post(Entity.entity("nomeImpressora=" + FILA
					+ "&encoding=ISO-8859-1&contentBase64="
					+ URLEncoder.encode(Base64.getEncoder().encodeToString(serialized.toByteArray()), StandardCharsets.UTF_8),
					MediaType.APPLICATION_FORM_URLENCODED_TYPE)).getStatus();
			assertEquals(202, status);
			// read back as ISO-8859-1: UTF-8 bytes would not give the same text
			assertEquals("Preço da maçã", fila.recebido());
		}
	}
}
