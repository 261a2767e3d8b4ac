package br.com.nordano.impressao4g.etiqueta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nordano.impressao4g.pojo.OpcoesImpressao;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;

/**
 * How EtiquetaPDF lays label images out on A4 pages.
 */
class EtiquetaPDFTest {

	static OpcoesImpressao opcoes() {
		OpcoesImpressao opcoes = new OpcoesImpressao();
		opcoes.impressao = new OpcoesImpressao.Impressao();
		opcoes.impressao.resolucaoDpi = 203;
		return opcoes;
	}

	/** A custom label of that size in pixels, kept at its size: 4 pixels a PDF unit. */
	static EtiquetaTemplate etiqueta(int width, int height) {
		return new EtiquetaTemplate(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), opcoes(), 203d);
	}

	/** x and y of each label image placed on the pages, from the cm operator that places it. */
	static List<String> posicoes(PDDocument pdf) throws Exception {
		List<String> posicoes = new ArrayList<>();
		for (PDPage page : pdf.getPages()) {
			PDFStreamParser parser = new PDFStreamParser(page);
			parser.parse();
			List<Object> tokens = parser.getTokens();
			for (int i = 0; i < tokens.size(); i++) {
				if (tokens.get(i) instanceof Operator && ((Operator) tokens.get(i)).getName().equals("cm")) {
					posicoes.add(((COSNumber) tokens.get(i - 2)).floatValue() + "," + ((COSNumber) tokens.get(i - 1)).floatValue());
				}
			}
		}
		return posicoes;
	}

	@Test
	void rowsStayAboveThePageBottomBelowTheTopPadding() throws Exception {
		// 190 units high with 20 of spacing: four rows would need 840 of the 841.89, with no room
		// for the 30 of top padding
		List<String> posicoes = posicoes(new EtiquetaPDF(etiqueta(400, 760), 20f, 30f, false, 16).getPDF());
		assertEquals(16, posicoes.size());
		for (String posicao : posicoes) {
			assertTrue(Float.parseFloat(posicao.split(",")[1]) >= 0, posicao);
		}
	}

	@Test
	void aRotatedLabelBuiltMeanwhileLeavesAnotherLayoutAsItWas() throws Exception {
		List<String> sozinho = posicoes(new EtiquetaPDF(etiqueta(400, 240), 20f, 30f, true, 6).getPDF());
		EtiquetaPDF primeiro = new EtiquetaPDF(etiqueta(400, 240), 20f, 30f, true, 6);
		new EtiquetaPDF(new EtiquetaTemplate(new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB), opcoes()), 1);
		assertEquals(sozinho, posicoes(primeiro.getPDF()));
	}

	@Test
	void aLabelTallerThanThePageGivesNoPages() {
		assertTimeoutPreemptively(Duration.ofSeconds(20),
				() -> assertEquals(0, new EtiquetaPDF(etiqueta(400, 4000), 20f, 0f, false, 1).getPDF().getNumberOfPages()));
	}
}
