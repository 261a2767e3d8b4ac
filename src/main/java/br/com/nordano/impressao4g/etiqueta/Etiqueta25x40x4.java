/*
 * Lays out a small 40 mm wide by 25 mm tall label, four per page with 2.25 mm between labels and
 * rotated on print. Construction follows the same order as the larger label: setup normalizes the
 * Model, offsets are added, then initVariables runs. draw places a QR code and short branding at
 * the right, the product text across the top, tracking and date fields in a 22.5 mm left column,
 * and the tracking site at the foot.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;

public class Etiqueta25x40x4 extends AbstractDrawableLabel implements DrawableLabel {
	
	private final Double widthMm = 40.0;
	private final Double heightMm = 25.0;
	
	private Double xOffsetMm = 0.0;
	private Double yOffsetMm = 0.0;
	
	private final Double xGapMm = 2.25;
	
	private final Integer etiquetasPagina = 4;
	
	private final boolean rotateOnPrint = true;
	
	private final Model model;
	
	
	/**
	 * Delegates with isInitVariables false so that initVariables runs once, only after the printer
	 * offsets have been added.
	 */
	public Etiqueta25x40x4(Model model, ImpressaoSettings impressaoSettings) {
		
		this(model, false);
		
		this.xOffsetMm += impressaoSettings.getxOffsetMm();
		this.yOffsetMm += impressaoSettings.getyOffsetMm();
		
		this.initVariables();
	}
	
	public Etiqueta25x40x4(Model model, Boolean isInitVariables) {
		super(model.getDpi());
		if(isInitVariables)
			this.initVariables();
		
		this.model = model.setup();
	}
	
	
	
	@Override
	public void draw(Graphics2D graphics, boolean withRuler) {
		
	    Graphics2D g2d = this.blankLabelCanvas(graphics, withRuler);
	    
		String fontName = "Consolas";
						
		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
		
		draw.qrcode(model.urlQrCode, this.widthMm - 15, 7, 13);
		// Only 300 dpi uses the font-based branding, at size 1.9; every other dpi uses the plain
		// short branding.
		if(!dpi.equals(LabelDraw.EnumPixelReference.DPI_300)) {
			draw.poweredByNordanoShort(this.widthMm - 14.5, 6.5);
		}else {
			draw.poweredByNordanoShortFont(this.widthMm - 14.5, 6.5, 1.9);
		}
		
		

		double xPos = 2;
		double maxWidth = this.widthMm - (xPos * 2);
		double yPos = 2;
		double fontSizeName = 3;
		double fontSizeValue = 3.5;
		
		// The product line sits at 2 + 2.5 = 4.5 mm in a 2.5-point bold font.
		draw.string(model.textoProduto, xPos, (yPos += fontSizeName - 0.5), maxWidth, Font.BOLD, fontSizeName - 0.5);
		
		// RASTREAMENTO
		xPos = 2;
		// 2 + 22.5 ends at 24.5 mm, just left of the QR code at x 25.
		maxWidth = 22.5;
		yPos += 0.5;
		
		draw.string("RASTREAMENTO/LOTE", xPos, (yPos += fontSizeName - 1), maxWidth, Font.BOLD, fontSizeName);
		draw.string(model.codigoRastreamento, xPos, (yPos += fontSizeName - 1), maxWidth, Font.BOLD, fontSizeValue);
		
		// The date block is anchored at 25 / 2 - 2.5 = 10 mm whatever the product and tracking
		// lines used. The label prints at 12 mm and the value at 14.5 mm.
		yPos = (this.heightMm / 2) - 2.5;
		
		// Only the first non-empty date is shown, in the order delivery, manufacture, packing.
		if(!model.dataEntrega.isEmpty()) {
			draw.string("DATA DE ENTREGA", xPos, yPos + fontSizeName - 1, maxWidth, Font.BOLD, (fontSizeValue - 1.3));

			draw.string(model.dataEntrega, xPos, yPos + fontSizeName + 1.5, maxWidth, Font.BOLD, fontSizeValue);
			
		} else if(!model.dataFabricacao.isEmpty()) {
			draw.string("DATA DE FABRICAÇÃO", xPos, yPos + fontSizeName - 1, maxWidth, Font.BOLD, (fontSizeValue - 1.3));

			draw.string(model.dataFabricacao, xPos, yPos + fontSizeName + 1.5, maxWidth, Font.BOLD, fontSizeValue);

		} else if(!model.dataEmbalagem.isEmpty()) {
			draw.string("DATA DE EMBALAGEM", xPos, yPos + fontSizeName - 1, maxWidth, Font.BOLD, (fontSizeValue - 1.3));

			draw.string(model.dataEmbalagem, xPos, yPos + fontSizeName + 1.5, maxWidth, Font.BOLD, fontSizeValue);

		}
		
		
		// Moves to 15 mm whether or not a date was drawn, so the expiry lines land at 17 and 19.5
		// mm.
		yPos += 5;
		
		if(!model.dataValidade.isEmpty()) {
			draw.string("DATA DE VALIDADE", xPos, (yPos += fontSizeName - 1), maxWidth, Font.BOLD, (fontSizeValue - 1.3));

			draw.string(model.dataValidade, xPos, (yPos += fontSizeName - 0.5), maxWidth, Font.BOLD, fontSizeValue);
			
		}
				
				
				
		// The footer is fixed at 25 - 4 + 1.5 = 22.5 mm and restores the full 36 mm width.
		yPos = this.heightMm - 4;
		
		maxWidth = this.widthMm - (xPos * 2);
		draw.string("RASTREIE EM " + model.site, xPos, yPos + 1.5, maxWidth, Font.BOLD, 3);
		 

	
		
	}
	

	/** Modelo usado para acomodar todas as variaveis que serao impressas na etiqueta */
	public static class Model {
		
		private String urlQrCode;
		
		private String dataEntrega;
		private String dataEmbalagem;
		private String dataFabricacao;
		private String dataValidade;
		
		private String codigoRastreamento;
		
		private String textoProduto;
		
		private String site;
		
		
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;
		
		
		/**
		 * Replaces nulls with empty strings, supplies the default site, shortens it with shortSite
		 * and upper-cases last, so every later change is upper-cased too.
		 */
		private Model setup() {
			
			// ONLY FOR CHECKING NULL REFS
			LabelUtil.nullStringsToEmpty(this);
			
			if(this.site.isEmpty()) {
				this.site = "www.nordano.com.br";
			}
			
			this.site = LabelUtil.shortSite(this.site);
			
			//Must be the last setup operation
			LabelUtil.stringsToUpperCase(this);
						
			// Returns this so the constructor can keep the normalized model.
			return this;
		}
		
		public Model setDataEntrega(String dataEntrega) {
			this.dataEntrega = dataEntrega;
			return this;
		}
		
		public Model setDataEmbalagem(String dataEmbalagem) {
			this.dataEmbalagem = dataEmbalagem;
			return this;
		}
		
		public Model setDataValidade(String dataValidade) {
			this.dataValidade = dataValidade;
			return this;
		}
		
		public Model setCodigoRastreamento(String codigoRastreamento) {
			this.codigoRastreamento = codigoRastreamento;
			return this;
		}
		
		public Model setUrlQrCode(String urlQrCode) {
			this.urlQrCode = urlQrCode;
			return this;
		}

		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}

		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}
		
		public Model setSite(String site) {
			this.site = site;
			return this;
		}
		
		public Model setTextoProduto(String textoProduto) {
			this.textoProduto = textoProduto;
			return this;
		}
		
		public Model setDataFabricacao(String dataFabricacao) {
			this.dataFabricacao = dataFabricacao;
			return this;
		}
	}

	
	@Override
	public int getEtiquetasPorPagina() {
		return etiquetasPagina;
	}

	@Override
	protected Double getWidthMm() {
		return widthMm;
	}

	@Override
	protected Double getHeightMm() {
		return heightMm;
	}

	@Override
	protected Double getXOffsetMm() {
		return xOffsetMm;
	}

	@Override
	protected Double getYOffsetMm() {
		return yOffsetMm;
	}

	@Override
	protected Double getXGapMm() {
		return xGapMm;
	}
	/**
	 * Always true for this size.
	 */
	@Override
	public boolean rotateOnPrint() {
		return rotateOnPrint;
	}
	
	
}
