package br.com.nordano.impressao4g.etiqueta;

import java.awt.image.BufferedImage;

/**
 * Pixel sizes relate to getDpi(). getPageImage takes a label position, not a page number, so
 * counting pages needs getEtiquetasPorPagina.
 */
public interface LabelPages {

    /**
     * Pixels por polegada usados para imprimir este objeto.
     *
     * @return dpi
     */
    int getDpi();

    /**
     * Imagem com todas as {@link LabelPages#getEtiquetasPorPagina} etiquetas lado a lado.
     *
     * @return imagem ou {@code null} se não houve etiquetas
     */
    BufferedImage getRenderedImage();

    /**
     * @return largura em pixels sem as margens
     */
    int getPageWidthPx();

    /**
     * @return altura em pixels sem as margens
     */
    int getPageHeightPx();

    /**
     * @return quantidade de paginas
     */
    int getPages();

    /**
     * Obtem uma pagina a partir de uma etiqueta qualquer
     *
     * @param imagemIndex posicao da etiqueta: 0 &lt;= imagemIndex &lt; {@link #getQuantidadeEtiquetas()}
     */
    BufferedImage getPageImage(int imagemIndex);

    /**
     * @return a quantidade de etiquetas rendenizadas (ainda nao espalhadas em paginas)
     */
    int getQuantidadeEtiquetas();

    /**
     * @return etiquetas por pagina
     */
    int getEtiquetasPorPagina();
}
