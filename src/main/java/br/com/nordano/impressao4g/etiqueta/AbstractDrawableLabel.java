package br.com.nordano.impressao4g.etiqueta;

import static br.com.nordano.impressao4g.etiqueta.LabelUtil.mmToPx;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.pxToMm;

import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

/**
 * Classe abstrata base para impressão de etiqueta em tamanho real dimensões em mm que devem 
 * ser convertidas em pixel
 * 
 */

public abstract class AbstractDrawableLabel implements DefaultDrawableLabel {
	protected final EnumPixelReference dpi;
	
	/**
	 * Varíavel com a largura da etiqueta em pixel
	 */
	
	protected int widthPx;
	
	/**
	 * Varíavel com a altura da etiqueta em pixel
	 */
	
	protected int heightPx;
	
	/**
	 * Varíavel com o offset horizontal, em ponto, partindo da borda esquerda da etiqueta, para
	 * iniciar a impressão.
	 */
	
	private int xOffsetPx;
	
	/**
	 * Varíavel com o offset vertical, em ponto, partindo da borda superior da etiqueta, para
	 * iniciar a impressão.
	 */
	
	private int yOffsetPx;
	
	/**
	 * Varíavel com o gap horizontal, em ponto, de uma etiqueta para outra do rolo.
	 */
	
	private int xGapPx;

	/**
	 * Variável com o ângulo de rotação para impressão do documento 
	 */
	
	private Integer angleDegrees = 270;
	
	/**
	 * Variável com o ângulo de rotação da imagem no preview 
	 */
	
	private Integer previewAngleDegrees = 180;
	
	/**
	 * Variável com opção de rotacionar na visualização da imagem
	 */
	
	private boolean rotateOnPreview = false;
	
	public AbstractDrawableLabel(EnumPixelReference dpi) {
		this.dpi = dpi;
	}
	
	protected abstract void draw(Graphics2D g2d, boolean showPixels);

	/**
	 * Must run before render() and the pixel getters. Until then every pixel field is 0, and
	 * BufferedImage rejects a zero width or height.
	 */
	protected void initVariables() {
		widthPx = mmToPx(dpi, getWidthMm());
		heightPx = mmToPx(dpi, getHeightMm());
		xOffsetPx = mmToPx(dpi, getXOffsetMm());
		yOffsetPx = mmToPx(dpi, getYOffsetMm());
		xGapPx = mmToPx(dpi, getXGapMm());
	}

	@Override
	public BufferedImage renderPrint() {
		BufferedImage renderedImage = render();
		// angleDegrees defaults to 270. Subclasses change it only through setAngleDegrees.
		if(rotateOnPrint()) {
			return rotateImage(renderedImage, angleDegrees);	
		}
		return renderedImage;
	}
	
	@Override
	public BufferedImage renderPreview(boolean showPixels) {
		BufferedImage renderedImage = render(showPixels);
		if(rotateOnPreview()) {
			return rotateImage(renderedImage, previewAngleDegrees);	
		}
		return renderedImage;
	}
	
	/**
    * Renderiza a imagem da etiqueta de acordo com as especificações fornecidas
    * especificações e tamanho da etiqueta configurados.
    *
    * @return imagem da etiqueta
    */
	
	private BufferedImage render() {
		// The print path always passes false, so rulers never reach the printer.
		return render(false);
	}

	/**
    * Renderiza a imagem da etiqueta de acordo com as especificações fornecidas
    * especificações e tamanho da etiqueta configurados.
    *
    * @param showPixels desenha as réguas em milímetros na etiqueta
    * @return imagem da etiqueta
    */
	
