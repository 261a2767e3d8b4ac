/*
 * Tests CLI commands through CliHandler.handle after loading fonts and server configuration the
 * way Main does. Replies are checked as JSON, as a base64 PNG whose size is measured, or as a
 * base64 PDF whose images are counted. GS1_MODEL is shared with PrintingTest and with the PPLA Y
 * check at the end.
 */
package br.com.nordano.impressao4g.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nordano.impressao4g.etiqueta.DefaultDrawableLabel;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The CLI jobs, through CliHandler.handle after the start-up that Main runs.
 */
public class CliHandlerTest {

	/**
	 * A GS1 pallet model with dates in dd/MM/yyyy, the only form the GS1 labels accept.
	 */
	public static final String GS1_MODEL = "{\"nomeEmpresa\":\"Nordano\",\"conteudo\":\"7891234567895\",\"dataValidade\":\"31/12/2027\","
			+ "\"dataProducao\":\"01/12/2026\",\"codigoRastreamento\":\"L123\",\"itensNoPalete\":\"40\","
			+ "\"textoProduto\":\"Maca Gala\",\"taraTotal\":\"12\",\"prefixoGs1\":\"789123\",\"sequencialSscc\":\"100\"}";

	@BeforeAll
	static void startUp() throws Exception {
		// Fonts must be in place before any label is drawn. serverConf must be set before commands
		// that read printer settings.
		Main.resolveFonts();
		Main.serverConf = Main.resolveConfigurationProperties();
	}

	static String handle(String... args) {
		return CliHandler.handle(args);
	}

	@Test
	void versaoIsTheBuiltVersion() {
		// Expects the version as a JSON string. If the build does not pass project.version, the
		// expected text becomes "\"null\"".
		assertEquals("\"" + System.getProperty("project.version") + "\"", handle("--versao"));
	}

	@Test
	void impressorasListsSocketAndHttpPrinters() {
		// Changes the shared static configuration, so the finally block clears both keys to empty
		// strings for the tests that run after it.
		Main.serverConf.setProperty("printer.socket.servers", "127.0.0.1:9100");
		Main.serverConf.setProperty("printer.http.endpoints", "http://127.0.0.1:9200/imprimir");
		try {
			String output = handle("--impressoras");
			// Configured printers come back with a #SOCKET# or #HTTP# prefix, the same name form
			// that Agente's fake printers use.
			assertTrue(output.contains("\"#SOCKET#127.0.0.1:9100\""), output);
			assertTrue(output.contains("\"#HTTP#http://127.0.0.1:9200/imprimir\""), output);
		} finally {
			Main.serverConf.setProperty("printer.socket.servers", "");
			Main.serverConf.setProperty("printer.http.endpoints", "");
		}
	}

	@Test
	void jobsOptionsListLabelsPrintersAndModes() {
		JsonObject options = JsonParser.parseString(handle("--impressoras-jobs-options")).getAsJsonObject();
		assertTrue(options.get("etiquetas").toString().contains("\"EtiquetaGS1PaletePesoFixo100x120x1\""));
		assertTrue(options.get("impressorasLocais").isJsonArray());
		assertTrue(options.get("modes").toString().contains("\"ZDesigner GC420t\""));
	}

	@Test
	void guessModeMatchesPrinterNameAndA4LabelsTurnToPdf() {
		// "Argox OS-214 plus" contains the mode name "Argox OS-214", so that mode is chosen. With
		// an A4 label, the second call gets PDF whatever the printer is.
		assertEquals("{\"mode\":\"Argox OS-214\"}",
				handle("--guess-mode", "{\"nomeImpressora\":\"Argox OS-214 plus\",\"nomeEtiqueta\":\"Etiqueta100x100x1\"}"));
		assertEquals("{\"mode\":\"PDF\"}",
				handle("--guess-mode", "{\"nomeImpressora\":\"Argox OS-214 plus\",\"nomeEtiqueta\":\"EtiquetaA4Normal\"}"));
	}

	@Test
	void etiquetasPreviewIsAPngAtTheLabelSize() throws Exception {
		String output = handle("--etiquetas",
				"{\"etiqueta\":\"EtiquetaGS1PaletePesoFixo100x120x1\",\"model\":" + GS1_MODEL + "}");
		// The preview reply is a JSON object, and the PNG sits base64-encoded under
		// imagePreviewBase64.
		String base64 = JsonParser.parseString(output).getAsJsonObject().get("imagePreviewBase64").getAsString();
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
		// 100 x 120 mm at 203 dpi
		assertEquals(799, png.getWidth());
		// 100 / 25.4 * 203 = 799.2 and 120 / 25.4 * 203 = 959.06. Both fractions are under one
		// half, so rounding and truncation give the same sizes.
		assertEquals(959, png.getHeight());
	}

	@Test
	void etiquetasDownloadPdfHoldsTheLabelImages() throws Exception {
		// Three copies of a two-per-page label. Unlike the preview, the reply is the bare base64
		// of the PDF with no JSON around it.
		String output = handle("--etiquetas-download-pdf",
				"{\"etiqueta\":\"EtiquetaOval50x30x2\",\"model\":{},\"quantidade\":3}");
		try (PDDocument pdf = PDDocument.load(Base64.getDecoder().decode(output))) {
			int images = 0;
			for (PDPage page : pdf.getPages()) {
				// Counts the image XObjects named in each page's resources, without looking inside
				// form XObjects.
				for (COSName name : page.getResources().getXObjectNames()) {
					if (page.getResources().getXObject(name) instanceof PDImageXObject) {
						images++;
					}
				}
			}
			assertTrue(pdf.getNumberOfPages() > 0);
			assertTrue(images > 0, "nenhuma imagem de etiqueta no PDF");
		}
	}

	@Test
	void gs1LabelFlipsPplaYAgainstItsHeight() {
		// Built without a printer mode; the cast holds because this GS1 name builds an
		// EtiquetaGS1.
		EtiquetaGS1 label = (EtiquetaGS1) DefaultDrawableLabel.build("EtiquetaGS1PaletePesoFixo100x120x1", GS1_MODEL);
		// text at y 33 mm on a 120 mm label: 10 * 120 - 20 - 10 * 33
		assertEquals(850, label.getCoordinates().getText().getPPLAY());
	}
}
