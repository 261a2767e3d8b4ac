package br.com.nordano.impressao4g.etiqueta;

import br.com.caelum.stella.format.CNPJFormatter;
import br.com.caelum.stella.format.CPFFormatter;
import br.com.caelum.stella.format.Formatter;

import com.google.common.base.Strings;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.function.Function;

import javax.swing.text.MaskFormatter;

public class LabelUtil {

  private static final Formatter CPF_FORMATTER = new CPFFormatter();
  private static final Formatter CNPJ_FORMATTER = new CNPJFormatter();

  private LabelUtil() {
  }

  /**
   * Converte MM em PX.
   *
   * @param dpi dpi
   * @param mm mm
   */
  public static int mmToPx(LabelDraw.EnumPixelReference dpi, double mm) {
    // getPixels() acts as pixels per millimetre. With a factor of 8, 2.6 mm gives 20.8, which
    // truncates to 20 px; negative values also truncate toward zero.
    return (int) (dpi.getPixels() * mm);
  }

  /**
   * Converte MM em PX.
   *
   * @param dpi dpi
   * @param mm mm
   */
  public static float mmToPxExact(LabelDraw.EnumPixelReference dpi, double mm) {
    return (float) (dpi.getPixels() * mm);
  }

  /**
   * Converte PX em MM.
   *
   * @param dpi dpi
   * @param pixels pixels
   */
  public static double pxToMm(LabelDraw.EnumPixelReference dpi, double pixels) {
    // No rounding; the inverse of mmToPxExact.
    return pixels / dpi.getPixels();
  }

  /**
   * Altera campos nulos do tipo String para vazio ({@code ""}).
   *
   * @param model objeto a ser mudado
   */
  public static void nullStringsToEmpty(Object model) {
    objectStringsMapper(model, Collections.emptyList(), Strings::nullToEmpty);
  }

  /**
   * Altera campos não nulos e não vazios do tipo String para CAIXA ALTA.
   *
   * @param model objeto a ser mudado
   */
  public static void stringsToUpperCase(Object model) {
    stringsToUpperCase(model, new String[0]);
  }

  /**
   * Altera campos não nulos e não vazios do tipo String para CAIXA ALTA, exceto para os parâmetros informados nos ignores
   *
   * @param model objeto a ser mudado
   */
  public static void stringsToUpperCase(Object model, String... ignore) {
    // A field named urlQrCode is always skipped, because URL paths are case-sensitive.
    List<String> ignoredFields = new ArrayList<>(Arrays.asList(
        "urlQrCode"
    ));
    List<String> listIgnore = Arrays.asList(ignore);
    ignoredFields.addAll(listIgnore);
    // toUpperCase uses the default locale.
    objectStringsMapper(model, ignoredFields, s -> Strings.isNullOrEmpty(s) ? s : s.toUpperCase());
  }

  private static <O> void objectStringsMapper(O model, List<String> ignoredFields, Function<String, String> mapper) {
    try {
      // Only fields declared by the model's own class are touched, including static String fields;
      // inherited fields are not.
      Field[] declaredFields = model.getClass().getDeclaredFields();
      for (Field field : declaredFields) {
        if (field.getType().equals(String.class) && !ignoredFields.contains(field.getName())) {
          field.setAccessible(true);
          String currentValue = (String) field.get(model);
          String newValue = mapper.apply(currentValue);
          field.set(model, newValue);
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  public static String formatarDocumento(String documento) {
    // Non-digits are stripped first, so punctuated input is accepted. CPF is tried before CNPJ,
    // and "" is returned when neither formatter accepts the digits. A null input throws
    // NullPointerException.
    final String documentoNaoFormatado = documento.replaceAll("\\D", "");
    final String documentoFormatado;
    if (isCPF(documentoNaoFormatado)) {
      documentoFormatado = CPF_FORMATTER.format(documentoNaoFormatado);
    } else if (isCNPJ(documentoNaoFormatado)) {
      documentoFormatado = CNPJ_FORMATTER.format(documentoNaoFormatado);
    } else {
      documentoFormatado = "";
    }
    return documentoFormatado;
  }

  public static boolean isCPF(String documento) {
    final String documentoNaoFormatado = documento.replaceAll("\\D", "");
    return CPF_FORMATTER.canBeFormatted(documentoNaoFormatado);
  }

  public static boolean isCNPJ(String documento) {
    final String documentoNaoFormatado = documento.replaceAll("\\D", "");
    return CNPJ_FORMATTER.canBeFormatted(documentoNaoFormatado);
  }

  public static String shortSite(String site) {
    return site == null ? null : site.replaceFirst("^www\\.", "");
  }

  public static String formatarTelefone(String telefone) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    try {
      // Numbers without a country code are read as Brazilian. Unparseable input yields "".
      Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(telefone, EtiquetaConstants.DDI_DEFAULT);
      return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    } catch (NumberParseException ignore) {
      return "";
    }
  }

  public static String formatarCEP(String cep) {
    try {
      MaskFormatter mask = new MaskFormatter("#####-###");
      // Expects digits only, because the mask adds the hyphen. On ParseException the input is
      // returned unchanged.
      mask.setValueContainsLiteralCharacters(false);
      return mask.valueToString(cep);
    } catch (ParseException e) {
      e.printStackTrace();
      return cep;
    }
  }

  /**
   * Quebra o texto em linhas de até maxLineLength caracteres; a partir da terceira linha o limite passa a 150.
   */
  public static String addLinebreaks(String input, int maxLineLength) {
    // Splits on spaces only, and words are never broken. Every word gets a trailing space that
    // counts toward the length. With a limit of 10, "ab cde fghij" becomes "ab cde \nfghij ".
    StringTokenizer tok = new StringTokenizer(input, " ");
    StringBuilder output = new StringBuilder(input.length());
    int lineLen = 0;
    int linesNumber = 0;
    while (tok.hasMoreTokens()) {

      String word = tok.nextToken() + " ";

      if (lineLen + word.length() > maxLineLength) {
        output.append("\n");
        lineLen = 0;
        linesNumber += 1;
      }
      // From the third line on, the limit is 150. The word that opens the third line was measured
      // against the old limit.
      if(linesNumber == 2){
        maxLineLength = 150;
      }
      output.append(word);
      lineLen += word.length();
    }
    return output.toString();
  }
}
