/*
 * Text alignment choices: left, right, justified on every line, or justified except the last line.
 */
package br.com.nordano.impressao4g.etiqueta;

public enum TextOrientation {
    
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    JUSTIFIED,
    JUSTIFIED_EXCEPT_LAST
}
