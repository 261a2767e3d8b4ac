/*
 * Builds an 18-digit SSCC from a company prefix and a serial number. toString pads the serial to
 * fill the 16 digits after the prefix, moves one overflow digit to the front as the extension
 * digit, and appends a modulo 10 check digit.
 */
package br.com.nordano.impressao4g.etiqueta.gs1;

public class SsccGS1 {

	private static final String SSCC_PATTERN = "%c%s%s";
	private String prefixoGS1;
	private Long sequencial;
	private boolean centered;

	public String getPrefixoGS1() {
		return prefixoGS1;
	}

	/**
	 * Reads the argument, not the sequencial field. A 7-digit prefix leaves 9 digits, so
	 * 9876543210 overflows: '9' becomes the extension digit and 876543210 the serial, and any
	 * digits above that are dropped.
	 */
	public String toString(Long sequencialCorrente) {
		int availableSpace = 16 - prefixoGS1.length();
		String serial = String.format("%0" + availableSpace + "d", sequencialCorrente);
		char extensionDigit = '0';
			
		if(serial.length() > availableSpace) {
			extensionDigit = serial.charAt(serial.length() - availableSpace - 1);
			serial = serial.substring(serial.length() - availableSpace);
		}
		String sscc = String.format(SSCC_PATTERN, extensionDigit, this.prefixoGS1, serial);
		return sscc + checkDigit(sscc);
	}

	/**
	 * Algoritmo modulo 10 (digito verificador GS1).
	 */
	private int checkDigit(String codigo) {

		String[] digitos = codigo.split("");

		int result = 0;
		for (int i = 0; i < digitos.length; i++) {
			// From the first digit, the weights alternate 3, 1, 3 and so on.
			result += Integer.valueOf(digitos[i]) * (i % 2 != 0 ? 1 : 3);
		}
		// Rounds the sum up to a multiple of 10 and returns the difference, so a sum of 57 gives 3
		// and a sum of 60 gives 0.
		return (result + 9) / 10 * 10 - result;

	}

	public SsccGS1 setPrefixoGS1(String prefixoGS1) {
		this.prefixoGS1 = prefixoGS1;
		return this;
	}

	public Long getSequencial() {
		return sequencial;
	}

	public SsccGS1 setSequencial(Long sequencial) {
		this.sequencial = sequencial;
		return this;
	}

	public boolean isCentered() {
		return centered;
	}
	
	public SsccGS1 setCentered(boolean centered) {
		this.centered = centered;
		return this;
	}
}
