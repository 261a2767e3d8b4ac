/*
 * Contract for a GS1 label: exposes its SSCC data and its placement coordinates.
 */
package br.com.nordano.impressao4g.etiqueta.gs1;

public interface EtiquetaGS1 {
	public SsccGS1 getSscc();
	public GS1Coordinates getCoordinates();
}
