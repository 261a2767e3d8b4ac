/*
 * Collects up to three placement points for a GS1 label through chained setters, and builds each
 * Point with the label format given to the constructor, which the point needs later to flip Y.
 */
package br.com.nordano.impressao4g.etiqueta.gs1;

public class GS1Coordinates {
	private Point text;
	private Point barcode;
	private Point barcodeText;
	private FormatoEtiquetaGS1 formato;

	public GS1Coordinates(FormatoEtiquetaGS1 formato) {
		this.formato = formato;
	}

	/**
	 * Takes ints, unlike the other two setters; a point that is never set stays null.
	 */
	public GS1Coordinates text(int x, int y) {
		this.text = new Point(x, y, formato);
		return this;
	}

	public GS1Coordinates barcode(double x, double y) {
		this.barcode = new Point(x, y, formato);
		return this;
	}
	
	public GS1Coordinates barcodeText(double x, double y) {
		this.barcodeText = new Point(x, y, formato);
		return this;
	}
	
	public Point getText() {
		return text;
	}

	public Point getBarcode() {
		return barcode;
	}

	public Point getBarcodeText() {
		return barcodeText;
	}
	
}
