package br.com.nordano.impressao4g.etiqueta;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Classe que recebe a imagem da Etiqueta e monta o arquivo PDF
 *
 */
public class EtiquetaPDF {
	
	//Constantes da Etiqueta
	/**
	 * Quantidade em pixel que o PDF ocupa na horizontal 
	 */
	private float widthPdfPixel;
	/**
	 * Quantidade em pixel que o pdf ocupa na vertical 
	 */
	private float heightPdfPixel;
	/**
	 * Divisor aplicado aos pixels da imagem para o tamanho no PDF
	 */
	private static int MULT_PIXELS_DPI = 4;

	/**
	 * Tamanho da folha
	 */
	private static PDRectangle a4 = PDRectangle.A4;
	
	/**
	 * Quantidade de id etiquetas que serão geradas
	 */
	private Integer quantidade;
	
	/**
	 * Quantidade de etiqueta na horizontal 
	 */	
	private Integer qtdLinha;
	
	/**
	 * Quantidade de etiqueta na vertical
	 */
	private Integer qtdColuna;
	
	/**
	 * Etiqueta a ser desenhada no PDF
	 */
	private DrawableLabel etiqueta;
	
	/**
	 * Espaçamento entre as etiquetas
	 */
	private Float etiquetaPadding;
	/**
	 * Padding esquerdo do PDF
	 */
	private Float pdfPaddingLeft;
	/**
	 * Padding do topo do PDF
	 */
	private Float pdfPaddingTop;
	
	/**
	 * Define se devemos desenhar o quadrado de borda ao redor da etiqueta 
	 */
	private Boolean isBorderEtiqueta = true;
	
	/**
	 * Construtor que usa o espaçamento e o padding default do PDF
	 * @param etiqueta
	 * @param quantidade
	 */
	public EtiquetaPDF(DrawableLabel etiqueta, Integer quantidade) {
		this.quantidade = quantidade;
		this.etiqueta = etiqueta;
		// Set before initCountLineColumn, which adds this spacing to each label size.
		this.etiquetaPadding = 20f;
		
		// Must run before initCountLineColumn, because qtdLinha and qtdColuna divide by the page
		// size set here, less the paddings.
		initVariablesPDF(etiqueta.rotateOnPrint());
		// Defaults are 0 on the left and 30 at the top.
		initVariablesPdfPaddingDefault();
		initCountLineColumn();
	}	
	
	public EtiquetaPDF(DrawableLabel etiqueta, Float etiquetaPadding, Float pdfPadding, Boolean isBorderEtiqueta, Integer quantidade) {
		this.etiqueta = etiqueta;
		this.etiquetaPadding = etiquetaPadding;
		// The one padding value is used for both left and top.
		this.pdfPaddingLeft = pdfPadding;
		this.pdfPaddingTop = pdfPadding;
		this.isBorderEtiqueta = isBorderEtiqueta;
		this.quantidade = quantidade;
		
		initVariablesPDF(etiqueta.rotateOnPrint());
		initCountLineColumn();
	}
	
	/**
	 * Desenha a borda retangular ao redor da etiqueta
	 * @param contentStream
	 * @param pos_x
	 * @param pos_y
	 * @param widthImage
	 * @param heightImage
	 * @throws IOException
	 */
	private void drawBorder(PDPageContentStream contentStream, float pos_x, float pos_y, int widthImage, int heightImage) throws IOException{
		contentStream.drawLine(pos_x, pos_y + heightImage, pos_x + widthImage, pos_y + heightImage);
		contentStream.drawLine(pos_x, pos_y, pos_x + widthImage, pos_y);
		contentStream.drawLine(pos_x, pos_y, pos_x, pos_y + heightImage);
		contentStream.drawLine(pos_x + widthImage, pos_y, pos_x + widthImage, pos_y + heightImage);
	}
	
