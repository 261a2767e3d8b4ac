/*
 * Checks getImpressaoSettings, where offsets above 30 mm are clamped, Y is negated, and missing
 * settings give zero. It also checks LabelUtil.stringsToUpperCase, which upper-cases a model's
 * string fields except the names passed in and URLs. Finally, two labels with awkward inputs must
 * draw without throwing.
 */
package br.com.nordano.impressao4g.etiqueta;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.nordano.impressao4g.cli.Api;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

/**
 * Rules the labels rest on: printer offsets, the upper-casing of model text, and ordinary models
 * that must draw.
 */
class EtiquetaRulesTest {

	/**
	 * One field of each kind: plain text, a field excluded by name, and a URL that is not named.
	 */
	static class Model {
		String nome = "maçã";
		String porcao = "100 g";
		String urlQrCode = "http://x.example/Q";
	}

	@Test
	void settingsInvertYAndClampBothOffsetsTo30Mm() {
		// x 45 is clamped to 30, and y 12 is only negated to -12. y -40 gives 30 whether the
		// negation comes before or after the clamp.
		ImpressaoSettings settings = DefaultDrawableLabel.getImpressaoSettings("{\"xOffsetMm\":45,\"yOffsetMm\":12}", new Gson());
		assertEquals(30.0, settings.getxOffsetMm());
		assertEquals(-12.0, settings.getyOffsetMm());
		assertEquals(30.0, DefaultDrawableLabel.getImpressaoSettings("{\"yOffsetMm\":-40}", new Gson()).getyOffsetMm());
		assertEquals(0.0, DefaultDrawableLabel.getImpressaoSettings(null, new Gson()).getxOffsetMm());
	}

	@Test
	void upperCaseSkipsTheIgnoredFieldsAndUrls() {
		Model model = new Model();
		// Only "porcao" is excluded, yet the URL still keeps its case. The accented letters of
		// nome are upper-cased as well.
		LabelUtil.stringsToUpperCase(model, "porcao");
		assertEquals("MAÇÃ", model.nome);
		assertEquals("100 g", model.porcao);
		assertEquals("http://x.example/Q", model.urlQrCode);
	}

	/**
	 * A complete nutritional table with every value given as text.
	 */
	static final String TABELA = "{\"valorEnergeticoQtPorcao\":\"15 kcal\",\"valorEnergeticoValDiario\":\"1\","
			+ "\"carboidratosQtPorcao\":\"3\",\"carboidratosValDiario\":\"1\",\"proteinasQtPorcao\":\"1\",\"proteinasValDiario\":\"1\","
			+ "\"gordurasTotaisQtPorcao\":\"0\",\"gordurasTotaisValDiario\":\"0\",\"gorduraSaturadaQtPorcao\":\"0\","
			+ "\"gorduraSaturadaValDiario\":\"0\",\"gorduraTransQtPorcao\":\"0\",\"gorduraTransValDiario\":\"0\","
			+ "\"fibraAlimentarQtPorcao\":\"1\",\"fibraAlimentarValDiario\":\"4\",\"sodioQtPorcao\":\"5\",\"sodioValDiario\":\"0\"}";

	@Test
	void aLongLastWordAndAnUnsetCapacityStillDraw() {
		// over 38 characters, with no space after the middle
		assertDoesNotThrow(() -> Api.etiquetas("EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1",
				"{\"urlQrCode\":\"http://x.example/q\",\"textoProdutoComplemento\":\"MIX DE FOLHAS ALFACEAMERICANAROXAEVERDE\","
						+ "\"tabelaNutricional\":" + TABELA + "}"));
		// capacidade is sent as an explicit JSON null, not left out.
		assertDoesNotThrow(() -> Api.etiquetas("EtiquetaIFCOParanaConsolidador50x160x2",
				"{\"urlQrCode\":\"http://x.example/q\",\"embalagem\":{\"dataEmbalagem\":\"01/12/2026\",\"capacidade\":null}}"));
	}
}
