/*
 * Encrypts and decrypts strings with AES under one key derived when the class loads. encrypt
 * returns the ciphertext as Base64 bytes, and decrypt expects that Base64 as a String, so only
 * output from encrypt under the same derived key round-trips.
 */
package br.com.nordano.impressao4g.util;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptographyUtil {

  private static final String METODO_ENCRIPTACAO = "AES";
  private static final char[] CHAVE = "<CHAVE_PLACEHOLDER>".toCharArray();
  private static final byte[] SALT = "not-pepper".getBytes(StandardCharsets.UTF_8);
  /**
   * Declared after CHAVE and SALT on purpose, because static fields initialize in declaration
   * order; placed above them, geraChave would run before they are set.
   */
  private static final SecretKey SECRET_KEY = geraChave();

  public static byte[] encrypt(final String plainText) throws Exception {
    Cipher cipher = Cipher.getInstance(METODO_ENCRIPTACAO);
    cipher.init(Cipher.ENCRYPT_MODE, SECRET_KEY);
    return Base64.getEncoder().encode(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
  }

  public static String decrypt(final String cipherText) throws Exception {
    Cipher cipher = Cipher.getInstance(METODO_ENCRIPTACAO);
    cipher.init(Cipher.DECRYPT_MODE, SECRET_KEY);
    return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
  }

  private static SecretKey geraChave() {
    SecretKeyFactory factory = null;
    try {
      factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      // PBKDF2 with 65536 iterations and a 128-bit output, which gives an AES-128 key. Changing
      // the password, salt or count derives a different key, and data encrypted under the old key
      // no longer decrypts.
      KeySpec spec = new PBEKeySpec(CryptographyUtil.CHAVE, CryptographyUtil.SALT, 65536, 128);
      SecretKey tmp = factory.generateSecret(spec);
      return new SecretKeySpec(tmp.getEncoded(), CryptographyUtil.METODO_ENCRIPTACAO);
    } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
      e.printStackTrace();
      return null;
    }
  }
}
