package br.com.nordano.impressao4g.etiqueta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

/**
 * Rules the labels rest on: printer offsets and the upper-casing of model text.
 */
class EtiquetaRulesTest {

	static class Model {
		String nome = "maçã";
		String porcao = "100 g";
		String urlQrCode = "http://x.example/Q";
	}

	@Test
	void settingsInvertYAndClampBothOffsetsTo30Mm() {
		ImpressaoSettings settings = DefaultDrawableLabel.getImpressaoSettings("{\"xOffsetMm\":45,\"yOffsetMm\":12}", new Gson());
		assertEquals(30.0, settings.getxOffsetMm());
		assertEquals(-12.0, settings.getyOffsetMm());
		assertEquals(30.0, DefaultDrawableLabel.getImpressaoSettings("{\"yOffsetMm\":-40}", new Gson()).getyOffsetMm());
		assertEquals(0.0, DefaultDrawableLabel.getImpressaoSettings(null, new Gson()).getxOffsetMm());
	}

	@Test
	void upperCaseSkipsTheIgnoredFieldsAndUrls() {
		Model model = new Model();
		LabelUtil.stringsToUpperCase(model, "porcao");
		assertEquals("MAÇÃ", model.nome);
		assertEquals("100 g", model.porcao);
		assertEquals("http://x.example/Q", model.urlQrCode);
	}
}
