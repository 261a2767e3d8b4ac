// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.graphics.ZebraImageI;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;

/**
 * Writes images to a ZPL printer as 1-bit graphics, a black pixel being a printed dot.
 */
public class GraphicsUtilZpl {

	private final Connection connection;

	public GraphicsUtilZpl(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Prints the image at x,y, scaled to width x height, as a label format of its own: the first
	 * write opens it with ^XA and the graphic field, the last write closes it with ^XZ.
	 */
	public void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat)
			throws ConnectionException {
		String field = String.format("^FO%d,%d^GFA,%s^FS", x, y, graphic(image, width, height, ","));
		connection.write(ascii(insideFormat ? field : "^XA" + field));
		if (!insideFormat) {
			connection.write(ascii("^XZ"));
		}
	}

	/**
	 * Downloads the image to the printer's memory as NAME.GRF, for ^XG to recall it.
	 */
	public void storeImage(String name, ZebraImageI image, int width, int height)
			throws ConnectionException, ZebraIllegalArgumentException {
		if (name == null || name.isEmpty() || name.length() > 8) {
			throw new ZebraIllegalArgumentException("nome de imagem inválido: " + name);
		}
		connection.write(ascii("~DG" + name + ".GRF," + graphic(image, width, height, null)));
	}

	/**
	 * "total,total,rowBytes,HEX" for ^GF (separator ","), or "total,rowBytes,HEX" for ~DG.
	 */
	private static String graphic(ZebraImageI image, int width, int height, String separator) {
		BufferedImage bits = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = bits.createGraphics();
		g.drawImage(image.getBufferedImage(), 0, 0, width, height, null);
		g.dispose();
		int rowBytes = (width + 7) / 8;
		StringBuilder hex = new StringBuilder(rowBytes * height * 2);
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < rowBytes; column++) {
				int value = 0;
				for (int bit = 0; bit < 8; bit++) {
					int px = column * 8 + bit;
					boolean black = px < width && (bits.getRGB(px, row) & 0xFFFFFF) == 0;
					value = (value << 1) | (black ? 1 : 0);
				}
				hex.append(String.format("%02X", value));
			}
		}
		int total = rowBytes * height;
		return (separator != null ? total + separator : "") + total + "," + rowBytes + "," + hex;
	}

	private static byte[] ascii(String command) {
		return command.getBytes(StandardCharsets.US_ASCII);
	}
}
