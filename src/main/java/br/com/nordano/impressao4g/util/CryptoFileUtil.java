/*
 * Saves a string to a file encrypted by CryptographyUtil and reads it back. The file holds Base64
 * text, so decrypt reads it as UTF-8.
 */
package br.com.nordano.impressao4g.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.apache.commons.io.IOUtils;

public class CryptoFileUtil {

  public static void encrypt(final String fileName, final String content) throws Exception {
    final File file = new File(fileName);
    // CREATE with TRUNCATE_EXISTING replaces any earlier content instead of appending to it.
    Files.write(file.toPath(), CryptographyUtil.encrypt(content), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
  }

  public static String decrypt(final String fileName) throws Exception {
    final File file = new File(fileName);
    try (FileInputStream in = new FileInputStream(file)) {
      final String cipherText = IOUtils.toString(in, StandardCharsets.UTF_8);
      return CryptographyUtil.decrypt(cipherText);
    }
  }
}
