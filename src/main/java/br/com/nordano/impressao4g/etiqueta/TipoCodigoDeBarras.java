/*
 * Lowercase string keys for three barcode types, held as static fields.
 */
package br.com.nordano.impressao4g.etiqueta;

public class TipoCodigoDeBarras {

    public static String EAN_13 = "ean13";
    public static String DUN_14 = "dun14";
    public static String INTERCALADO_2_A_5 = "intercalado2a5";
}
