/*
 * Scales an image by a factor into a new ARGB image.
 */
package br.com.nordano.impressao4g.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageUtil {

  public static BufferedImage resize(final BufferedImage img, final double proportion) {
    // Sizes truncate toward zero, so 801 × 0.5 gives 400. A product below 1 gives 0, which makes
    // the BufferedImage constructor throw IllegalArgumentException.
    int widthImage = (int) (img.getWidth() * proportion);
    int heightImage = (int) (img.getHeight() * proportion);
    Image scaledImage = img.getScaledInstance(widthImage, heightImage, Image.SCALE_SMOOTH);
    BufferedImage resizedImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = resizedImage.createGraphics();
    g2d.drawImage(scaledImage, 0, 0, null);
    g2d.dispose();
    return resizedImage;
  }
}