	/**
	 * Retorna o arquivo PDF
	 * @return
	 */
	public PDDocument getPDF(){
		try {
			
			PDDocument pdf = new PDDocument();
			
			// The qtdLinha and qtdColuna checks end the loop when no label fits across or down the
			// page; the document then comes back with no pages.
			int quantidadeRestante = this.quantidade;
			
			/*Para cada id etiquetas vamos montar páginas*/
			while(quantidadeRestante > 0 && qtdLinha > 0 && qtdColuna > 0){
				
				PDPage page = new PDPage(a4);
				pdf.addPage(page);
				// Rendered and embedded again for each page, so every page carries its own image
				// object.
				BufferedImage imagem = etiqueta.renderPrint();
				
				/* Convertendo a quantidade de pixels da imagem, para caber na folha.*/
				int new_w = convertSizeImage(imagem.getWidth());
				// Sizes are divided by MULT_PIXELS_DPI with truncation; e.g. 803 x 600 px gives
				// 200 x 150.
				int new_h = convertSizeImage(imagem.getHeight());
				
				/* Adicionando a imagem de acordo com o tamanho calculado*/
				PDImageXObject image = LosslessFactory.createFromImage(pdf, imagem);
				
				// Appends to the page content with compression; closed once the page is full.
				PDPageContentStream content = new PDPageContentStream(pdf, page, true, true);
				
				/* Vamos inserir a etiqueta:
				 *  - Primeiro na horizontal
				 *  - depois na vertical	
				 * */
				for (int cont_y = 0; cont_y < qtdColuna && quantidadeRestante > 0; cont_y++) {
					
					for (int cont_x = 0; cont_x < qtdLinha && quantidadeRestante > 0; cont_x++) {
						
						/* A variável cont_y começa com 0, dessa forma o padding só funcionaria
						 * para um id etiqueta por página. Para contornar essa questão, somamos +1 para poder
						 * aplicar o padding corretamente */
						float pos_x = ((cont_x * new_w) + ((cont_x + 1) * etiquetaPadding)) + pdfPaddingLeft;
						// Each label is preceded by one spacing. With width 200, spacing 20 and
						// left padding 0, the third label (cont_x = 2) starts at 2*200 + 3*20 =
						// 460.
						float pos_y = ((cont_y * new_h) + ((cont_y + 1) * etiquetaPadding)) + pdfPaddingTop;
						
						float pos_x_doc = (xPx(pos_x));
						// Positions are measured from the top; yPx flips them into the
						// bottom-origin PDF space.
						float pos_y_doc = (yPx(pos_y, image));
						
						content.drawXObject(image, pos_x_doc, pos_y_doc, new_w, new_h);
						
						if(isBorderEtiqueta){
							drawBorder(content, pos_x_doc, pos_y_doc, new_w, new_h);
						}
						
						// Only placed labels are counted, so a partial last page ends the loop.
						quantidadeRestante--;
					}
				}
				
				content.close();
			}
			
			return pdf;
			
		} catch (IOException e) {
			// Callers get an unchecked exception instead of IOException.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Converte a largura e altura da imagem para tamanho correto do pdf
	 * @param size
	 * @return
	 */
	public static int convertSizeImage(int size) {
		// Integer division, so any size below MULT_PIXELS_DPI becomes 0.
		return size / MULT_PIXELS_DPI;
	}
	
	
	
	
	/**
	 * Calcula a quantidade de etiquetas na horizontal que pode caber na largura do documento
	 * @return
	 */
	private int qtdLinha(){
		int larguraEtiqueta = EtiquetaPDF.convertSizeImage(this.etiqueta.renderPreview(false).getWidth());
		// Example: width 595.28, left padding 0, label 200 and spacing 20 give
		// floor(595.28 / 220) = 2.
		return (int) Math.floor((widthPdfPixel - this.pdfPaddingLeft) / (larguraEtiqueta + this.etiquetaPadding));
	}
	
	/**
	 * Calcula a quantidade de etiquetas na vertical que pode caber na altura do documento
	 * @return
	 */
	private int qtdColuna(){
		int alturaEtiqueta = EtiquetaPDF.convertSizeImage(this.etiqueta.renderPreview(false).getHeight());
		return (int) Math.floor((heightPdfPixel - this.pdfPaddingTop) / (alturaEtiqueta + this.etiquetaPadding));
	}
	
	/**
	 * Converte a posição y para a coordenada do pdf, que começa na parte de baixo da folha
	 * @param yPx
	 * @param image
	 * @return
	 */
	private float yPx(float yPx, PDImageXObject image) {
		// Subtracts the label height so pos_y marks the label's top edge; e.g. on an unrotated
		// page, y 50 and an image 600 px high give 841.89 - 50 - 150 = 641.89.
		return a4.getUpperRightY() - px(yPx) - (image.getHeight() / MULT_PIXELS_DPI);
    }
	/**
	 * Converte a posição x para a coordenada do pdf
	 * @param xPx
	 * @return
	 */
	private float xPx(float xPx) {
		
		return px(xPx);
    }

	/**
	 * Converte px para o tamanho do pdf
	 * @param px
	 * @return
	 */
	private float px(float px) {
		
		// The factor is 1 when unrotated; when rotated it is A4 width over A4 height, about 0.707.
		return a4.getUpperRightX() / widthPdfPixel * px;
		
    }
	
	public static float px(float px, boolean rotateOnPrint) {
		// Same scaling as px(float), but taken from the flag instead of this instance's width.
		return a4.getUpperRightX() / getWidthPdf(rotateOnPrint) * px;
	}
	
	private void initVariablesPDF(boolean rotateOnPrint) {
		widthPdfPixel = getWidthPdf(rotateOnPrint);
		heightPdfPixel = getHeightPdf(rotateOnPrint);
	}
	
	private static float getHeightPdf(boolean rotateOnPrint) {
		// Rotation swaps A4 width and height, treating the page as landscape.
		return rotateOnPrint ? a4.getUpperRightX() : a4.getUpperRightY();

	}
	private static float getWidthPdf(boolean rotateOnPrint) {
		return rotateOnPrint ? a4.getUpperRightY() : a4.getUpperRightX();

	}
	
	private void initCountLineColumn() {
		this.qtdLinha = this.qtdLinha();
		this.qtdColuna = this.qtdColuna();
	}
	
	/**
	 * Inicialização de valores default de padding do PDF
	 */
	private void initVariablesPdfPaddingDefault() {
		this.pdfPaddingLeft = 0f;
		this.pdfPaddingTop = 30f;
	}
	
	
}
