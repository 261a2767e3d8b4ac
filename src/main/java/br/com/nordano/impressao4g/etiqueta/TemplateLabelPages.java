/*
 * Lays copies of one rendered label side by side on page images. The constructor renders the label
 * once, copies its offsets, gap and page width, and works out how many pages the requested copies
 * need. getPageImage then draws that page's copies in a single row. Page height equals label
 * height.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class TemplateLabelPages implements LabelPages {

    private final BufferedImage renderedImage;
    private final int dpi;
    private final int pageWidthPx;
    private final int pageHeightPx;
    private final int labelWidthPx;
    private final int labelHeightPx;
    private final int quantidadeEtiquetas;
    private final int etiquetasPorPagina;
    private final int pages;
    private final int xGapPx;
    private int xOffsetPx;
    private int yOffsetPx;

    public TemplateLabelPages(EtiquetaTemplate label, int quantidadeEtiquetas) {
        this.renderedImage = label.renderPrint();
        this.dpi = label.getDpi();
        this.labelWidthPx = renderedImage.getWidth();
        this.labelHeightPx = renderedImage.getHeight();
        this.xOffsetPx = label.getXOffsetPx();
        this.yOffsetPx = label.getYOffsetPx();
        this.xGapPx = label.getXGapPx();
        this.quantidadeEtiquetas = quantidadeEtiquetas;
        this.etiquetasPorPagina = label.getEtiquetasPorPagina();

        // Ceiling division: 7 copies at 3 per page give 2 + 1 = 3 pages. If etiquetasPorPagina is
        // zero, an ArithmeticException is thrown here.
        this.pages = quantidadeEtiquetas / etiquetasPorPagina + ((quantidadeEtiquetas % etiquetasPorPagina > 0) ? 1 : 0);
        this.pageWidthPx = label.getPageWidthPx();
        this.pageHeightPx = labelHeightPx;
    }

    @Override
    public int getDpi() {
        return this.dpi;
    }

    @Override
    public BufferedImage getRenderedImage() {
        return this.renderedImage;
    }

    @Override
    public int getPageWidthPx() {
        return this.pageWidthPx;
    }

    @Override
    public int getPageHeightPx() {
        return this.pageHeightPx;
    }

    @Override
    public int getPages() {
        return this.pages;
    }

    @Override
    public BufferedImage getPageImage(int page) {
        // Pages are numbered from 1.
        if (page < 1 || page > pages) {
            throw new IllegalArgumentException("pagina deve ser entre 1 e " + pages + ", valor fornecido foi" + page);
        }

        // Each call builds a new one-bit black-and-white image.
        BufferedImage image = new BufferedImage(pageWidthPx, pageHeightPx, BufferedImage.TYPE_BYTE_BINARY);

        Graphics2D g2d = image.createGraphics();

        // deixa fundo branco o que nao e desenhado
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, image.getWidth(), image.getHeight());

        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        // Only the last page can be partial. With 7 copies at 3 per page, page 3 holds 7 % 3 = 1
        // label, and when the count divides evenly every page is full.
        boolean parcial = (page == pages && quantidadeEtiquetas % etiquetasPorPagina > 0);
        int etiquetasNaPagina = parcial ? quantidadeEtiquetas % etiquetasPorPagina : etiquetasPorPagina;

        for (int i = 0; i < etiquetasNaPagina; i++) {
            // With width 200, gap 16 and offset 8, labels start at x = 8, 224 and 440. All labels
            // share the same vertical offset.
            int x = i * (labelWidthPx + xGapPx) + xOffsetPx;
            g2d.drawImage(renderedImage, x, yOffsetPx, labelWidthPx, labelHeightPx, null);
        }
        g2d.dispose();
        return image;
    }

    @Override
    public int getQuantidadeEtiquetas() {
        return this.quantidadeEtiquetas;
    }

    @Override
    public int getEtiquetasPorPagina() {
        return this.etiquetasPorPagina;
    }

}
