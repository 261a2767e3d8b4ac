/*
 * Holds the shared font names, default tracking address, credit texts, logo width and barcode type
 * names for the label classes, and its private constructor prevents instances.
 */
package br.com.nordano.impressao4g.etiqueta;

/**
 * Constantes usadas nas etiquetas
 */
public final class EtiquetaConstants {

    private EtiquetaConstants() {}

    public static final String FONT_DEFAULT = "Consolas";
    public static final String FONT_TELEGRAMA = "Telegrama";
	public static final String FONT_MONO = "DejaVu Sans Mono";
	public static final String URL_RASTREAMENTO_DEFAULT = "www.rastreio.example";
    public static final String POWERED_BY_NORDANO_SHORT = "BY RASTREIO";
    public static final String POWERED_BY_NORDANO = "POWERED BY RASTREIO";
    /**
     * When a logo is present, the producer label shifts its text column right and narrows it by
     * this many millimetres.
     */
    public static final int LARGURA_LOGO_CLIENTE_MM = 35;
	public static final String TIPO_EAN13 = "EAN13";
	public static final String TIPO_DUN14 = "DUN14";
	public static final String DDI_DEFAULT = "BR";
}
