// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.graphics;

import java.awt.image.BufferedImage;

/**
 * An image to be sent to a printer.
 */
public interface ZebraImageI {

	int getWidth();

	int getHeight();

	BufferedImage getBufferedImage();
}
