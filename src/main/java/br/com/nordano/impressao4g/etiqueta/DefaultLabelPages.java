package br.com.nordano.impressao4g.etiqueta;

import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * <p>Tira proveito de <b>DrawableLabel</b>, pois usa a imagem renderizada da etiqueta como base
 * para montar o rolo de etiquetas. Partimos de uma base assumindo uma largura (fixa) do rolo.
 *
 */

public class DefaultLabelPages implements LabelPages {
	
	/**
	 * Largura da fita para impressão de apenas uma etiqueta em milímetros
	 */
	
	private static final int WIDTH_RIBBON_MM = 104;
	
	/**
	 * Referência para a etiqueta original definida dentro desta classe
	 */
	
	private final DrawableLabel label;
	
	/**
	 * Etiqueta renderizada para posteriormente ser copiada
	 */
	
	private final BufferedImage renderedImage;
	
	/**
	 * Variável com o dpi padrão de acordo com a enumeração
	 */
	
	private final int dpi;
	
	/**
	 * Valor do dpm (pontos por milímetros) baseado no dpi padrão
	 */
	
	private final double dpm;
	
	/**
	 * Largura da página de acordo com o DPI em pixels (largura da fita padrão)
	 */
	
	private final int pageWidthPx;
	
	/**
	 * Altura da página de acordo com a altura da etiqueta
	 */
	
	private final int pageHeightPx;
	
	/**
	 * Largura de todas as etiquetas incluindo os offsets e gaps
	 */
	
	private final int labelsPageWidthPx;
	
	/**
	 * Largura da etiqueta em pixel convertido do mm
	 */
	
	private final int labelWidthPx;
	
	/**
	 * Altura da etiqueta em pixel convertido do mm
	 */
	
	private final int labelHeightPx;
	
	/**
	 *  Quantidade de etiquetas que deverão ser impressas
	 */
	
	private final int quantidadeEtiquetas;
	
	/**
	 *  Etiquetas por página
	 */
	
	private final int etiquetasPorPagina;
	
	/**
	 * Número de páginas baseado no número de etiquetas por página
	 */
	
	private final int pages;
	
	/**
	 * Distância em pixel da etiqueta para a outra
	 */
	
	private final int xGapPx;
	
	/**
	 * Offset horizontal nativo, considerando todas as etiquetas
	 */
	
	private int xOffsetPx;
	
	/**
	 * Offset vertial nativo, considerando todas as etiquetas
	 */
	
	private int yOffsetPx;

	public DefaultLabelPages(final DrawableLabel label, int quantidadeEtiquetas) {
		this.label = label;
		// The label is rendered once here and the same image is copied onto every page. Its pixel
		// values must already be initialised.
		this.renderedImage = label.renderPrint();
		dpi = this.label.getDpi();
		dpm = EnumPixelReference.value(dpi).getPixels();
		labelWidthPx = renderedImage.getWidth();
		labelHeightPx = renderedImage.getHeight();
		//TODO Verificar se tudo que está no label.xOffsetPx deve estar aqui
		xOffsetPx = 0;
		yOffsetPx = label.getYOffsetPx();
		xGapPx = label.getXGapPx();
		this.quantidadeEtiquetas = quantidadeEtiquetas;
		etiquetasPorPagina = label.getEtiquetasPorPagina();

		// This is ceiling division: 7 labels at 3 per page gives 2 + 1 = 3 pages. A zero per-page
		// count throws ArithmeticException.
		pages = (quantidadeEtiquetas / etiquetasPorPagina) + (quantidadeEtiquetas % etiquetasPorPagina > 0 ? 1 : 0);
	    pageWidthPx =  mmToPx(WIDTH_RIBBON_MM);
	    pageHeightPx = calculatePageHeightPx();
	    // Computed while xOffsetPx is still 0, so the 2 * xOffsetPx term adds nothing and later
	    // offset changes do not update it.
	    labelsPageWidthPx = calculateLabelsPageWidthPx();
	}
	
	private int calculatePageHeightPx() {
		return labelHeightPx;
	}
	
	private int calculateLabelsPageWidthPx() {
		// For example, 2 labels of 400 px with a 24 px gap give 824 px.
		return 2 * xOffsetPx + (etiquetasPorPagina - 1) * xGapPx + etiquetasPorPagina * labelWidthPx;
	}

	@Override
	public int getDpi() {
		return dpi;
	}
	
	@Override
	public BufferedImage getRenderedImage() {
		return renderedImage;
	}

	@Override
	public int getPageWidthPx() {
		return pageWidthPx;
	}

	@Override
	public int getPageHeightPx() {
		return pageHeightPx;
	}

	@Override
	public int getPages() {
		return pages;
	}
	
	public DefaultLabelPages moveXOffsetMm(final double xOffsetMm) {
		//Calcular o offset, baseado no offset nativo da etiqueta
		
		xOffsetPx = getDefaultXOffset() + label.getXOffsetPx() + mmToPx(xOffsetMm);
		return this;
	}
	
	public DefaultLabelPages setXOffsetMm(final double xOffsetMm) {
		xOffsetPx = label.getXOffsetPx() + mmToPx(xOffsetMm);
		return this;
	}
	
	private int getDefaultXOffset() {
		// Negative when the labels are wider than the ribbon, which pushes them left.
		double diffRibbon = pageWidthPx - labelsPageWidthPx;
		
		return (int)(diffRibbon / 2);
	}
	
	public DefaultLabelPages moveYOffsetMm(final double yOffsetMm) {
		yOffsetPx = label.getYOffsetPx() + mmToPx(yOffsetMm);
		return this;
	}
	
	private int mmToPx(double mm) {
		// Truncates toward zero. At 8 px per mm, 2.6 mm gives 20 px, and -2.6 mm gives -20 px.
		return (int)(dpm * mm);
	}
	
	@Override
	public BufferedImage getPageImage(int page) {
		// Pages are numbered from 1.
		if(page < 1 || page > pages) {
			throw new IllegalArgumentException("pagina deve ser entre 1 e " + pages + ", valor fornecido foi" + page);
		}
		
		// cria um canvas do tamanho da página
		BufferedImage image = new BufferedImage(pageWidthPx, pageHeightPx, BufferedImage.TYPE_BYTE_BINARY);
		
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		// A new TYPE_BYTE_BINARY image starts with every pixel black, so it is painted white
		// first.
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		
        // Only the last page can be partial, and only when there is a remainder. With 7 labels at
        // 3 per page, page 3 draws 1 label.
        final boolean parcial = page == pages && quantidadeEtiquetas % etiquetasPorPagina > 0;
        
		// quantidade de etiquetas desenhadas nesta página
        
		final int etiquetasNaPagina = parcial ? quantidadeEtiquetas % etiquetasPorPagina : etiquetasPorPagina;
		
		for (int i = 0; i < etiquetasNaPagina; i++) {
			// For example, with a 400 px label, a 24 px gap and a 10 px offset, the second label
			// starts at 434.
			int x = i * (labelWidthPx + xGapPx) + xOffsetPx;
			//TODO: tentar pegar o background já com a largura padrão da fita
			//TODO: Fita com largura extendida ou redução
			
			g2d.drawImage(renderedImage, x, yOffsetPx, labelWidthPx, labelHeightPx, null);
		}
		g2d.dispose();
		
		return image;
	}

	@Override
	public int getQuantidadeEtiquetas() {
		return quantidadeEtiquetas;
	}

	@Override
	public int getEtiquetasPorPagina() {
		return etiquetasPorPagina;
	}
	
}
