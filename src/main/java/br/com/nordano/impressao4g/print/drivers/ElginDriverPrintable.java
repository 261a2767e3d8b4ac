/*
 * Prints a label as a PPLB job on printers mapped to the Elgin entry, at a fixed 203 dpi. print
 * wraps the held DrawableLabel in DefaultLabelPages for the requested count. It then picks a
 * whole-millimetre offset pair from the label's concrete type and applies it to the pages. Finally
 * it builds a PPLBPrintJob in one of three forms, depending on whether the label is GS1, a
 * template or neither, and runs it.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta100x100x1;
import br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaGPA100x100x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaIFCOParanaConsolidador50x160x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaIFCOParanaProdutor50x160x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropria50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaOval50x30x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaParanaConsolidador105x74x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaParanaProdutor105x74x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPersonalizadax1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.print.jobs.pplb.PPLBPrintJob;

public class ElginDriverPrintable implements PrintableLabel {

    /**
     * Label to print; fixed at construction and read by every call to print.
     */
    private final DrawableLabel drawableLabel;

    public ElginDriverPrintable(DrawableLabel drawableLabel) {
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
    public void print(String nomeImpressora, int quantidadeEtiquetas) {

        // Whole-millimetre corrections that start at 0; a label type matched by none of the
        // branches below keeps 0 on both axes.
        int xOffsetMm = 0;
        int yOffsetMm = 0;

        DefaultLabelPages pages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);

        // Only the first matching branch applies, so order matters: a label that is both
        // EtiquetaGPA100x100x1 and Etiqueta100x100x1 gets y -2, not -1.
        if (drawableLabel instanceof EtiquetaIFCOParanaProdutor50x160x2) {
            xOffsetMm = -2;
        } else if (drawableLabel instanceof EtiquetaIFCOParanaConsolidador50x160x2) {

            xOffsetMm = -1;

        } else if (drawableLabel instanceof EtiquetaParanaProdutor105x74x1
                || drawableLabel instanceof EtiquetaParanaConsolidador105x74x1) {
            xOffsetMm = 2;

        } else if (drawableLabel instanceof EtiquetaGPA100x100x1) {

            yOffsetMm = -2;

        } else if (drawableLabel instanceof Etiqueta100x100x1) {

            yOffsetMm = -1;

        } else if (drawableLabel instanceof EtiquetaOval50x30x2) {

            xOffsetMm = -6;
            yOffsetMm = 2;

        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2
                || drawableLabel instanceof EtiquetaNutricionalMarcaPropria50x180x2) {

            yOffsetMm = -1;

        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1) {

            yOffsetMm = 2;
            xOffsetMm = -2;

        }

        // These two types skip the table above and always get 1 on each axis, whatever xOffsetMm
        // and yOffsetMm hold.
        if (drawableLabel instanceof EtiquetaPersonalizadax1 || drawableLabel instanceof Etiqueta85x55x1) {
            pages.moveXOffsetMm(1).moveYOffsetMm(1);
        } else {
            pages.moveXOffsetMm(xOffsetMm).moveYOffsetMm(yOffsetMm);
        }

        PPLBPrintJob job;

        // GS1 is tested before template, so a label that is both takes this path; the SSCC and
        // coordinates read from the label go to the job along with the offset pages.
        if (this.drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 drawableLabelGS1 = (EtiquetaGS1) drawableLabel;
            job = new PPLBPrintJob(pages, nomeImpressora, drawableLabelGS1.getSscc(),
                    drawableLabelGS1.getCoordinates());

        } else if (this.drawableLabel instanceof EtiquetaTemplate) {
            // Template labels get a fresh TemplateLabelPages built from the label and the count,
            // so the offsets applied to pages above do not reach this job.
            job = new PPLBPrintJob(new TemplateLabelPages((EtiquetaTemplate) this.drawableLabel, quantidadeEtiquetas),
                    nomeImpressora);
        } else {
            job = new PPLBPrintJob(pages, nomeImpressora);
        }

        job.print();

    }

}
