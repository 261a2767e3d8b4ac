/*
 * Plain data holder for print options, grouped into nested classes for page layout, label size,
 * print head and PDF output; it has public fields and no behavior.
 */
package br.com.nordano.impressao4g.pojo;

import java.math.BigDecimal;

public class OpcoesImpressao {
    public Impressao impressao;
    public Etiqueta etiqueta;
    public Cabecalho cabecalho;
    public PDF pdf;

    /**
     * Boxed fields such as Integer, BigDecimal and Float stay null when absent, while the int and
     * boolean fields in Cabecalho and PDF default to 0 and false.
     */
    public static class Impressao {
        public Integer resolucaoDpi;
        public Integer etiquetasPorPagina;
        public BigDecimal margemXMm;
        public BigDecimal margemYMm;
        public BigDecimal gapXMm;
        public String orientacaoEtiqueta;
        public BigDecimal larguraPaginaMm;
    }

    public static class Etiqueta {
        public Dimensoes dimensoes;
    }

    public static class Dimensoes {
        public BigDecimal alturaMm;
        public BigDecimal larguraMm;
    }

    public static class Cabecalho {
        public int temperatura;
        public BigDecimal alturaMn;
        public BigDecimal larguraMn;
        public boolean recuoEtiqueta;
    }

    public static class PDF {
        public boolean etiquetaComBorda;
        public Float pdfPadding;
        public Float etiquetaPadding;
    }
}
