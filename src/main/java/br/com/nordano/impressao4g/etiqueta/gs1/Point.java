/*
 * Immutable label position that converts to printer coordinates. The PPLA methods scale by 10 and
 * measure Y from the far edge of the label, while the PPLB and ZPL methods scale by 8 from the
 * origin.
 */
package br.com.nordano.impressao4g.etiqueta.gs1;

import br.com.nordano.impressao4g.etiqueta.LabelDraw;

public final class Point {
	private final double x;
	private final double y;
	private final FormatoEtiquetaGS1 formato;

	public Point(double x, double y, FormatoEtiquetaGS1 formato) {
		this.x = x;
		this.y = y;
		this.formato = formato;
	}

	public int getX() {
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}
	
	/**
	 * Scales by 10 and adds an offset of 30, so x = 5 gives 80; the cast truncates toward zero.
	 */
	public int getPPLAX() {
		return 30 + (int)(10d * x);
	}

	public int getPPLBX() {
		return (int)(8 * x);
	}

	public int getZPLX() {
		return (int)(8 * x);
	}

	/**
	 * Flips Y against the format height: a height of 100 and y = 10 give 1000 - 20 - 100 = 880.
	 */
	public int getPPLAY() {
		return (int) ((10 * formato.height() - 20d) - (10 * y));
	}
	
	/**
	 * DPI_300 subtracts 40 instead of 20, so the example above gives 860; a null dpi throws
	 * NullPointerException.
	 */
	public int getPPLAY(LabelDraw.EnumPixelReference dpi) {
		if(dpi.equals(LabelDraw.EnumPixelReference.DPI_300)) {
			return (int) ((10 * formato.height() - 40d) - (10 * y));			
		} else {			
			return (int) ((10 * formato.height() - 20d) - (10 * y));
		}
	}

	public int getPPLBY() {
		return (int)(8 * y);
	}

	public int getZPLY() {
		return (int) (8 * y);
	}
}
