/*
 * Splits and shortens text so it fits on label lines. cortaTexto packs space-separated words
 * greedily into lines, and cortaTextoGetFirst keeps only its first line. cortaTextoAoMeio breaks a
 * text in two at the space nearest its middle. textCut drops trailing words, one per recursive
 * call, until the text fits.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StringsUtil {

    /**
     * A word longer than tamanhoMaximo is not cut and becomes a line on its own. Null text, empty
     * text or a negative size gives an empty list.
     */
    public static List<String> cortaTexto(String texto, int tamanhoMaximo){
        if (Strings.isNullOrEmpty(texto) || tamanhoMaximo < 0) {
            return new ArrayList<>();
        }
        
        List<String> textos = new ArrayList<>();
        
        String[] palavras = texto.split(" ");
            
        String textoToAdd = "";
        for (String palavra : palavras) {
            // The length check leaves out the joining space, so with max 4 "ab cd" stays one line
            // of length 5.
            if (textoToAdd.length() + palavra.length() <= tamanhoMaximo) {
                textoToAdd += (textoToAdd.isEmpty() ? "" : " ") + palavra;
            }else {
                if (!textoToAdd.isEmpty()) textos.add(textoToAdd);
                textoToAdd = palavra;
            }
        }
        if (!Strings.isNullOrEmpty(textoToAdd)) textos.add(textoToAdd);
        
        return textos;
    }
    
    /**
     * When cortaTexto returns an empty list (null or empty text), get(0) throws
     * IndexOutOfBoundsException.
     */
    public static String cortaTextoGetFirst(String texto, int tamanho) {
        return cortaTexto(texto, tamanho).get(0);
    }
    
    public static List<String> cortaTextoAoMeio(String texto) {
        int middle = texto.length() / 2;
        int before = texto.lastIndexOf(' ', middle);
        // For "aa bbbb cc", middle is 5, before is 2 and after is 7. Since 3 is not less than 2,
        // the split is at 7, giving "aa bbbb" and "cc".
        int after = texto.indexOf(' ', middle + 1);

        // sem espaco depois do meio, usa o espaco anterior
        if (after == -1 || middle - before < after - middle) {
            middle = before;
        } else {
            middle = after;
        }

        return Arrays.asList(texto.substring(0, middle), texto.substring(middle + 1));
    }

    public static String textCut(String text, Integer maxCarateres) {
        Pattern pattern = Pattern.compile("\\s");
        int ingredienteLength = text.length();

        if (ingredienteLength <= maxCarateres) {
            return text;
        }

        if (pattern.matcher(text).find()) {
            // Splitting drops trailing empty strings, so "abc " yields one element and is returned
            // unshortened.
            String[] ingredientesSplit = text.split("[\\s]");

            if (ingredientesSplit.length == 1) {
                return text;
            }

            int splitSize = ingredientesSplit.length - 1;
            // Blanking the last word and trimming removes it, then a trailing comma is stripped.
            // For "arroz, feijao" with max 8 this gives "arroz".
            ingredientesSplit[splitSize] = "";
            text = StringUtils.join(ingredientesSplit, " ").trim();
            text = text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
            return textCut(text, maxCarateres);
        }

        return text.substring(0, maxCarateres);
    }

}
