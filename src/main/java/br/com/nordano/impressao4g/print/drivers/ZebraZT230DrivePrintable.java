/*
 * Drives the Zebra ZT230, and through the enum also the S4M, at 203 dpi with ZPL jobs. print wraps
 * the label in DefaultLabelPages, chooses millimetre offsets from the label's concrete type and
 * applies them. It then builds a ZPLPrintJob for a GS1, template or plain label and runs it.
 * Offsets here are doubles and x starts at -3, whereas the other drivers in this package start
 * from 0.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta25x40x4;
import br.com.nordano.impressao4g.etiqueta.Etiqueta30x40x2;
import br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaAngeloniProdutor50x120x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalIngredientes50x120x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropria50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaParanaConsolidador105x74x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaParanaProdutorConsolidador105x74x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPersonalizadax1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.print.jobs.zpl.ZPLPrintJob;

public class ZebraZT230DrivePrintable implements PrintableLabel {

    private final DrawableLabel drawableLabel;

    public ZebraZT230DrivePrintable(DrawableLabel drawableLabel) {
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

        // Labels matched by no branch below keep x -3 and y 0.
        double yOffsetMm = 0;
        double xOffsetMm = -3;

        DefaultLabelPages pages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);

        // Only the first matching branch sets values and the rest keep their defaults, so
        // EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1 ends with y 1 and x still -3.
        if (drawableLabel instanceof EtiquetaAngeloniProdutor50x120x2) {
            xOffsetMm = -1;
        } else if (drawableLabel instanceof EtiquetaNutricionalIngredientes50x120x2
                || drawableLabel instanceof EtiquetaParanaConsolidador105x74x1) {
            xOffsetMm = 1;
        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropria50x180x2 ||
                drawableLabel instanceof EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2) {
            xOffsetMm = 2;
        } else if (drawableLabel instanceof Etiqueta25x40x4
                || drawableLabel instanceof EtiquetaParanaProdutorConsolidador105x74x1) {
            xOffsetMm = 1;
        } else if (drawableLabel instanceof Etiqueta30x40x2) {
            // The largest correction in the table, 5 beyond the default -3 on the x axis.
            xOffsetMm = -8;
        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1) {
            yOffsetMm = 1;
        }

        // These two types ignore the computed pair: x goes through setXOffsetMm (2 for
        // EtiquetaPersonalizadax1, -2 for Etiqueta85x55x1) and y through moveYOffsetMm with 2.
        if (drawableLabel instanceof EtiquetaPersonalizadax1) {
            pages.setXOffsetMm(2).moveYOffsetMm(2);
        } else if (drawableLabel instanceof Etiqueta85x55x1) {
            pages.setXOffsetMm(-2).moveYOffsetMm(2);
        } else {
            pages.moveXOffsetMm(xOffsetMm).moveYOffsetMm(yOffsetMm);
        }

        ZPLPrintJob job;

        // GS1 is checked ahead of template; the SSCC and coordinates come from the label and go to
        // the job with the offset pages.
        if (this.drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 drawableLabelGS1 = (EtiquetaGS1) drawableLabel;
            job = new ZPLPrintJob(pages, nomeImpressora, drawableLabelGS1.getSscc(),
                    drawableLabelGS1.getCoordinates());

        } else if (this.drawableLabel instanceof EtiquetaTemplate) {
            // Template labels build their own TemplateLabelPages, so the offsets above do not
            // apply to them.
            job = new ZPLPrintJob(new TemplateLabelPages((EtiquetaTemplate) this.drawableLabel, quantidadeEtiquetas),
                    nomeImpressora);

        } else {
            job = new ZPLPrintJob(pages, nomeImpressora);
        }

        job.print();
    }

}
