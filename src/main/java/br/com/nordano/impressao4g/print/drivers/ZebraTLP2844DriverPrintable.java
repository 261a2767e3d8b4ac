/*
 * Drives the Zebra TLP 2844 at 203 dpi by sending PPLB jobs, in the same way as the GK420t driver.
 * print builds DefaultLabelPages for the count, passing 0 to both offset calls. It then picks a
 * GS1, template or plain PPLBPrintJob from the label's type and runs it.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.print.jobs.pplb.PPLBPrintJob;

public class ZebraTLP2844DriverPrintable implements PrintableLabel {

    private final DrawableLabel drawableLabel;

    public ZebraTLP2844DriverPrintable(DrawableLabel drawableLabel) {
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
    public void print(String outputPrinterName, int quantidadeEtiquetas) {

        PPLBPrintJob job;

        // There are no label-specific offsets; the zero values are the same for every label type.
        DefaultLabelPages defaultPages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas).moveXOffsetMm(0)
                .moveYOffsetMm(0);

        // A GS1 label also supplies its SSCC and coordinates to the job, and is checked ahead of
        // template.
        if (this.drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 drawableLabelGS1 = (EtiquetaGS1) drawableLabel;
            job = new PPLBPrintJob(defaultPages, outputPrinterName, drawableLabelGS1.getSscc(),
                    drawableLabelGS1.getCoordinates());

        } else if (this.drawableLabel instanceof EtiquetaTemplate) {
            // This branch builds TemplateLabelPages from the label and the count, leaving
            // defaultPages unused.
            job = new PPLBPrintJob(new TemplateLabelPages((EtiquetaTemplate) this.drawableLabel, quantidadeEtiquetas),
                    outputPrinterName);

        } else {
            job = new PPLBPrintJob(defaultPages, outputPrinterName);
        }

        job.print();

    }

}
