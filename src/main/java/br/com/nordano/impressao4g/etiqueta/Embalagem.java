/*
 * Holds package name, capacity, unit and date as strings defaulting to empty, and builds display
 * text from them. The adjusted-unit method converts capacities below one kg or L into g or mL and
 * formats them with Brazilian separators. The main text method prefixes the package name only when
 * it differs from the unit. Setters return this for chaining.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Embalagem {
	private String nomeEmbalagem = "";
	private String capacidade = "";
	private String unidade = "";
	private String dataEmbalagem = "";

	public String getTextoEmbalagemUnidadeAjustada() {
		if(getCapacidade().isEmpty()) {
			return getUnidade();
		}

		// Double.valueOf needs a dot decimal such as "0.5"; "0,5" or other non-numeric text throws
		// NumberFormatException.
		Double capacidade = Double.valueOf(getCapacidade());
		String unidadeAjustada = getUnidade();
		// Case-sensitive, e.g. "0.25" kg gives "250g" and "0.5" L gives "500 mL" with a space;
		// "1.5" kg stays "1,5kg".
		if(unidadeAjustada.equals("kg") && capacidade < 1) {
			capacidade *= 1000;
			unidadeAjustada = "g";
		}
		if(unidadeAjustada.equals("L") && capacidade < 1) {
			capacidade *= 1000;
			unidadeAjustada = " mL";
		}
		DecimalFormat format = new DecimalFormat("#.###");
		format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
		return format.format(capacidade) + unidadeAjustada;
	}

	public String getTextoEmbalagem() {
		// With name "Caixa", unit "kg" and capacity "2" the text is "Caixa (2kg)"; with name "KG"
		// it is just "2kg".
		boolean mostrarNome = !nomeEmbalagem.isEmpty() && !unidade.isEmpty() && !nomeEmbalagem.trim().equalsIgnoreCase(unidade.trim());
		String texto = "";
		if(mostrarNome) {
			texto += nomeEmbalagem;
		}

		String unidadeAjustada = getTextoEmbalagemUnidadeAjustada();
		if(mostrarNome) {
			texto += " (" + unidadeAjustada + ")";
		} else {
			texto += unidadeAjustada;
		}

		return texto;
	}

	public Embalagem setNomeEmbalagem(String nomeEmbalagem) {
		this.nomeEmbalagem = nomeEmbalagem;
		return this;
	}

	public Embalagem setCapacidade(String capacidade) {
		this.capacidade = capacidade;
		return this;
	}

	public Embalagem setUnidade(String unidade) {
		this.unidade = unidade;
		return this;
	}

	public Embalagem setDataEmbalagem(String dataEmbalagem) {
        this.dataEmbalagem = dataEmbalagem;
		return this;
	}

	public String getNomeEmbalagem() {
		return nomeEmbalagem;
	}
	
	public String getDataEmbalagem() {
		return dataEmbalagem;
	}

	public String getCapacidade() {
		return capacidade;
	}

	public String getUnidade() {
		return unidade;
	}

	public String getToken(){
		// Compares case-insensitively, unlike the exact "kg" check in the unit adjustment.
		return unidade.equalsIgnoreCase("kg") ? "PESO LÍQUIDO: " : "CONTEÚDO: ";
	}

	public String getTokenAbreviado(){
		return unidade.equalsIgnoreCase("KG") ? "Peso Líq. " : "Cont. ";
	}
}