	private BufferedImage render(boolean showPixels) {
		// TYPE_BYTE_BINARY is 1 bit per pixel, so the label is strictly black and white.
		BufferedImage renderedImage = new BufferedImage(widthPx, heightPx, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2dImage = renderedImage.createGraphics();
		draw(g2dImage, showPixels);

		return renderedImage;
	}
	
	/**
	 * Método para realizar rotação da imagem para evitar que a impressora não rotacione a 
	 * imagem de forma incorreta
	 * @param originalImage BufferedImage a ser rotacionado
	 * @param angleDegrees Ângulo em graus
	 * @return BufferedImage rotacionado
	 */
	public BufferedImage rotateImage(final BufferedImage originalImage, final int angleDegrees) {
		// For 90 and 270 the canvas swaps width and height. Other angles replace it below with one
		// of the original size.
		BufferedImage imageRotated = new BufferedImage(originalImage.getHeight(), originalImage.getWidth(), BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2dRotate = imageRotated.createGraphics();

		AffineTransform at = new AffineTransform();
		g2dRotate.setBackground(Color.WHITE);

		if (angleDegrees == 90) {
            // The pair reduces to "rotate about the origin, then shift by the new width", so (x,
            // y) maps to (w - y, x). For a 100x60 source, w is 60 and every point lands inside
            // 60x100.
            at.setToRotation(Math.toRadians(angleDegrees), imageRotated.getWidth(), 0.0D);
			at.translate(imageRotated.getWidth(), 0);
		} else if(angleDegrees == 270) {
			// The pair reduces to "rotate about the origin, then shift by the new height", so (x,
			// y) maps to (y, H - x), with H equal to the source width.
			at.setToRotation(Math.toRadians(angleDegrees), 0, imageRotated.getHeight());
			at.translate(0, imageRotated.getHeight());
		} else {
			imageRotated = new BufferedImage(originalImage.getWidth(), originalImage.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
			
			g2dRotate = imageRotated.createGraphics();
			
			g2dRotate.setBackground(Color.WHITE);
			
			// The centre uses integer division, so an odd width or height puts the pivot half a
			// pixel off.
			at.rotate(Math.toRadians(angleDegrees), imageRotated.getWidth()/2, imageRotated.getHeight()/2);
			
			//TODO: Verificar se outras etiquetas precisam do offset 
			// Deslocamento de meio pixel conforme o tipo e a altura da etiqueta
			if(this instanceof EtiquetaPersonalizadax1 || this instanceof Etiqueta85x55x1) {
				// The height is converted at 203 dpi whatever this label's own dpi is, and
				// compared against 126 mm.
				if(pxToMm(EnumPixelReference.DPI_203, imageRotated.getHeight()) > 126) {
					at.translate(-.5, 0);
				} else {
					at.translate(-.5,-.5);
				}
			} else {
				at.translate(-.5, 0);
			}
		}

		g2dRotate.setTransform(at);
		g2dRotate.drawImage(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), null);
		g2dRotate.setBackground(Color.WHITE);
		return imageRotated;
	}

	/**
	 * Cria um canvas com o fundo branco
	 *
	 * @param g2d Graphics2D a ser modificado
	 * @param showPixels Desenha as réguas em milímetros na etiqueta.
	 * @return graphics2D com o fundo branco
	 */
	
	protected Graphics2D blankLabelCanvas(Graphics2D g2d, boolean showPixels) {
		Graphics2D graphics2D = LabelDraw.blankLabelCanvas(g2d, widthPx, heightPx);
		
		//Desenhar réguas vertical e horizontal
		
		if(showPixels) {
			drawVerticalRuler(graphics2D);
			drawHorizontalRuler(graphics2D);	
		}

		return graphics2D;
	}

	/**
	 * Método para fazer régua vertical
	 * @param graphics2D canvas de desenho
	 */
	private void drawVerticalRuler(Graphics2D graphics2D) {
		// Ticks are 2 px, 5 px every 5 mm, and 6 px with a number every 10 mm. The 10 mm test
		// comes second so it overrides the 5 mm length.
		for (int y = 0; y < getHeightMm(); y++) {
			int i = 2;
			boolean setaMaior = false;
			
			if (y%5 == 0) {
				i = 5;
			}
			
			if (y%10 == 0) {
				i = 6;
				setaMaior = true;
			}

			graphics2D.draw(new Line2D.Double(0, mmToPx(dpi, y), i, mmToPx(dpi, y)));
			// The same tick is mirrored against the right edge.
			graphics2D.draw(new Line2D.Double(mmToPx(dpi, getWidthMm())-i, mmToPx(dpi, y), mmToPx(dpi, getWidthMm()), mmToPx(dpi, y)));
			
			if (setaMaior) {
				new LabelDraw(dpi).rotatedString(graphics2D, String.valueOf(y), i+2, mmToPx(dpi, y)+2, widthPx, 1, new Font("Consolas", Font.BOLD, 10).deriveFont(graphics2D.getTransform()));	
			}
			
		}
	}

	/**
	 * Método para fazer régua horizontal
	 * @param graphics2D canvas de desenho
	 */
	private void drawHorizontalRuler(Graphics2D graphics2D) {
		for (int x = 0; x < getWidthMm(); x++) {
			int i = 2;
			
			boolean setaMaior = false;
			if (x%5 == 0) {
				i = 5;
			}
			
			if (x%10 == 0) {
				i = 6;
				setaMaior = true;
			}
			
			graphics2D.draw(new Line2D.Double(mmToPx(dpi, x), 0, mmToPx(dpi, x), i));
			graphics2D.draw(new Line2D.Double(mmToPx(dpi, x), mmToPx(dpi, getHeightMm())-i, mmToPx(dpi, x), mmToPx(dpi, getHeightMm())));

			if (setaMaior) {
				new LabelDraw(dpi).rotatedString(graphics2D, String.valueOf(x), mmToPx(dpi, x)-5, i+10, widthPx, 1, new Font("Consolas", Font.BOLD, 10).deriveFont(graphics2D.getTransform()));	
			}
			
		}
	}
	
	/**
    * Retorna a largura em milímetros da etiqueta
    *
    * @return milímetros da etiqueta
    */

	protected abstract Double getWidthMm();
	
	/**
    * Retorna a altura em milímetros da etiqueta
    *
    * @return altura em milímetros da etiqueta
    */

	protected abstract Double getHeightMm();

	/**
    * Retorna a distância horizontal em milímetros antes de começar a impressão
    *
    * @return distância horizontal em milímetros
    */

	protected abstract Double getXOffsetMm();

	/**
    * Retorna a distância vertical em milímetros antes de começar a impressão
    *
    * @return distância vertical em milímetros
    */

	protected abstract Double getYOffsetMm();

	/**
    * Retorna a distância horizontal em milímetros entre as etiquetas
    *
    * @return distância horizontal entre etiquetas em milímetros
    */

	protected abstract Double getXGapMm();
	
	@Override
	public int getXOffsetPx() {
		return xOffsetPx;
	}
	
	/**
	 * Only the offsets are cleared. The gap and size stay, and a later initVariables() restores
	 * the offsets from millimetres.
	 */
	public void resetOffsetPx() {
		this.xOffsetPx = 0;
		this.yOffsetPx = 0;
		
	}
	
	@Override
	public int getYOffsetPx() {
		return yOffsetPx;
	}
	
	@Override
	public int getXGapPx() {
		return xGapPx;
	}
	
	@Override
	public Integer getDpi() {
		return dpi.getDpi();
	}

	protected boolean rotateOnPreview() {
		return rotateOnPreview;
	}

	/**
	 * rotateImage only swaps dimensions for 90 and 270. Any other value keeps the original size
	 * and turns about the centre.
	 */
	protected AbstractDrawableLabel setAngleDegrees(Integer angleDegrees) {
		this.angleDegrees = angleDegrees;
		return this;
	}
	
	public AbstractDrawableLabel setRotateOnPreview(boolean rotateOnPreview) {
		this.rotateOnPreview = rotateOnPreview;
		return this;
	}

	public AbstractDrawableLabel setPreviewAngleDegrees(Integer previewAngleDegrees) {
		this.previewAngleDegrees = previewAngleDegrees;
		return this;
	}

}
