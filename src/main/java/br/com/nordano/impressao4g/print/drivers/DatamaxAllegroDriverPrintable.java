/*
 * Prints labels on a PPLA job at 203 dpi. It computes a millimetre offset by concrete label type,
 * applies it to the label pages, and then chooses a GS1, template or plain PPLAPrintJob. Unlike
 * the Argox PPLA driver, it neither rewrites GS1 coordinates nor passes a template header to the
 * job.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaAngeloniProdutor50x120x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropria50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaParanaProdutorConsolidador105x74x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPersonalizadax1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.LabelDraw;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.print.jobs.ppla.PPLAPrintJob;

public class DatamaxAllegroDriverPrintable implements PrintableLabel {
    private final DrawableLabel drawableLabel;

    public DatamaxAllegroDriverPrintable(DrawableLabel drawableLabel) {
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
        // Both offsets start at zero, so label types not matched below print unshifted.
        int offsetX = 0;
        int offsetY = 0;

        DefaultLabelPages labelPages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);

        // For example, the sanitized 100x69_5 label gets X -4 mm and Y -1 mm, while the Angeloni
        // producer label moves only on X, by -2 mm.
        if (drawableLabel instanceof EtiquetaAngeloniProdutor50x120x2) {
            offsetX = -2;

        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1) {
            offsetX = -4;
            offsetY = -1;

        } else if (drawableLabel instanceof EtiquetaParanaProdutorConsolidador105x74x1) {
            offsetX = 2;

        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2
                || drawableLabel instanceof  EtiquetaNutricionalMarcaPropria50x180x2) {
            offsetY = -2;
        }

        if (drawableLabel instanceof EtiquetaPersonalizadax1 ||
                drawableLabel instanceof Etiqueta85x55x1) {
            // For these two types the computed offsets are skipped. X is set to 0 mm outright, and
            // Y moves by 1 mm from its current value.
            labelPages.setXOffsetMm(0).moveYOffsetMm(1);

        } else {
            labelPages.moveXOffsetMm(offsetX).moveYOffsetMm(offsetY);
        }

        PPLAPrintJob pplaPrintJob;
        // GS1 labels add their SSCC, their coordinates and the pixel reference looked up from the
        // label's DPI, truncated to int.
        if (drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 etiqueta = (EtiquetaGS1)drawableLabel;
            pplaPrintJob = new PPLAPrintJob(
                    labelPages,
                    printerName,
                    etiqueta.getSscc(),
                    etiqueta.getCoordinates(),
                    LabelDraw.EnumPixelReference.value(drawableLabel.getDpi().intValue()));
        } else if (drawableLabel instanceof EtiquetaTemplate) {
          // Templates build their own TemplateLabelPages, so the offsets applied to labelPages
          // above do not reach them.
          pplaPrintJob = new PPLAPrintJob(
                  new TemplateLabelPages((EtiquetaTemplate)drawableLabel, quantidadeEtiquetas),
                  printerName
          );
        } else {
            pplaPrintJob = new PPLAPrintJob(labelPages, printerName);
        }

        pplaPrintJob.print();
    }
}
