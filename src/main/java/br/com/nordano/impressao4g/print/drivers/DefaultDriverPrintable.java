/*
 * Fallback printable that prints any drawable label through a DriverPrintJob at 203 dpi, using the
 * label pages with no offset adjustment.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.print.jobs.driver.DriverPrintJob;

public class DefaultDriverPrintable implements PrintableLabel {
    private final DrawableLabel drawableLabel;

    public DefaultDriverPrintable(DrawableLabel drawableLabel) {
        this.drawableLabel = drawableLabel;
    }

    @Override
    public DrawableLabel getDrawableLabel() {
        return drawableLabel;
    }

    @Override
    public int getSupportedDpi() {
        return 203;
    }

    @Override
    public void print(String printerName, int quantidadeEtiquetas) {
        // Moving both offsets by zero leaves the pages' starting offsets unchanged.
        DefaultLabelPages labelPages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas)
                .moveXOffsetMm(0)
                .moveYOffsetMm(0);

        // The job is built and printed at once, and is not kept afterwards.
        new DriverPrintJob(labelPages, printerName).print();
    }

}
