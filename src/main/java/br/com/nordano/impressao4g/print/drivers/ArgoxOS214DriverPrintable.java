/*
 * Prints labels on a PPLA job at 203 dpi. It first picks a millimetre offset, or GS1 coordinates,
 * by the concrete label type, then wraps the label in pages, and finally chooses one of three
 * PPLAPrintJob forms. GS1 labels carry their SSCC and coordinates into the job, and templates
 * carry their header. Label types that match no check print with zero offsets.
 */
package br.com.nordano.impressao4g.print.drivers;

import br.com.nordano.impressao4g.etiqueta.DefaultLabelPages;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.Etiqueta85x55x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaGS1CaixaPesoVariavel100x120x1;
import br.com.nordano.impressao4g.etiqueta.EtiquetaGS1PaletePesoVariavel100x120x1;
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

public class ArgoxOS214DriverPrintable implements PrintableLabel {
    private final DrawableLabel drawableLabel;

    public ArgoxOS214DriverPrintable(DrawableLabel drawableLabel) {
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
        // Offsets start at zero, so a label type not matched below is printed without any shift.
        int offsetX = 0;
        int offsetY = 0;

        // Each branch sets one label family's shift. For example, the sanitized 100x69_5 label
        // ends up moved by X -3 mm and Y +1 mm.
        if (drawableLabel instanceof EtiquetaNutricionalMarcaPropria50x180x2 ||
                drawableLabel instanceof EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2) {
            offsetX = 2;
            offsetY = 2;

        } else if (drawableLabel instanceof EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1) {
            offsetX = -3;
            offsetY = 1;

        } else if (drawableLabel instanceof EtiquetaParanaProdutorConsolidador105x74x1) {
            offsetX = 2;

        } else if (drawableLabel instanceof EtiquetaGS1PaletePesoVariavel100x120x1 ||
                drawableLabel instanceof EtiquetaGS1CaixaPesoVariavel100x120x1) {
            // The two GS1 variable-weight labels keep zero offsets. Instead, their text, barcode
            // and barcode-text coordinates are rewritten before the job reads them.
            EtiquetaGS1 etiqueta = (EtiquetaGS1) drawableLabel;
            etiqueta.
                    getCoordinates().
                    text(35, 39).
                    barcode(22, 103).
                    barcodeText(33, 112);

        }

        DefaultLabelPages labelPages = new DefaultLabelPages(drawableLabel, quantidadeEtiquetas);

        // Custom and 85x55 labels ignore the offsets computed above. X is set to 1 mm outright,
        // while Y is shifted by 1 mm from its current value.
        if (drawableLabel instanceof EtiquetaPersonalizadax1 ||
                drawableLabel instanceof Etiqueta85x55x1) {
            labelPages.setXOffsetMm(1).moveYOffsetMm(1);

        } else {
            labelPages.moveXOffsetMm(offsetX).moveYOffsetMm(offsetY);
        }

        PPLAPrintJob pplaPrintJob;
        // GS1 labels give the job their SSCC, their coordinates and the pixel reference matching
        // the label's DPI. The DPI is truncated to int for that lookup.
        if (drawableLabel instanceof EtiquetaGS1) {
            EtiquetaGS1 etiqueta = (EtiquetaGS1)drawableLabel;
            pplaPrintJob = new PPLAPrintJob(
                    labelPages,
                    printerName,
                    etiqueta.getSscc(),
                    etiqueta.getCoordinates(),
                    LabelDraw.EnumPixelReference.value(drawableLabel.getDpi().intValue()));

        } else if (drawableLabel instanceof EtiquetaTemplate) {
            // Templates print from TemplateLabelPages, so the offsets applied to labelPages have
            // no effect on them.
            EtiquetaTemplate etiquetaTemplate = (EtiquetaTemplate)drawableLabel;
            // This is called before getCabecalho, so the header passed to the job is read after
            // the dimensions are set.
            etiquetaTemplate.setDimensoesCabecalho();
            TemplateLabelPages templateLabelPages =
                    new TemplateLabelPages(
                            etiquetaTemplate,
                            quantidadeEtiquetas
                    );
            pplaPrintJob = new PPLAPrintJob(templateLabelPages, etiquetaTemplate.getCabecalho(), printerName);
        } else {
            pplaPrintJob = new PPLAPrintJob(labelPages, printerName);
        }

        pplaPrintJob.print();
    }
}
