/*
 * Draws diagnostic output for checking printer scale: a millimetre grid, calibration bars labelled
 * with their pixel lengths, and a test page with a QR code and an EAN-13 barcode generated by
 * ZXing. All sizes are millimetres truncated to whole pixels through LabelUtil with the held pixel
 * reference. gridLine and rectangle draw on a copy of the context, while calibrate and drawTest
 * draw on the context itself and dispose it, so either must be the last call made through an
 * instance.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LabelDrawTesting {

  private static final Logger LOGGER = Logger.getLogger(LabelDrawTesting.class.getName());
  
  private final LabelDraw.EnumPixelReference dpi;
  private final Graphics2D g2d;

  public LabelDrawTesting(LabelDraw.EnumPixelReference dpi, Graphics2D g2d) {
    this.dpi = dpi;
    this.g2d = g2d;
  }

  public void gridLine(double widthMm, double heightMm, int gridGap) {
    double widthPx = mm(widthMm);
    double heightPx = mm(heightMm);

    // Drawing on a copy leaves the state of g2d untouched; the copy is disposed when done.
    Graphics2D copy = (Graphics2D) g2d.create();
    // Lines start at 0 and step by gridGap millimetres while below the limit, e.g. width 50 and
    // gap 10 give lines at 0, 10, 20, 30 and 40 mm; gridGap must be positive for the loop to
    // advance.
    for (int i = 0; i < widthMm; i+=gridGap) {
      copy.draw(new Line2D.Double(mm(i), 0, mm(i), heightPx));
    }
    for (int i = 0; i < heightMm; i+=gridGap) {
      copy.draw(new Line2D.Double(0, mm(i), widthPx, mm(i)));
    }
    copy.dispose();
  }

  public void calibrate(double widthMm, double heightMm) {
    double widthPx = mm(widthMm);
    double heightPx = mm(heightMm);

    g2d.setColor(Color.WHITE);
    // The white fill clears the whole label area before black text and bars are drawn.
    g2d.fill(new Rectangle2D.Double(0, 0, widthPx, heightPx));
    g2d.setColor(Color.BLACK);
    g2d.setFont(new Font("Aharoni", Font.BOLD, mm(3)));
    g2d.drawString("Dimensao em pixels: " + widthPx + " x " + heightPx, mm(2), mm(2));
    g2d.drawString("1mm = " + mm(1) + " pixels ", mm(0), mm(9));
    // Each bar is 1 mm tall and n mm long under its printed pixel count, so measuring the printout
    // shows whether mm(n) matches the physical length.
    g2d.fill(new Rectangle2D.Double(0, mm(10), mm(1), mm(1)));
    g2d.drawString("2mm = " + mm(2) + " pixels ", mm(0), mm(14));
    g2d.fill(new Rectangle2D.Double(0, mm(15), mm(2), mm(1)));
    g2d.drawString("5mm = " + mm(5) + " pixels ", mm(0), mm(19));
    g2d.fill(new Rectangle2D.Double(0, mm(20), mm(5), mm(1)));
    g2d.drawString("10mm = " + mm(10) + " pixels ", mm(0), mm(24));
    g2d.fill(new Rectangle2D.Double(0, mm(25), mm(10), mm(1)));
    
    // Disposes the context given to the constructor, which cannot be used afterwards.
    g2d.dispose();
  }
  
  public void drawTest(double widthMm, double heightMm) {
    double widthPx = mm(widthMm);
    double heightPx = mm(heightMm);

    g2d.setColor(Color.WHITE);
    g2d.fill(new Rectangle2D.Double(0, 0, widthPx, heightPx));
    g2d.setColor(Color.BLACK);
    g2d.setFont(new Font("Aharoni", Font.BOLD, mm(4)));
    g2d.drawString("Acme Etiqueta", mm(10), mm(20));

    try {
      //Debug
      g2d.fill(new Rectangle2D.Double(mm(20), mm(25), mm(25), mm(1)));
      // The outline covers exactly the area requested for the QR image, so the printout shows
      // whether the generated image fills it.
      g2d.draw(new Rectangle2D.Double(mm(20), mm(30), mm(25), mm(25)));
      
      BitMatrix matrixQR = new QRCodeWriter().encode("http://www.acme.example/q124",
              BarcodeFormat.QR_CODE, mm(25), mm(25));
      BufferedImage qrCodeImage = MatrixToImageWriter.toBufferedImage(matrixQR);
      g2d.drawImage(qrCodeImage, null, mm(20), mm(30));
      
      //Debug
      g2d.fill(new Rectangle2D.Double(mm(50), mm(70), mm(35), mm(1)));
      g2d.draw(new Rectangle2D.Double(mm(50), mm(75), mm(35), mm(5)));
      
      // The EAN-13 area is 35 by 5 mm at (50, 75), with a 1 mm bar drawn 5 mm above it.
      BitMatrix matrixEan = new EAN13Writer().encode("7895000268238",
              BarcodeFormat.EAN_13, mm(35), mm(5));
      BufferedImage ean13Image = MatrixToImageWriter.toBufferedImage(matrixEan);
      g2d.drawImage(ean13Image, null, mm(50), mm(75));
    } catch (WriterException ex) {
      // An encoding failure is only logged; the frame and diagonals below are still drawn.
      LOGGER.log(Level.SEVERE, null, ex);
    }

    System.out.println("draw width = " + widthPx + " , height = " + heightPx);
    // Four 1 mm bands frame the label edges, and the two diagonals cross at its centre.
    g2d.fill(new Rectangle2D.Double(0, 0, widthPx, mm(1)));
    g2d.fill(new Rectangle2D.Double(0, heightPx - mm(1), widthPx, mm(1)));
    g2d.fill(new Rectangle2D.Double(0, 0, mm(1), heightPx));
    g2d.fill(new Rectangle2D.Double(widthPx - mm(1), 0, mm(1), heightPx));

    g2d.draw(new Line2D.Double(0, 0, widthPx, heightPx));
    g2d.draw(new Line2D.Double(widthPx, 0, 0, heightPx));

    g2d.dispose();
  }
  
  public void rectangleWithStringPos(double x, double y, double widthMm, double heightMm) {
    // y is taken as the bottom edge, as with a text baseline: y = 20 and height 5 fill from 15 to
    // 20 mm.
    rectangle(x, y - heightMm, widthMm, heightMm);
  }
  
  public void rectangle(double x, double y, double widthMm, double heightMm) {
    Graphics2D copy = (Graphics2D) g2d.create();
    copy.fillRect(mm(x), mm(y), mm(widthMm), mm(heightMm));
    copy.dispose();
  }
  
  private int mm(double mm) {
    return LabelUtil.mmToPx(dpi, mm);
  }
}
