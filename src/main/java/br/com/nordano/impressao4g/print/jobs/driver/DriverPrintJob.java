/*
 * Prints pre-rendered label page images through the printer driver. The constructor sizes a Paper
 * from the label's pixel dimensions and DPI, and print builds a Book with one PrintTask per page
 * and runs the job on the AWT event thread. Each task scales its Graphics so one image pixel
 * covers one printer dot at the label's resolution.
 */
package br.com.nordano.impressao4g.print.jobs.driver;

import br.com.nordano.impressao4g.etiqueta.LabelPages;
import br.com.nordano.impressao4g.print.jobs.PrintJobUtil;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.ResolutionSyntax;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;

public class DriverPrintJob {

    private final LabelPages labelPages;
    private final Paper paper;
    private final String printerName;
    private final int dpi;
    private final double scale;


    public DriverPrintJob(LabelPages labelPages, String printerName) {
        dpi = labelPages.getDpi();
        // This is points per pixel, since Java2D page units are 1/72 inch; at 203 dpi the factor
        // is about 0.355.
        scale = 72/(double)dpi;
        this.labelPages = labelPages;
        this.printerName = printerName;
        this.paper = generatePaper();
    }

    private Paper generatePaper() {
        Paper paper = new Paper();

        // Pixels become points here, so 812 px at 203 dpi gives 288 points, a 4-inch side; the
        // imageable area is the whole sheet, with no margin.
        paper.setSize(labelPages.getPageWidthPx() * scale,
                labelPages.getPageHeightPx() * scale);
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        return paper;
    }

    public void print() {
        EventQueue.invokeLater(() -> {
            PrinterJob pj = PrintJobUtil.printJob(printerName);
            PageFormat pageFormat = new PageFormat();
            pageFormat.setPaper(paper);

            Book book = new Book();
            for (int i = 0; i < labelPages.getPages(); i++) {
                // Tasks carry 1-based page numbers, which are passed on to getPageImage.
                book.append(new PrintTask(i + 1), pageFormat);
            }
            pj.defaultPage(pageFormat);
            pj.setPageable(book);
            try {
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                // The job asks for the label's own DPI so the scaled image maps pixel to dot.
                aset.add(new PrinterResolution(dpi, dpi, ResolutionSyntax.DPI));
                aset.add(PrintQuality.HIGH);
                pj.validatePage(pageFormat);
                pj.print(aset);
            } catch (PrinterException ex) {
                ex.printStackTrace();
            }
        });
    }

    private class PrintTask implements Printable {

        private final int pagina;

        public PrintTask(int pagina) {
            this.pagina = pagina;
        }

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {
            int result = Printable.NO_SUCH_PAGE;
            // The Book gives each page its own task, so pageIndex is not consulted and pagina
            // alone selects the image.
            if (pagina <= labelPages.getPages()) {
                Graphics2D g2d = (Graphics2D) graphics;
                // Scaling first makes the drawing below work in image pixels rather than points.
                g2d.scale(scale, scale);
                g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BICUBIC);

                g2d.translate((int) pageFormat.getImageableX(),
                        (int) pageFormat.getImageableY());

                BufferedImage pageImage = labelPages.getPageImage(pagina);
                g2d.drawImage(pageImage, 0, 0, pageImage.getWidth(),
                        pageImage.getHeight(), null);
                result = Printable.PAGE_EXISTS;
            }
            return result;
        }
    }

}
