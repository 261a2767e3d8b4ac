/*
 * Prints labels on a PPLA job at 300 dpi. It chooses a small millimetre shift by concrete label
 * type, applies it to the label pages, and then builds a GS1, template or plain PPLAPrintJob.
 * Custom and 85x55 labels use a fixed X of 3 mm instead of the computed shift.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta25x40x4;
import br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaNutricional50x100x2;
import br.com.nordano.impressao4g.etiqueta.EtiquetaParanaConsolidador105x74x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPersonalizadax1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.LabelDraw;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.etiqueta.TemplateLabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.print.jobs.ppla.PPLAPrintJob;

public class DatamaxOneilDriverPrintable implements PrintableLabel {
    private final DrawableLabel drawableLabel;

    public DatamaxOneilDriverPrintable(DrawableLabel drawableLabel) {
        this.drawableLabel = drawableLabel;
    }

    @Override
    public DrawableLabel getDrawableLabel() {
        return drawableLabel;
    }

    @Override
    public int getSupportedDpi() {
        return 300;
    }

    @Override
    public void print(String printerName, int quantidadeEtiquetas) {
        // Offsets start at zero, and each branch below changes only one axis.
        int offsetX = 0;
        int offsetY = 0;

        DefaultLabelPages labelPages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);

        // For example, the Parana consolidator label and the 50x100 nutrition label both shift X
        // by -1 mm, while the 25x40 label shifts Y by +1 mm.
        if (drawableLabel instanceof EtiquetaParanaConsolidador105x74x1) {
            offsetX = -1;

        } else if (drawableLabel instanceof EtiquetaNutricional50x100x2) {
            offsetX = -1;

        } else if (drawableLabel instanceof Etiqueta25x40x4) {
            offsetY = 1;
        }

        if (drawableLabel instanceof EtiquetaPersonalizadax1 ||
                drawableLabel instanceof Etiqueta85x55x1) {
            // setXOffsetMm fixes X at 3 mm, while moveYOffsetMm shifts Y by 1 mm from its current
            // value.
            labelPages.setXOffsetMm(3).moveYOffsetMm(1);
        } else {
            labelPages.moveXOffsetMm(offsetX).moveYOffsetMm(offsetY);
        }

        PPLAPrintJob pplaPrintJob;
        // The GS1 job also gets the SSCC, the coordinates and the pixel reference for the label's
        // DPI, truncated to int.
        if (drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 etiqueta = (EtiquetaGS1)drawableLabel;
            pplaPrintJob = new PPLAPrintJob(
                    labelPages,
                    printerName,
                    etiqueta.getSscc(),
                    etiqueta.getCoordinates(),
                    LabelDraw.EnumPixelReference.value(drawableLabel.getDpi().intValue()));

        } else if (drawableLabel instanceof EtiquetaTemplate) {
            // Template labels use their own TemplateLabelPages, so labelPages and the offsets
            // above go unused.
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
