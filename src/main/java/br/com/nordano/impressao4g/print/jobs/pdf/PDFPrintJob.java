/*
 * Prints a label set through the Java 2D printing API. print builds a Book with one page per
 * label, all sharing one fixed paper, and queues it to the named printer at the label set's dpi.
 * Each page's Printable draws the same rendered image from LabelPages, so every printed page is
 * identical. The job runs later on the AWT event thread, so print returns before printing starts,
 * and failures only reach the stack trace.
 */
package br.com.nordano.impressao4g.print.jobs.pdf;

import br.com.nordano.impressao4g.etiqueta.LabelPages;
import br.com.nordano.impressao4g.print.jobs.PrintJobUtil;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;

public class PDFPrintJob {

    private final Paper paper;
    private final String printerName;
    private final int quantidadeEtiquetas;
    private final int dpi;
    private LabelPages labelPages;

    public PDFPrintJob(LabelPages labelPages, String printerName) {
        this.dpi = labelPages.getDpi();
        this.labelPages = labelPages;
        this.printerName = printerName;
        this.quantidadeEtiquetas = labelPages.getQuantidadeEtiquetas();
        this.paper = generatePaper();
    }

    /**
     * Paper sizes are in 1/72-inch units, so this size stays fixed whatever the dpi. The imageable
     * area spans the whole sheet, leaving no margin.
     */
    private Paper generatePaper() {
        Paper paper = new Paper();
        paper.setSize(2480D, 3460D);
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        return paper;
    }

    public void print() {
        EventQueue.invokeLater(() -> {
            PrinterJob printerJob = PrintJobUtil.printJob(printerName);
            PageFormat pageFormat = new PageFormat();
            pageFormat.setPaper(paper);

            Book book = new Book();
            // One page per label, numbered from 1. With zero labels the Book is empty.
            for (int i = 0; i < quantidadeEtiquetas; i++) {

                book.append(
                        new PrintTask(i+1),
                        pageFormat
                );
            }
            printerJob.defaultPage(pageFormat);
            printerJob.setPageable(book);
            try {
                PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
                // The same resolution is used on both axes, taken from the label set.
                attributes.add(new PrinterResolution(dpi, dpi, PrinterResolution.DPI));
                attributes.add(PrintQuality.HIGH);

                printerJob.validatePage(pageFormat);
                printerJob.print(attributes);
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
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
            int result = NO_SUCH_PAGE;
            // Pages built by print have pagina from 1 to quantidadeEtiquetas, so each one draws.
            // pageIndex is ignored because the Book already maps each index to its own task.
            if (pagina <= quantidadeEtiquetas) {
                Graphics2D g2d = (Graphics2D) graphics;

                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                // The same image is drawn on every page at its own pixel size, offset 50 by 5 from
                // the imageable origin.
                BufferedImage pageImage = labelPages.getRenderedImage();
                g2d.drawImage(
                    pageImage,
                    50,
                    5,
                    pageImage.getWidth(),
                    pageImage.getHeight(),
                    null);
                result = PAGE_EXISTS;
            }
            return result;
        }
    }
}
