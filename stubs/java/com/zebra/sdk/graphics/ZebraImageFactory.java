// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.graphics;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class ZebraImageFactory {

	public static ZebraImageI getImage(BufferedImage image) throws IOException {
		if (image == null) {
			throw new IOException("imagem inexistente");
		}
		return new ZebraImageI() {
			@Override
			public int getWidth() {
				return image.getWidth();
			}

			@Override
			public int getHeight() {
				return image.getHeight();
			}

			@Override
			public BufferedImage getBufferedImage() {
				return image;
			}
		};
	}
}
