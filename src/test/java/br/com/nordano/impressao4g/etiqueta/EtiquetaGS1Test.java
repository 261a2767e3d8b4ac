/*
 * Checks the two GS1 barcode lines that the variable-weight pallet and box models compute from a
 * single JSON model. It also checks that a date not in dd/MM/yyyy makes Api.etiquetas throw
 * IllegalArgumentException caused by ParseException, for each of the four GS1 labels.
 */
package br.com.nordano.impressao4g.etiqueta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.nordano.impressao4g.cli.Api;

import com.google.gson.Gson;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

/**
 * The GS1 labels: weights and lots in their barcodes, and the dates every barcode needs.
 */
class EtiquetaGS1Test {

	/**
	 * One model carries the fields of every GS1 label; Gson skips JSON fields that a model class
	 * lacks. Weights use a dot for thousands and a comma for decimals.
	 */
	static final String MODEL = "{\"nomeEmpresa\":\"Nordano\",\"gtin\":\"7891234567895\",\"conteudo\":\"7891234567895\","
			+ "\"dataValidade\":\"31/12/2027\",\"dataProducao\":\"01/12/2026\",\"codigoRastreamento\":\"L123\","
			+ "\"codigoRastreamentoNumerico\":\"123\",\"registroProcessador\":\"076123\",\"itensNoPalete\":\"40\","
			+ "\"itensNaCaixa\":\"12\",\"textoProduto\":\"Maca Gala\",\"taraTotal\":\"12\",\"prefixoGs1\":\"789123\","
			+ "\"sequencialSscc\":\"100\",\"pesoLiquido\":\"1.234,56\",\"pesoBruto\":\"1.300,5\"}";

	@Test
	void variableWeightsKeepTheirDecimalCommaAndTheRegistrationEndsBeforeTheLot() throws Exception {
		// The models come straight from Gson, so the barcode strings are tested without drawing a
		// label.
		EtiquetaGS1PaletePesoVariavel100x120x1.Model palete = new Gson().fromJson(MODEL,
				EtiquetaGS1PaletePesoVariavel100x120x1.Model.class);
		EtiquetaGS1CaixaPesoVariavel100x120x1.Model caixa = new Gson().fromJson(MODEL,
				EtiquetaGS1CaixaPesoVariavel100x120x1.Model.class);
		// 1.234,56 kg is 123456 with two decimals; 1.300,5 kg is 013005 with one
		assertEquals("02078912345678953102123456-33010130053740", palete.getCodigoGS1Linha1());
		// The two lines differ only in their first two digits and their item count. The pallet
		// ends with 40 from itensNoPalete, and the box ends with 12 from itensNaCaixa, each after
		// its own two-digit prefix.
		assertEquals("01078912345678953102123456-33010130053012", caixa.getCodigoGS1Linha1());
		// '-' marks the separator after the variable-length 7030
		assertEquals("1527123111261201-7030076123-10123", palete.getCodigoGS1Linha2());
		// The dates become yyMMdd: 31/12/2027 gives 271231 and 01/12/2026 gives 261201. They are
		// followed by registroProcessador 076123 and codigoRastreamentoNumerico 123.
		assertEquals("1527123111261201-7030076123-10123", caixa.getCodigoGS1Linha2());
	}

	@Test
	void aDateNotInDayMonthYearFailsTheLabel() {
		// Only dataValidade changes; dataProducao stays valid, so any failure comes from that one
		// date.
		String model = MODEL.replace("31/12/2027", "2027-12-31");
		for (String etiqueta : new String[] { "EtiquetaGS1CaixaPesoFixo100x100x1", "EtiquetaGS1CaixaPesoVariavel100x120x1",
				"EtiquetaGS1PaletePesoFixo100x120x1", "EtiquetaGS1PaletePesoVariavel100x120x1" }) {
			IllegalArgumentException erro = assertThrows(IllegalArgumentException.class, () -> Api.etiquetas(etiqueta, model),
					etiqueta);
			// A ParseException cause shows the failure comes from reading the date, not from some
			// other field.
			assertInstanceOf(ParseException.class, erro.getCause(), etiqueta);
		}
	}
}
