package br.com.nordano.impressao4g.etiqueta.gs1;

/**
 * The GS1 label sizes, named width x height in millimetres. Point flips PPLA Y against the height.
 */
public enum FormatoEtiquetaGS1 {
	$100x100(100),
	$100x120(120);

	private final int heightMm;

	private FormatoEtiquetaGS1(int heightMm) {
		this.heightMm = heightMm;
	}

	public int height() {
		return heightMm;
	}
}
