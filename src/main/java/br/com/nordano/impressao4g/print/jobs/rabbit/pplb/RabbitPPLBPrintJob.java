/*
 * Prints a label job through the Java 2D printing API, rendering page images from LabelPages on a
 * named printer. print() hands the work to the AWT event thread and builds one Book holding the
 * first page. When the label count is not a whole multiple of labels per page, it builds a second
 * Book holding the last page. The first Book goes out as a multi-copy job and the second as a
 * single copy, so only the first and last page images reach the printer.
 */
package br.com.nordano.impressao4g.print.jobs.rabbit.pplb;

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
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;

public class RabbitPPLBPrintJob {

  private final LabelPages labelPages;
  private final Paper paper;
  private final String printerName;
  private final int dpi;
  private final double scale;

  public RabbitPPLBPrintJob(LabelPages labelPages, String printerName) {
    this.dpi = labelPages.getDpi();
    // Converts printer pixels to Java 2D points at 72 per inch: at 203 dpi one pixel is about
    // 0.355 points, and at 300 dpi it is 0.24.
    this.scale = 72.0 / dpi;
    this.labelPages = labelPages;
    this.printerName = printerName;
    this.paper = this.generatePaper();
  }

  private Paper generatePaper() {
    Paper paper = new Paper();
    // This local factor shadows the dpi-based field, so a 1000-pixel-wide page becomes 400 points
    // wide.
    double scale = 0.4;
    paper.setSize(
        labelPages.getPageWidthPx() * scale,
        labelPages.getPageHeightPx() * scale
    );
    paper.setImageableArea(0, 100, paper.getWidth(), paper.getHeight());
    return paper;
  }

  public void print() {
    // Runs later on the AWT event thread, so print() returns before anything is printed and a
    // PrinterException never reaches the caller.
    EventQueue.invokeLater(() -> {
      PrinterJob printerJob = PrintJobUtil.printJob(this.printerName);

      PageFormat pageFormat = new PageFormat();
      pageFormat.setPaper(this.paper);

      Book book = new Book();
      Book additionalBook = new Book();

      book.append(new PrintTask(1), pageFormat);
      // True when the label count leaves a partial last page: 10 labels at 4 per page gives 10 % 4
      // = 2, so the last page gets its own book.
      boolean hasAdditionalColumns = !isMultiploColunas(this.labelPages);
      if (hasAdditionalColumns)
        additionalBook.append(new PrintTask(labelPages.getPages()), pageFormat);

      printerJob.defaultPage(pageFormat);

      try {
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(new PrinterResolution(dpi, dpi, PrinterResolution.DPI));
        aset.add(PrintQuality.HIGH);

        // Skipped when there are fewer labels than fit on one page, which leaves only the
        // last-page job; the full-page copy count drops by one when the last page prints
        // separately.
        if (labelPages.getQuantidadeEtiquetas() >= labelPages.getEtiquetasPorPagina()) {
          int copies = hasAdditionalColumns
              ? labelPages.getPages() - 1
              : labelPages.getPages();

          printerJob.setPageable(book);
          printerJob.setCopies(copies);
          printerJob.validatePage(pageFormat);
          printerJob.print(aset);
        }

        if (hasAdditionalColumns) {
          printerJob.setPageable(additionalBook);
          printerJob.setCopies(1);
          printerJob.validatePage(pageFormat);
          printerJob.print(aset);
        }

      } catch (PrinterException ex) {
        ex.printStackTrace();
      }
    });
  }

  private boolean isMultiploColunas(LabelPages labelPages) {
    int quantidadeColunas = labelPages.getEtiquetasPorPagina();
    int quantidadeEtiquetas = labelPages.getQuantidadeEtiquetas();

    // A labels-per-page value of zero makes this modulo throw ArithmeticException.
    return quantidadeEtiquetas % quantidadeColunas == 0;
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
      // pageIndex is not consulted because each Book holds one page; a page number above
      // getPages() yields NO_SUCH_PAGE.
      if (pagina <= labelPages.getPages()) {
        Graphics2D g2d = (Graphics2D) graphics;

        g2d.scale(scale, scale);
        g2d.setRenderingHint(
            RenderingHints.KEY_INTERPOLATION,
            RenderingHints.VALUE_INTERPOLATION_BICUBIC
        );

        BufferedImage pageImage = labelPages.getPageImage(pagina);
        g2d.drawImage(pageImage, 10, 280, pageImage.getWidth(), pageImage.getHeight(), null);

        result = Printable.PAGE_EXISTS;
      }
      return result;
    }
  }
}
