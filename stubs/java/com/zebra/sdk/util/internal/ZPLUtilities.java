// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.util.internal;

import java.text.Normalizer;

public class ZPLUtilities {

	/**
	 * Turns accented letters into the plain letters of the printer's internal character set.
	 */
	public static String replaceAllWithInternalCharacters(String command) {
		return Normalizer.normalize(command, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
