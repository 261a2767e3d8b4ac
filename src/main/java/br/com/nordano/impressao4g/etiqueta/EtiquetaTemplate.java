/*
 * Wraps an already rendered label image as a DrawableLabel. Both render methods return that image
 * unchanged, and the page geometry comes from OpcoesImpressao, with millimetre settings turned
 * into pixels by dpm. The first constructor keeps the image at the printer resolution and computes
 * dpm. The second scales the image to a target dpi, turns rotation off and leaves dpm null.
 * setDimensoesCabecalho also copies the label size into the header options.
 */
package br.com.nordano.impressao4g.etiqueta;

import br.com.nordano.impressao4g.pojo.OpcoesImpressao;
import br.com.nordano.impressao4g.util.ImageUtil;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;

public class EtiquetaTemplate implements DrawableLabel {

    /**
     * Millimetres per inch; dividing the dpi by it gives pixels per millimetre, e.g. 203 / 25.4 ≈
     * 7.99.
     */
    private static final double MM_INCH_RATIO = 25.4;
    private final BufferedImage etiquetaPng;
    private final OpcoesImpressao opcoesImpressao;
    private final Double dpm;
    private boolean rotateOnPrint = true;

    public EtiquetaTemplate(BufferedImage etiquetaPng, OpcoesImpressao opcoesImpressao) {
        this.etiquetaPng = etiquetaPng;
        this.opcoesImpressao = opcoesImpressao;
        this.dpm = this.opcoesImpressao.impressao.resolucaoDpi / MM_INCH_RATIO;
    }

    public EtiquetaTemplate(BufferedImage etiquetaPng, OpcoesImpressao opcoesImpressao, Double dpiFinal) {
        this.dpm = null;
        this.rotateOnPrint = false;
        this.opcoesImpressao = opcoesImpressao;
        // The scale factor for ImageUtil.resize, e.g. 300 / 203 ≈ 1.48 when going from 203 to 300
        // dpi.
        final double proporcao = dpiFinal / opcoesImpressao.impressao.resolucaoDpi;
        this.etiquetaPng = ImageUtil.resize(etiquetaPng, proporcao);
    }

    /**
     * Writes the label height and width into the header, creating the header if it is absent. If a
     * label dimension is not set, null is written.
     */
    public void setDimensoesCabecalho() {
       final BigDecimal heightMm = getHeightMm();
       final BigDecimal widthMm = getWidthMm();

       if(opcoesImpressao.cabecalho != null) {
           opcoesImpressao.cabecalho.alturaMn = heightMm;
           opcoesImpressao.cabecalho.larguraMn = widthMm;
       }else {
           opcoesImpressao.cabecalho = new OpcoesImpressao.Cabecalho();
           opcoesImpressao.cabecalho.alturaMn = heightMm;
           opcoesImpressao.cabecalho.larguraMn = widthMm;
       }
    }

    /**
     * The cast truncates toward zero, so pixel values never round up.
     */
    private int mmToPx(final double mm) {
        return (int) (dpm * mm);
    }

    @Override
    public BufferedImage renderPrint() {
        return etiquetaPng;
    }

    @Override
    public BufferedImage renderPreview(boolean withRuler) {
        return etiquetaPng;
    }

    @Override
    public int getEtiquetasPorPagina() {
        return opcoesImpressao.impressao.etiquetasPorPagina;
    }

    @Override
    public int getXOffsetPx() {
        // Fractional millimetres count: 2.5 mm is 19 px at 203 dpi.
        return opcoesImpressao.impressao.margemXMm != null ? mmToPx(opcoesImpressao.impressao.margemXMm.doubleValue()) : 0;
    }

    @Override
    public int getYOffsetPx() {
        return opcoesImpressao.impressao.margemYMm != null ? mmToPx(opcoesImpressao.impressao.margemYMm.doubleValue()) : 0;
    }

    @Override
    public int getXGapPx() {
        return opcoesImpressao.impressao.gapXMm != null ? mmToPx(opcoesImpressao.impressao.gapXMm.doubleValue()) : 0;
    }

    @Override
    public Integer getDpi() {
        return opcoesImpressao.impressao.resolucaoDpi;
    }

    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }

    public OpcoesImpressao.Cabecalho getCabecalho() {
        return opcoesImpressao.cabecalho;
    }

    public int getPageWidthPx() {
        // Falls back to a 104 mm page, which is 831 px at 203 dpi.
        return opcoesImpressao.impressao.larguraPaginaMm != null ? mmToPx(opcoesImpressao.impressao.larguraPaginaMm.doubleValue()) :mmToPx(104);
    }

    public boolean isPdfEtiquetaComBorda() {
       // False whenever the options or their pdf section are missing.
       return opcoesImpressao != null && opcoesImpressao.pdf != null ? opcoesImpressao.pdf.etiquetaComBorda : false;
    }

    public Float getPdfPadding() {
        // Returns 0 when the options, the pdf section or the value itself is missing; the next
        // getter follows the same rule.
        return opcoesImpressao != null &&  opcoesImpressao.pdf != null && opcoesImpressao.pdf.pdfPadding != null ? opcoesImpressao.pdf.pdfPadding.floatValue() : 0;
    }

    public Float getPdfEtiquetaPadding() {
        return opcoesImpressao != null &&  opcoesImpressao.pdf != null && opcoesImpressao.pdf.etiquetaPadding != null ? opcoesImpressao.pdf.etiquetaPadding.floatValue() : 0;
    }

    private BigDecimal getWidthMm() {
        // Built from the double value, so the BigDecimal carries that double's exact binary
        // expansion; the result is null when the width is not set.
        return opcoesImpressao.etiqueta.dimensoes.larguraMm != null ? new BigDecimal(opcoesImpressao.etiqueta.dimensoes.larguraMm.doubleValue()) : null;
    }
    private BigDecimal getHeightMm() {
        return opcoesImpressao.etiqueta.dimensoes.alturaMm != null ? new BigDecimal(opcoesImpressao.etiqueta.dimensoes.alturaMm.doubleValue()) : null;
    }
}
