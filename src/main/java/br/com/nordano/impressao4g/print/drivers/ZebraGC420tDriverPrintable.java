/*
 * Drives the Zebra GC420t at 203 dpi by sending ZPL jobs. print wraps the label in
 * DefaultLabelPages and chooses whole-millimetre offsets for a few label types. It applies them to
 * the pages, then builds a ZPLPrintJob for a GS1, template or plain label and runs it.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaAngeloniProdutor50x120x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropria50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPersonalizadax1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.print.jobs.zpl.ZPLPrintJob;

public class ZebraGC420tDriverPrintable implements PrintableLabel {

    private final DrawableLabel drawableLabel;

    public ZebraGC420tDriverPrintable(DrawableLabel drawableLabel) {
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

        // Both start at 0, which is what any type not named below receives.
        int yOffsetMm = 0;
        int xOffsetMm = 0;

        DefaultLabelPages pages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);

        // The first match wins: an EtiquetaNutricionalMarcaPropria50x180x2 label gets y 4 and x 2,
        // while the Higienizada type gets y 3 and x -2.
        if (drawableLabel instanceof EtiquetaNutricionalMarcaPropria50x180x2
                || drawableLabel instanceof EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2) {
            yOffsetMm = 4;
            xOffsetMm = 2;
        } else if (drawableLabel instanceof EtiquetaAngeloniProdutor50x120x2) {
            yOffsetMm = 2;
        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1) {
            yOffsetMm = 3;
            xOffsetMm = -2;
        }

        // These two types bypass the computed pair: x goes through setXOffsetMm with 3 rather than
        // moveXOffsetMm, and y through moveYOffsetMm with 2.
        if (drawableLabel instanceof EtiquetaPersonalizadax1 || drawableLabel instanceof Etiqueta85x55x1) {
            pages.setXOffsetMm(3).moveYOffsetMm(2);
        } else {
            pages.moveXOffsetMm(xOffsetMm).moveYOffsetMm(yOffsetMm);
        }

        ZPLPrintJob job;

        // GS1 is checked before template; its SSCC and coordinates are passed along with the
        // offset pages.
        if (this.drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 drawableLabelGS1 = (EtiquetaGS1) drawableLabel;
            job = new ZPLPrintJob(pages, nomeImpressora, drawableLabelGS1.getSscc(),
                    drawableLabelGS1.getCoordinates());

        } else if (this.drawableLabel instanceof EtiquetaTemplate) {
            // Template labels use their own TemplateLabelPages, so the offsets set on pages are
            // not part of this job.
            job = new ZPLPrintJob(new TemplateLabelPages((EtiquetaTemplate) this.drawableLabel, quantidadeEtiquetas),
                    nomeImpressora);
        } else {
            job = new ZPLPrintJob(pages, nomeImpressora);
        }

        job.print();
    }

}
