/*
 * Draws label content onto a caller's Graphics2D: text whose font shrinks to fit a width, wrapped
 * text blocks, EAN-13, EAN-128, Interleaved 2 of 5 and ITF-14 barcodes, QR codes and simple
 * shapes. Text placement goes in two steps: calculateCenterPosition or
 * calculateRightAlignedPosition fits the font with scaledFont to find a start x, and then
 * rotatedString fits the font again and passes it to setFontAndDrawString. Most drawing happens on
 * a g2d.create() copy whose transform is replaced by a rotation, so the caller keeps its font and
 * transform. rectangle, line, erase and polygon instead change the caller's stroke or paint and
 * then restore it. Barcodes are rendered into an image by barcode4j or ZXing and then stretched
 * into the target box.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.int2of5.ITF14Bean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

public class LabelDraw {

	private final EnumPixelReference dpi;

	public LabelDraw(EnumPixelReference dpi) {
		this.dpi = dpi;
	}

	public EnumPixelReference getDpi() {
		return dpi;
	}

	public enum EnumPixelReference {
		/**
		 * Each constant pairs a dpi with a pixels factor, stored as given. Two constants share dpi
		 * 400, so a lookup by number cannot reach every constant.
		 */
		DPI_203(203, 7.9921259761), DPI_300(300, 11.61592518849055), DPI_400_A4(400, 11.3394519522), DPI_400_A4_CUSTOM(298, 11.7394519522), DPI_400(400, 7.9921259761);
		private final int dpi;
		private final double pixels;

		private EnumPixelReference(int dpi, double pixels) {
			this.dpi = dpi;
			this.pixels = pixels;
		}

		/**
		 * Scans every constant without stopping at a match, so the last match wins: value(400)
		 * yields DPI_400 rather than DPI_400_A4, and value(298) yields DPI_400_A4_CUSTOM. Returns
		 * null when nothing matches.
		 */
		public static EnumPixelReference value(int dpi) {
			EnumPixelReference e = null;
			for (EnumPixelReference enumPixel : values()) {
				if (enumPixel.dpi == dpi) {
					e = enumPixel;
				}
			}
			return e;
		}

		public int getDpi() {
			return dpi;
		}

		public double getPixels() {
			return pixels;
		}
	}

	/**
	 * Works on a create() copy, so the caller's colour and hints stay untouched. The copy is
	 * filled white over width by height and left painting black. The caller owns the returned copy
	 * and must dispose it.
	 */
	public static Graphics2D blankLabelCanvas(Graphics2D g2d, double width, double height) {
		Graphics2D copy = (Graphics2D) g2d.create();
		copy.setColor(Color.WHITE);
		copy.fill(new Rectangle2D.Double(0, 0, width, height));
		copy.setColor(Color.BLACK);
		copy.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		return copy;
	}

	public Graphics2D setToScale(Graphics2D g2d, double sx, double sy) {
		Graphics2D copy = (Graphics2D) g2d.create();
		AffineTransform at = new AffineTransform(g2d.getTransform());
		// setToScale overwrites the matrix copied from g2d, so the returned copy carries only this
		// scale and loses any translation or rotation the original had.
		at.setToScale(sx, sy);
		copy.setTransform(at);
		return copy;
	}

	/**
	 * Fits the font to maxWidth on a copy and draws through setFontAndDrawString. Returns null
	 * without drawing for null or empty text; otherwise returns the font actually used.
	 */
	public Font rotatedString(Graphics2D g2d, String text, int x, int y, int maxWidth, double degrees, Font font) {
		if (Strings.isNullOrEmpty(text)) {
			return null;
		}

		Graphics2D copy = (Graphics2D) g2d.create();
		final Font fontCreated = scaledFont(copy, text, maxWidth, font);

		// g2d serves only as the source of the transform; drawing and disposal happen on copy.
		return setFontAndDrawString(g2d, text, x, y, degrees, copy, fontCreated);

	}

	/**
	 * Reduz o tamanho da fonte, se necessário, para que o texto caiba na largura máxima
	 */
	public Font rotatedString(Graphics2D g2d, String text, float x, float y, float maxWidth, double degrees, Font font) {
		if (Strings.isNullOrEmpty(text)) {
			return null;
		}

		Graphics2D copy = (Graphics2D) g2d.create();
		final Font fontCreated = scaledFont(copy, text, maxWidth, font);

		return setFontAndDrawString(g2d, text, x, y, degrees, copy, fontCreated);

	}

	/**
	 * @param minFontSize
	 *            tamanho mínimo de fonte permitido, usado no caso do endereço
	 */
	public Font rotatedString(Graphics2D g2d, String text, int x, int y, int maxWidth, double degrees, Font font, Font minFontSize) {
		if (Strings.isNullOrEmpty(text)) {
			return null;
		}
		String texto = text;
		Graphics2D copy = (Graphics2D) g2d.create();
		Font fontCreated = scaledFont(copy, text, maxWidth, font);
		// Drops whole trailing words until the fitted size reaches the minimum. For example, "AV
		// BRASIL 1500 BLOCO B" is retried as "AV BRASIL 1500 BLOCO", then "AV BRASIL 1500", and so
		// on. Once no space is left, the loop stops and the text is drawn at the smaller size
		// anyway.
		while (fontCreated.getSize() < minFontSize.getSize()) {
			int lastIndexSpace = texto.lastIndexOf(" ");
			if (lastIndexSpace < 0) {
				break;
			}
			texto = texto.substring(0, lastIndexSpace);
			fontCreated = scaledFont(copy, texto, maxWidth, font);
		}

		return setFontAndDrawString(g2d, texto, x, y, degrees, copy, fontCreated);
	}

	/**
	 * Joins the non-empty parts with single spaces in a fixed order. numero, complemento and
	 * adicional are dereferenced, so each must be non-null.
	 */
	private String concatDadosEndereco(String logradouro, String numero, String complemento, String adicional) {
		String texto = logradouro;
		if (!numero.isEmpty()) {
			texto += " " + numero;
		}
		if (!complemento.isEmpty()) {
			texto += " " + complemento;
		}
		if (!adicional.isEmpty()) {
			texto += " " + adicional;
		}
		return texto;
	}

	/**
	 * Fits the whole address into maxWidth. When the font would fall below minFontSize,
	 * complemento is shortened word by word first and logradouro after it, while numero and
	 * adicional are kept intact. Returns null without drawing when logradouroParam is null or
	 * empty; otherwise returns the font used.
	 */
	public Font enderecoString(Graphics2D g2d, String logradouroParam, String numero, String complementoParam, String adicional, int x, int y, int maxWidth, double degrees,
			Font font, Font minFontSize) {
		if (Strings.isNullOrEmpty(logradouroParam)) {
			return null;
		}
		String texto = concatDadosEndereco(logradouroParam, numero, complementoParam, adicional);
		String logradouro = logradouroParam;
		String complemento = complementoParam;
		Graphics2D copy = (Graphics2D) g2d.create();
		Font fontCreated = scaledFont(copy, texto, maxWidth, font);
		while (fontCreated.getSize() < minFontSize.getSize()) {
			if (!Strings.isNullOrEmpty(complemento)) {
				int lastIndexSpace = complemento.lastIndexOf(" ");
				if (lastIndexSpace > 0) {
					complemento = complemento.substring(0, lastIndexSpace);
					texto = concatDadosEndereco(logradouro, numero, complemento, adicional);
				} else {
					// A complemento with no inner space is cleared and texto rebuilt without it.
					complemento = "";
					texto = concatDadosEndereco(logradouro, numero, complemento, adicional);
				}
			} else {
				int lastIndexSpace = logradouro.lastIndexOf(" ");
				// With no space, or only a space at index 0, there is nothing left to cut, so the
				// address is drawn at whatever size was reached.
				if (lastIndexSpace <= 0) {
					break;
				}
				logradouro = logradouro.substring(0, lastIndexSpace);
				texto = concatDadosEndereco(logradouro, numero, complemento, adicional);
			}

			fontCreated = scaledFont(copy, texto, maxWidth, font);
		}

		return setFontAndDrawString(g2d, texto, x, y, degrees, copy, fontCreated);
	}

	/**
	 * setToRotation replaces the matrix copied from g2d, so the text is drawn with only a rotation
	 * of degrees about the baseline start (x, y). The copy is disposed here, so callers must not
	 * reuse it afterwards.
	 */
	private Font setFontAndDrawString(Graphics2D g2d, String text, float x, float y, double degrees, Graphics2D copy, final Font fontCreated) {
		copy.setFont(fontCreated);

		AffineTransform at = new AffineTransform(g2d.getTransform());
		at.setToRotation(Math.toRadians(degrees), x, y);
		copy.setTransform(at);

		copy.drawString(text, x, y);
		copy.dispose();

		return fontCreated;
	}

	/**
	 * Shrinks the size in proportion to the overshoot and recurses, because width does not scale
	 * exactly with size. Example: maxWidth 200 and a width of 250 at size 20 give (int)(200 / 250
	 * × 20) = 16; the text is measured again at 16 and shrunk further if still too wide. A size
	 * larger than the original is capped, so text that already fits keeps its size.
	 */
	private Font scaledFont(Graphics g2d, String text, float maxWidth, Font font) {
		float width = stringWidth(g2d, text, font);

		// The int cast floors the size. A measured width of zero makes the ratio infinite, the
		// cast yields Integer.MAX_VALUE, and the font keeps its size.
		float newFontSize = (int) (1.0 * maxWidth / width * font.getSize());

		// Evita que a fonte fique maior que o tamanho padrão.
		try {
			if (newFontSize < font.getSize()) {
				font = font.deriveFont(font.getStyle(), newFontSize);
				return scaledFont(g2d, text, maxWidth, font);
			}
		} catch (StackOverflowError ignored) {}

		return font.deriveFont(font.getStyle(), newFontSize < font.getSize() ? newFontSize : font.getSize());
	}

	/**
	 * Returns rotatedString's result: the fitted font, or null for null or empty text.
	 */
	public Font centeredString(Graphics2D g2d, String text, int x, int y, int maxWidth, Font font) {
		float centeredX = calculateCenterPosition(g2d, text, x, maxWidth, font);
		return rotatedString(g2d, text, centeredX, y, maxWidth, 0, font);
	}

	public void centeredRotatedString(Graphics2D g2d, String text, int x, int y, int maxWidth, int xMax, double degrees, Font font) {
		float centeredX = calculateCenterPosition(g2d, text, x, maxWidth, xMax, degrees, font);
		rotatedString(g2d, text, centeredX, y, maxWidth, degrees, font);
	}

	public void centeredRotatedString(Graphics2D g2d, String text, int x, int y, int maxWidth, double degrees, Font font) {
		// Passes maxWidth again as xMax, so centring runs between x and the absolute coordinate
		// maxWidth, not across a field maxWidth wide.
		centeredRotatedString(g2d, text, x, y, maxWidth, maxWidth, degrees, font);
	}

	/**
	 * Wraps text into lines no wider than maxWidth and returns how many lines were drawn, with y
	 * as the top of the block. text must be non-empty, because addAttribute rejects an empty
	 * range.
	 */
	public int boxedString(Graphics2D g2d, String text, int x, int y, int maxWidth, Font font, TextOrientation orientation) {
		Graphics2D copy = (Graphics2D) g2d.create();
		copy.setFont(font);
		FontRenderContext frc = copy.getFontRenderContext();

		AttributedString as = new AttributedString(text);
		as.addAttribute(TextAttribute.FONT, font, 0, text.length());

		AttributedCharacterIterator styledText = as.getIterator();

		LineBreakMeasurer measurer = new LineBreakMeasurer(styledText, frc);

		int lines = 0;

		while (measurer.getPosition() < text.length()) {

			TextLayout layout = measurer.nextLayout(maxWidth);

			// Moves y down to this line's baseline before drawing. y is an int, so each +=
			// truncates the fraction.
			y += layout.getAscent();

			switch (orientation) {
			case RIGHT_TO_LEFT:
				layout.draw(copy, x + (maxWidth - layout.getAdvance()), y);
				break;
			case LEFT_TO_RIGHT:
				layout.draw(copy, x, y);
				break;
			case JUSTIFIED_EXCEPT_LAST:
				// The measurer has already moved past this line, so a position equal to
				// text.length() marks the last line, which stays ragged.
				if (measurer.getPosition() < text.length()) {
					layout = layout.getJustifiedLayout(maxWidth);
				}
				layout.draw(copy, x, y);
				break;
			case JUSTIFIED:
			default:
				layout = layout.getJustifiedLayout(maxWidth);
				layout.draw(copy, x, y);
			}

			// Skips past descent and leading so that the next line's ascent starts below this one.
			y += layout.getDescent() + layout.getLeading();

			lines++;
		}
		copy.dispose();

		return lines;

	}

	/**
	 * @param xOffset
	 *            posição inicial no eixo X
	 * @param maxWidth
	 *            largura do campo
	 */
	public float calculateCenterPosition(Graphics2D g2d, String text, int xOffset, int maxWidth, Font font) {
		// The int 0 widens to double, so this calls the degrees overload with degrees 0, not the
		// xMax overload.
		return calculateCenterPosition(g2d, text, xOffset, maxWidth, 0, font);
	}

	/**
	 * Calcula o centro dado o <code>xOffset</code> oficial do campo e o máximo disponível até a margem.
	 * 
	 * @param xMax
	 *            máximo no eixo X
	 */
	public float calculateCenterPosition(Graphics2D g2d, String text, int xOffset, int maxWidth, int xMax, double degrees, Font font) {

		font = scaledFont(g2d, text, maxWidth, font);
		float width = stringWidth(g2d, text, font);
		// Centres between xOffset and the absolute coordinate xMax. Example: xOffset 100, xMax 500
		// and width 120 give 100 + (500 − 100 − 120) / 2 = 240.
		float centeredX = (xOffset + (xMax - xOffset - width) / 2);

		// At exactly 180 degrees the text runs leftward from its anchor, so the anchor moves to
		// the right end of the centred span.
		return degrees == 180 ? (centeredX + width) : centeredX;
	}

	public float calculateCenterPosition(Graphics2D g2d, String text, int xOffset, int maxWidth, double degrees, Font font) {
		font = scaledFont(g2d, text, maxWidth, font);
		float width = stringWidth(g2d, text, font);
		// Example: xOffset 100, maxWidth 200 and width 80 give 100 + (200 − 80) / 2 = 160.
		float centeredX = (xOffset + (maxWidth - width) / 2);

		return degrees == 180 ? (centeredX + width) : centeredX;
	}

	public void rightAlignedString(Graphics2D g2d, String text, int x, int y, int maxWidth, Font font) {
		// x is the right edge of the field, so the text starts at x minus the fitted width.
		// Example: x 500 and width 120 put the text at 380.
		int leftAlignedX = x - maxWidth;
		float rightAlignedX = calculateRightAlignedPosition(g2d, text, leftAlignedX, maxWidth, font);
		rotatedString(g2d, text, rightAlignedX, y, maxWidth, 0, font);
	}

	/**
	 * @param xOffset
	 *            posição inicial no eixo X
	 * @param maxWidth
	 *            largura do campo
	 */
	public float calculateRightAlignedPosition(Graphics2D g2d, String text, int xOffset, int maxWidth, Font font) {
		// Measures with the same fitted font that rotatedString will pick, so the position matches
		// the width actually drawn.
		font = scaledFont(g2d, text, maxWidth, font);
		float width = stringWidth(g2d, text, font);
		return (xOffset + maxWidth - width);
	}

	public void ean13(Graphics2D g2d, String content, int x, int y, int width, int height, double degrees) {
		if (Strings.isNullOrEmpty(content)) {
			return;
		}

		Graphics2D copy = (Graphics2D) g2d.create();

		AffineTransform at = new AffineTransform(g2d.getTransform());
		// Replaces the copied transform with a rotation about (x, y) only; the other barcode
		// methods do the same.
		at.setToRotation(Math.toRadians(degrees), x, y);
		copy.setTransform(at);

		// Set up the Barcode Generator
		try {

			EAN13Bean ean13 = new EAN13Bean();

			ean13.doQuietZone(true);
			ean13.setFontSize(5);

			// 600 dpi, one bit per pixel, no antialiasing, no rotation. The
			// image is then stretched to width × height whatever its aspect ratio.
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(600, BufferedImage.TYPE_BYTE_BINARY, false, 0);

			// Generate the barcode
			ean13.generateBarcode(canvas, twelveDigitsEan13(content));

			canvas.finish();

			BufferedImage img = canvas.getBufferedImage();
			copy.drawImage(img, x, y, width, height, null);
			copy.dispose();

		} catch (IOException e) {
			// An IOException is only printed; nothing is drawn and the method returns normally.
			e.printStackTrace();
		}
	}

	public void ean128(Graphics2D g2d, String content, int x, int y, int maxLabelWidth, int maxWidth, int height, double degrees, boolean centered) {
		if (Strings.isNullOrEmpty(content)) {
			return;
		}

		Graphics2D copy = (Graphics2D) g2d.create();

		AffineTransform at = new AffineTransform(g2d.getTransform());
		at.setToRotation(Math.toRadians(degrees), x, y);
		copy.setTransform(at);

		// Set up the Barcode Generator
		try {

			EAN128Bean ean128 = new EAN128Bean();

			// Group separators in content are written as '-'.
			ean128.setGroupSeparator('-');

			ean128.doQuietZone(true);
			ean128.setFontSize(3);
			ean128.setBarHeight(9);
			ean128.setModuleWidth(0.4);

			BitmapCanvasProvider canvas = new BitmapCanvasProvider(600, BufferedImage.TYPE_BYTE_BINARY, false, 0);

			ean128.generateBarcode(canvas, content);

			canvas.finish();

			BufferedImage img = canvas.getBufferedImage();

			// Uses integer division. An image 300 pixels tall with height 100 gives a factor of 3,
			// so a 900-wide image is drawn 300 wide. height must not exceed the image height, or
			// the factor is 0 and the next division throws ArithmeticException.
			int scaleFactor = img.getHeight() / height;

			int width = img.getWidth() / scaleFactor;

			// Capping width squeezes the bars horizontally while the drawn height stays
			// img.getHeight() / scaleFactor.
			if (width > maxWidth) {
				width = maxWidth;
			}

			if (centered) {
				// Centres the barcode within maxLabelWidth, measured from the original x.
				int restante = (maxLabelWidth - width) / 2;
				x += restante;
			}
			copy.drawImage(img, x, y, width, img.getHeight() / scaleFactor, null);
			copy.dispose();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void intercalado2a5(Graphics2D g2d, String content, int x, int y, int width, int height, double degrees) {
		if (Strings.isNullOrEmpty(content)) {
			return;
		}

		Graphics2D copy = (Graphics2D) g2d.create();

		AffineTransform at = new AffineTransform(g2d.getTransform());
		at.setToRotation(Math.toRadians(degrees), x, y);
		copy.setTransform(at);

		// Set up the Barcode Generator
		try {

			Interleaved2Of5Bean interleaved2Of5 = new Interleaved2Of5Bean();

			interleaved2Of5.doQuietZone(true);
			interleaved2Of5.setFontSize(4);
			interleaved2Of5.setWideFactor(2);
			interleaved2Of5.setModuleWidth(0.4);

			BitmapCanvasProvider canvas = new BitmapCanvasProvider(600, BufferedImage.TYPE_BYTE_BINARY, false, 0);

			// content must parse as a long, or Long.valueOf throws NumberFormatException, which
			// the IOException handler does not catch. The number is zero-padded to at least 13
			// digits, so "12345" becomes "0000000012345".
			interleaved2Of5.generateBarcode(canvas, String.format("%013d", Long.valueOf(content)));

			canvas.finish();

			BufferedImage img = canvas.getBufferedImage();
			copy.drawImage(img, x, y, width, height, null);
			copy.dispose();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void dun14(Graphics2D g2d, String content, int x, int y, int width, int height, double degrees) {
		if (Strings.isNullOrEmpty(content)) {
			return;
		}

		Graphics2D copy = (Graphics2D) g2d.create();

		AffineTransform at = new AffineTransform(g2d.getTransform());
		at.setToRotation(Math.toRadians(degrees), x, y);
		copy.setTransform(at);

		// Set up the Barcode Generator
		try {

			ITF14Bean dun14 = new ITF14Bean();

			dun14.doQuietZone(true);
			dun14.setFontSize(14); // texto embaixo do código de barras
			dun14.setBearerBarWidth(0); // largura da borda do código de barras

			BitmapCanvasProvider canvas = new BitmapCanvasProvider(600, BufferedImage.TYPE_BYTE_BINARY, false, 0);

			dun14.generateBarcode(canvas, thirteenDigitsDun14(content));

			canvas.finish();

			BufferedImage img = canvas.getBufferedImage();
			copy.drawImage(img, x, y, width, height, null);
			copy.dispose();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void qrcode(Graphics2D g2d, String content, int x, int y, int width, int height) {
		qrcode(g2d, content, x, y, width, height, 0);
	}

	public void qrcode(Graphics2D g2d, String content, int x, int y, int width, int height, double degrees) {
		Graphics2D copy = (Graphics2D) g2d.create();
		// Set up the Barcode Generator
		try {

			Hashtable hintMap = new Hashtable();
			hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
			hintMap.put(EncodeHintType.MARGIN, 0); /* default = 4 QUIET ZONE */

			QRCodeWriter qrCodeWriter = new QRCodeWriter();
			// Encodes at three times the box size with no quiet zone and low error correction, and
			// drawImage below scales the result to width × height. A WriterException is printed
			// and nothing is drawn.
			BitMatrix matrixQR = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width * 3, height * 3, hintMap);

			BufferedImage qrCodeImage = MatrixToImageWriter.toBufferedImage(matrixQR);

			AffineTransform at = new AffineTransform(g2d.getTransform());
			// Rotates about the centre of the box, whereas the barcode methods rotate about (x,
			// y).
			at.setToRotation(Math.toRadians(degrees), x + width / 2, y + height / 2);
			copy.setTransform(at);

			copy.drawImage(qrCodeImage, x, y, width, height, null);
			copy.dispose();

		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private float stringWidth(Graphics g2d, String text, Font font) {
		// Rounded up to a whole unit, so fitting compares against the full measured extent.
		return (float) Math.ceil(g2d.getFontMetrics(font).getStringBounds(text, g2d).getWidth());
	}

	/**
	 * Trims or pads to exactly twelve characters. Over 13 drops the first character and everything
	 * past the 13th; exactly 13 drops the last; 12 is kept; under 12 drops the last. Example:
	 * "7891234" becomes "789123", and padding then gives "000000789123".
	 */
	private String twelveDigitsEan13(String content) {
		String zeros = "000000000000";
		int length = content.length();
		if (length > 13) {
			content = content.substring(1, 13);
		} else if (length == 13) {
			content = content.substring(0, 12);
		} else if (length < 12) {
			content = content.substring(0, content.length() - 1);
		}

		String adjust = zeros + content;
		// Taking the tail of twelve zeros plus content keeps the last twelve characters.
		return adjust.substring(content.length());
	}

	/**
	 * Same scheme at thirteen: over 14 drops the first character and everything past the 14th, 14
	 * drops the last, 13 is kept, and under 13 drops the last before zeros pad on the left.
	 */
	private String thirteenDigitsDun14(String content) {
		String zeros = "0000000000000";
		int length = content.length();
		if (length > 14) {
			content = content.substring(1, 14);
		} else if (length == 14) {
			content = content.substring(0, 13);
		} else if (length < 13) {
			content = content.substring(0, content.length() - 1);
		}

		String adjust = zeros + content;
		return adjust.substring(content.length());
	}

	public void labelOrigemRastreada(Graphics2D g, int x, int y, int width, int height, Font fonte) {
		// Draws the banner once on an 807 by 31 one-bit image in its own pixel units, then
		// stretches that image into the caller's box.
		BufferedImage renderedLabel = new BufferedImage(807, 31, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D graphics = blankLabelCanvas(renderedLabel.createGraphics(), 807, 31);

		graphics.setColor(Color.BLACK);
		// desenha a seta esquerdo
		int[] xValues = new int[] { 0, 48, 32, 48, 0 };
		int[] yValues = new int[] { 0, 0, 16, 32, 32 };
		Polygon poligono = new Polygon(xValues, yValues, 5);
		graphics.fillPolygon(poligono);

		// 3x
		int[] xValues1 = new int[] { 502, 534, 518, 534, 502, 486 };
		int[] yValues1 = new int[] { 0, 0, 16, 32, 32, 16 };
		Polygon poligono1 = new Polygon(xValues1, yValues1, 6);
		graphics.fillPolygon(poligono1);

		// 2x
		int[] xValues2 = new int[] { 550, 582, 566, 582, 550, 534 };
		int[] yValues2 = new int[] { 0, 0, 16, 32, 32, 16 };
		Polygon poligono2 = new Polygon(xValues2, yValues2, 6);
		graphics.fillPolygon(poligono2);

		// desenha seta direito
		int[] xValues3 = new int[] { 598, 776, 776, 598, 582 };
		int[] yValues3 = new int[] { 0, 0, 32, 32, 16 };
		Polygon poligono3 = new Polygon(xValues3, yValues3, 5);
		graphics.fillPolygon(poligono3);

		// The caption is fitted to 440 pixels starting at x 56, the space between the left arrow,
		// which ends at x 48, and the first chevron, which starts at x 486.
		rotatedString(graphics, "PRODUTO COM ORIGEM RASTREADA", 56, 23, 440, 0, fonte);

		// Stretched to width × height regardless of the image's 807:31 ratio.
		g.drawImage(renderedLabel, x, y, width, height, null);
	}

	public void rectangle(Graphics2D g, int x, int y, int width, int height, float borderWidth) {
		Rectangle rect = new Rectangle(x, y, width, height);
		// rectangle, line and polygon draw on the caller's Graphics2D and put its previous stroke
		// back, so later drawing is unaffected.
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(borderWidth));
		g.draw(rect);
		g.setStroke(oldStroke);
	}

	public void erase(Graphics2D g, int x, int y, int width, int height) {
		Rectangle rect = new Rectangle(x, y, width, height);
		// Paints white over the area and then restores the previous paint.
		Paint oldPaint = g.getPaint();
		g.setPaint(Color.WHITE);
		g.fill(rect);
		g.setPaint(oldPaint);
	}

	public void line(Graphics2D g, int x1, int y1, int x2, int y2, float borderWidth) {
		Line2D line = new Line2D.Double(x1, y1, x2, y2);
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(borderWidth));
		g.draw(line);
		g.setStroke(oldStroke);
	}

	public void polygon(Graphics2D g, Polygon polygon, float borderWidth) {
		Stroke oldStroke = g.getStroke();
		// The one-element dash array gives dashes and gaps 1 unit long, starting 5 units into the
		// pattern, with square caps and miter joins limited at 10.
		g.setStroke(new BasicStroke(borderWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, new float[] { 1f }, 5f));
		g.draw(polygon);
		g.setStroke(oldStroke);
	}

}
