/*
 * Sends the held label to a PDF job instead of a thermal printer: print wraps it in
 * DefaultLabelPages for the requested count, applies no offsets and passes the output name
 * straight to PDFPrintJob.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.print.jobs.pdf.PDFPrintJob;

public class PdfDriverPrintable implements PrintableLabel {

    private final DrawableLabel drawableLabel;

    public PdfDriverPrintable(DrawableLabel drawableLabel) {
        this.drawableLabel = drawableLabel;
    }

    @Override
    public DrawableLabel getDrawableLabel() {
        return drawableLabel;
    }

    @Override
    public int getSupportedDpi() {
        // Higher than the 203 dpi reported by every other driver in this package.
        return 400;
    }

    @Override
    public void print(String outputPrinterName, int quantidadeEtiquetas) {

        PDFPrintJob job = new PDFPrintJob(new DefaultLabelPages(drawableLabel, quantidadeEtiquetas), outputPrinterName);

        job.print();
    }

}
