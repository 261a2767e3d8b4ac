package br.com.nordano.impressao4g.etiqueta;

import java.awt.image.BufferedImage;

/**
 * Representa etiquetas que podem ser desenhadas
 */

public interface DrawableLabel {
	
   /**
    * Renderiza a etiqueta
    *
    * @return etiqueta
    */	
	
	BufferedImage renderPrint();

	/**
	 * showPixels asks for millimetre rulers to be drawn on the image. The result may be rotated
	 * for the preview.
	 */
	BufferedImage renderPreview(boolean showPixels);

	/**
    * Retorna número de etiquetas na mesma linha
    *
    * @return número de etiquetas na mesma linha
    */

	int getEtiquetasPorPagina();

	/**
    * Retorna o offset horizontal que deve ser analisado na impressão da etiqueta
    *
    * @return distância horizontal em pixels
    */

	int getXOffsetPx();

	/**
    * Retorna a distância vertical em pixels antes de começar a impressão
    *
    * @return distância vertical em pixels
    */

	int getYOffsetPx();

	/**
    * Retorna a distância horizontal em pixels entre as etiquetas
    *
    * @return distância horizontal entre etiquetas em pixels
    */

	int getXGapPx();
	
	/**
	 * Retorna a resolução em DPI da impressora, geralmente 203 ou 300
	 * 
	 * @return 203 ou 300 dpi
	 */
	
	Integer getDpi();
	
	/**
	 * Retorna se a rotação da imagem para impressão é feita pela aplicação ou pela impressora
	 * @return true para aplicação e false para impressor
	 */
	public boolean rotateOnPrint();
}
