/*
 * Prints labels at 203 dpi through a RabbitPPLBPrintJob over pages built from the label. Two label
 * types get a vertical shift, and templates are printed from template pages instead.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta50x120x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalIngredientes50x120x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.print.jobs.rabbit.pplb.RabbitPPLBPrintJob;

public class ArgoxOS214TTPPLBDriverPrintable implements PrintableLabel {
    private final DrawableLabel drawableLabel;

    public ArgoxOS214TTPPLBDriverPrintable(DrawableLabel drawableLabel) {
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
        DefaultLabelPages labelPages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);
        // The job is built before the offsets below are applied, but it holds the same labelPages
        // object that they modify.
        RabbitPPLBPrintJob printJob = new RabbitPPLBPrintJob(labelPages, printerName);

        // Only Y is adjusted here: +3 mm for this label and -2 mm for the ingredients label. X
        // keeps its default.
        if (drawableLabel instanceof Etiqueta50x120x2) {
            labelPages.moveYOffsetMm(3);

        } else if (drawableLabel instanceof EtiquetaNutricionalIngredientes50x120x2) {
            labelPages.moveYOffsetMm(-2);

        } else if (drawableLabel instanceof EtiquetaTemplate) {
            // For templates the job is replaced by one over TemplateLabelPages, so labelPages and
            // its offsets go unused.
            printJob = new RabbitPPLBPrintJob(
                        new TemplateLabelPages((EtiquetaTemplate) drawableLabel, quantidadeEtiquetas), printerName
            );
        }

        printJob.print();
    }
}
