/*
 * Drives the agent's web routes through the JAX-RS client that Agente.http returns, checking
 * status codes, media types and bodies. It covers version and address, printer listing and mode
 * guessing, label previews and PDF downloads, saving text files, and print jobs sent to an
 * Impressora that records the bytes it receives. pngBase64 draws the label images on the fly, and
 * OPCOES_50X30 gives the print options that go with them on the custom routes.
 */
package br.com.nordano.impressao4g.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nordano.impressao4g.Agente;
import br.com.nordano.impressao4g.Agente.Impressora;

import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.junit.jupiter.api.Test;

/**
 * Every route of web.resources, through HTTP on the agent as Main starts it.
 */
public class HttpApiTest {

	/**
	 * Options for a 50 by 30 mm label at 203 dpi, one label per page. At that resolution 50 mm is
	 * 50 / 25.4 × 203 ≈ 400 dots and 30 mm ≈ 240 dots, which matches pngBase64(400, 240).
	 */
	public static final String OPCOES_50X30 = "{\"impressao\":{\"resolucaoDpi\":203,\"etiquetasPorPagina\":1},"
			+ "\"etiqueta\":{\"dimensoes\":{\"larguraMm\":50,\"alturaMm\":30}}}";

	/** A white PNG label of that size in pixels with a black square, in Base64. */
	public static String pngBase64(int width, int height) throws Exception {
		// TYPE_INT_RGB has no alpha, and a new image starts with every pixel zero, which is black.
		// The white fill is therefore needed to get a white label.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		// The square covers pixels 20 to 119 on both axes, so only images wider and taller than
		// 120 pixels hold all of it; smaller ones clip it.
		g.fillRect(20, 20, 100, 100);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	@Test
	void versaoAndAddress() throws Exception {
		assertEquals("\"" + System.getProperty("project.version") + "\"", Agente.http("versao").request().get(String.class));
		assertFalse(Agente.http("address").request().get(String.class).isEmpty());
	}

	@Test
	void impressorasOptionsAndGuessMode() throws Exception {
		assertTrue(JsonParser.parseString(Agente.http("impressoras").request().get(String.class)).isJsonArray());
		String options = Agente.http("impressoras/jobs").request().options(String.class);
		// The OPTIONS request answers with JSON that lists the print modes and label names. The
		// second argument is the assertion message, so a failure prints the whole body.
		assertTrue(options.contains("\"modes\"") && options.contains("\"EtiquetaA4Normal\""), options);
		// The " (EPL)" suffix on the printer name still resolves to the mode "ZDesigner GC420t".
		assertEquals("{\"mode\":\"ZDesigner GC420t\"}", Agente.http("impressoras/guess-mode")
				.queryParam("nomeImpressora", "ZDesigner GC420t (EPL)").queryParam("nomeEtiqueta", "Etiqueta100x100x1")
				.request().get(String.class));
		// With an empty printer name, the A4 label falls back to the mode "Padrão".
		assertEquals("{\"mode\":\"Padrão\"}", Agente.http("impressoras/guess-mode")
				.queryParam("nomeImpressora", "").queryParam("nomeEtiqueta", "EtiquetaA4Normal").request().get(String.class));
	}

	@Test
	void etiquetasPreviewAndPdfDownload() throws Exception {
		// The "{model}" value is a URI template that resolveTemplate fills with "{}". This way the
		// braces get encoded and are not taken as a template of their own.
		String preview = Agente.http("etiquetas").queryParam("etiqueta", "EtiquetaOval50x30x2").queryParam("model", "{model}")
				.resolveTemplate("model", "{}").request().get(String.class);
		String png = JsonParser.parseString(preview).getAsJsonObject().get("imagePreviewBase64").getAsString();
		assertTrue(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png))).getWidth() > 0);

		// The download route takes the model Base64-encoded, here the ISO-8859-1 bytes of "{}",
		// and asks for 2 copies.
		Response pdf = Agente.http("etiquetas/download").queryParam("etiqueta", "EtiquetaOval50x30x2")
				.queryParam("model", Base64.getEncoder().encodeToString("{}".getBytes(StandardCharsets.ISO_8859_1)))
				.queryParam("quantidade", 2).request().get();
		assertEquals("application/pdf", pdf.getMediaType().toString());
		try (PDDocument document = PDDocument.load(pdf.readEntity(byte[].class))) {
			assertTrue(document.getNumberOfPages() > 0);
		}
	}

	@Test
	void etiquetasCustomDownloadIsAPdfAndTooLargeIsRejected() throws Exception {
		// 400 × 240 pixels at 203 dpi is about 50 × 30 mm.
		String png = pngBase64(400, 240);
		Response pdf = Agente.http("etiquetas-custom/download").request().post(Entity.entity(new FormDataMultiPart()
				.field("etiquetaPngBase64", png).field("dpiEtiqueta", "203").field("isBorderEtiqueta", "true")
				.field("quantidade", "3"), MediaType.MULTIPART_FORM_DATA_TYPE));
		assertEquals(200, pdf.getStatus());
		try (PDDocument document = PDDocument.load(pdf.readEntity(byte[].class))) {
			assertTrue(document.getNumberOfPages() > 0);
		}
		// 1000 points of padding do not fit on an A4 sheet
		Response tooLarge = Agente.http("etiquetas-custom/download").request().post(Entity.entity(new FormDataMultiPart()
				.field("etiquetaPngBase64", png).field("dpiEtiqueta", "203").field("pdfPadding", "1000")
				.field("isBorderEtiqueta", "true").field("quantidade", "1"), MediaType.MULTIPART_FORM_DATA_TYPE));
		// The oversized padding is refused as a bad request (400), not as a server error.
		assertEquals(400, tooLarge.getStatus());
	}

	@Test
	void saveFileWritesUtf8InTheWorkingFolderOnly() throws Exception {
		// A file in the current working folder, the only place the route accepts.
		Path file = Paths.get("salvo.txt").toAbsolutePath();
		Response saved = Agente.http("impressoras/jobs/save-file").queryParam("pathname", file.toString()).request()
				.post(Entity.text("etiqueta ação"));
		// 202 means accepted. Reading the file back as UTF-8 shows that "ção" kept its accented
		// characters.
		assertEquals(202, saved.getStatus());
		assertEquals("etiqueta ação", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		Files.delete(file);

		// The parent folder "nao-existe" does not exist, so the write fails and the route answers
		// 500.
		Response unwritable = Agente.http("impressoras/jobs/save-file")
				.queryParam("pathname", file.resolveSibling("nao-existe").resolve("salvo.txt").toString()).request()
				.post(Entity.text("x"));
		assertEquals(500, unwritable.getStatus());

		// a path outside the agent's working folder is refused
		Path outside = Files.createTempDirectory("impressao4g").resolve("salvo.txt");
		Response refused = Agente.http("impressoras/jobs/save-file").queryParam("pathname", outside.toString()).request()
				.post(Entity.text("x"));
		assertEquals(500, refused.getStatus());
		// Besides the 500, nothing may be created at the refused path.
		assertFalse(Files.exists(outside));
	}

	@Test
	void printRoutesReachTheSocketPrinter() throws Exception {
		// Impressora is AutoCloseable. nome() is the printer name given to the route, and
		// recebido() is what that printer got.
		try (Impressora impressora = new Impressora()) {
			Response response = Agente.http("impressoras/jobs/etiquetas").request().post(Entity.form(new Form()
					.param("etiqueta", "EtiquetaOval50x30x2").param("nomeImpressora", impressora.nome())
					.param("modo", "Argox OS-214").param("quantidadeEtiquetas", "1").param("model", "{}")
					.param("etiquetaSettings", "{}")));
			assertEquals(202, response.getStatus());
			// In Argox mode the output must contain this fixed command fragment.
			assertTrue(impressora.recebido().contains("IAPpcxab"));
		}
		try (Impressora impressora = new Impressora()) {
			Response response = Agente.http("impressoras/jobs/custom").request().post(Entity.entity(new FormDataMultiPart()
					.field("etiquetaPngBase64", pngBase64(400, 240)).field("opcoesImpressao", OPCOES_50X30)
					.field("nomeImpressora", impressora.nome()).field("modo", "ZDesigner GC420t")
					.field("quantidadeEtiquetas", "2"), MediaType.MULTIPART_FORM_DATA_TYPE));
			assertEquals(202, response.getStatus());
			// In ZDesigner mode the output is ZPL, so it starts with the ^XA format opener.
			assertTrue(impressora.recebido().startsWith("^XA"));
		}
		// base64 content that is not a serialized String
		Response invalid = Agente.http("impressoras/jobs").request().post(Entity.entity(
				"nomeImpressora=fila&encoding=UTF-8&contentBase64=" + Base64.getEncoder().encodeToString("texto".getBytes()),
				MediaType.APPLICATION_FORM_URLENCODED_TYPE));
		// The decoding failure comes back as 500, with the bare word ErroDecodificar as the body.
		assertEquals(500, invalid.getStatus());
		assertEquals("ErroDecodificar", invalid.readEntity(String.class));
	}
}
