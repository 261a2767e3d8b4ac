/*
 * Lays out one unrotated 100 x 100 mm label per page from the values in the nested Model. Callers
 * fill a Model through its chained setters and pass it to a constructor, which runs Model.setup to
 * normalize it and adds the print-settings offsets before initVariables runs. draw paints onto a
 * blank canvas from the base class: QR code and branding on the right, an optional barcode near
 * the bottom, a product and packaging header, a column of optional top lines, then packer,
 * exporter, supplier and importer lines. Vertical placement flows through one running yPos in
 * millimetres, so every skipped optional line moves the lines below it up.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;

public class Etiqueta100x100x1 extends AbstractDrawableLabel implements DrawableLabel{
	
	
	private final Double widthMm = 100.0;
	private final Double heightMm = 100.0;
	
	private Double xOffsetMm = 0.0;
	private Double yOffsetMm = 0.0;
	
	private final Double xGapMm = 0.0;
	
	private final Integer etiquetasPagina = 1;
	
	private final boolean rotateOnPrint = false;
	
	private final Model model;
	
	
	/**
	 * Delegates with isInitVariables false so that initVariables runs once, only after the
	 * printer's x and y offsets have been added to the zero defaults.
	 */
	public Etiqueta100x100x1(Model model, ImpressaoSettings impressaoSettings) {
		
		this(model, false);
		
		this.xOffsetMm += impressaoSettings.getxOffsetMm();
		this.yOffsetMm += impressaoSettings.getyOffsetMm();
		
		this.initVariables();
	}
	
	public Etiqueta100x100x1(Model model, Boolean isInitVariables) {
		// The dpi is read from the model before setup runs, so it is the value set through setDpi
		// or the DPI_203 default. isInitVariables is unboxed and must not be null.
		super(model.getDpi());
		if(isInitVariables)
			this.initVariables();
		
		// setup returns the same model after normalizing it, so draw always works on normalized
		// values.
		this.model = model.setup();
	}
	
	
	
	@Override
	public void draw(Graphics2D graphics, boolean withRuler) {
		
	    // Sizes and positions below are in millimetres and are passed to LabelDrawGraphicMm
	    // together with the label dpi.
	    Graphics2D g2d = this.blankLabelCanvas(graphics, withRuler);
	    
		String fontName = "Consolas";
						
		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
		
		
		draw.qrcode(model.urlQrCode, widthMm - 30, 20, 20);
		
		draw.poweredByNordano("BY NORDANO", widthMm - 10, 20, 90, 3);
		
		
		// setup passes every string through stringsToUpperCase, so the type is lowercased again
		// before comparison. A type that matches none of the three constants draws no barcode.
		// Each branch encodes the ean13 field, each at its own x position.
		if(!model.tipoCodigoBarras.isEmpty()) {
			if(model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
				draw.ean13(model.ean13, 34, heightMm - 12, 40, 9);
			}else if(model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
				draw.dun14(model.ean13, 29, heightMm - 12, 40, 9);
			}else if(model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
				draw.intercalado2a5(model.ean13, 30, heightMm - 12, 40, 9);
			}
		}
		
		
		double xPos = 10;
		// Keeps header text 25 mm short of the right edge, clear of the QR code placed at x 70.
		double maxWidth = widthMm - 25;
		double yPos = 4;
		double minFontSize = 2.5;
		
		String textoProdutoComplemento = model.textoProdutoComplemento;
		double fontSize = 4;
		
		// yPos is advanced before use, so the first header line sits at 4 + 4 = 8 mm.
		draw.centeredString(textoProdutoComplemento, xPos, (yPos += fontSize), maxWidth, Font.BOLD, fontSize);
		


		
		fontSize = 3;
		
		String tokenEmbalagem = model.getEmbalagem().getToken();
		String embalagemComplemento = model.getEmbalagem().getTextoEmbalagemUnidadeAjustada();
		
		// With maxWidth 75 this is 25, so the token is centred in a 37.5 mm box starting at x 15
		// and the complement starts at x 43 in a 12-point-larger font. Both share yPos 8 + 3 + 6 =
		// 17.
		double posicaoPeso = maxWidth / 3;
		
		draw.centeredString(tokenEmbalagem, posicaoPeso - 10 , yPos += (fontSize + 6), maxWidth / 2, Font.BOLD, fontSize);
		
		draw.string(embalagemComplemento, posicaoPeso +  18, yPos, maxWidth / 2, Font.BOLD, fontSize + 9);
		
		


		// === TOP ITEMS ===
		
		double maxWidthTopItems = 58;
		// From here the column is 58 mm wide; it is widened again for the lower block.
		maxWidth = maxWidthTopItems;
		
		yPos += 1;
		
		// Starting from 17 + 1, the tracking line lands at 22 and the site line at 26.
		draw.string("COD RASTREAMENTO: " + model.codigoRastreamento, xPos, (yPos += fontSize + 1), maxWidth, Font.PLAIN,  fontSize);
		draw.string("RASTREIE EM: " + model.site, xPos, (yPos += fontSize + 1), maxWidth, Font.PLAIN,  fontSize);
		yPos += 1;
				
				
		// Each of the four optional lines advances yPos by the font size only when its field is
		// non-empty.
		if(!model.categoria.isEmpty())
			draw.string("CATEGORIA: " + model.categoria, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
		
		
		if(!model.pesoBruto.isEmpty())
			draw.string("PESO BRUTO: " + model.pesoBruto, xPos, (yPos += fontSize), maxWidth, Font.PLAIN,  fontSize);
		
		
		if(!model.origem.isEmpty())
			draw.string("ORIGEM: "  + model.origem, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
		
		
		if(!model.lote.isEmpty())
			draw.string("LOTE: "  + model.lote, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
		
		
		// Start: Far-fetched code to align the top right items
		boolean anyInfoBeforeIsEmpty = model.categoria.isEmpty() 
				|| model.pesoBruto.isEmpty() 
				|| model.origem.isEmpty() 
				|| model.lote.isEmpty()
				|| model.calibre.isEmpty();
		
		
		// CALIBRE takes the narrower 38 mm width only when categoria, pesoBruto, origem, lote and
		// calibre are all present and cultivar is present too, leaving room for CULTIVAR on the
		// same line. An empty calibre forces the flag true so cultivar moves to its own line.
		if(!model.calibre.isEmpty()) {
			
			double maxWidthCalibre = (anyInfoBeforeIsEmpty || model.cultivar.isEmpty()) ? maxWidthTopItems : 38;

			draw.string("CALIBRE: "  + model.calibre, xPos, (yPos += fontSize + 1), maxWidthCalibre, Font.PLAIN, fontSize);
		} else
			anyInfoBeforeIsEmpty = true;
		

	
		// With all five earlier fields filled, CULTIVAR is drawn at x 50 on the calibre line
		// without moving yPos. Otherwise it takes a new 58 mm line at x 10.
		if(!model.cultivar.isEmpty()) {
			double maxWidthCultivar = (anyInfoBeforeIsEmpty) ? maxWidthTopItems : 40;
			
			double xPosCultivar = anyInfoBeforeIsEmpty ? xPos : xPos + 40;
			double yPosCultivar = (anyInfoBeforeIsEmpty) ? (yPos += fontSize + 1) : yPos;
			
			draw.string("CULTIVAR: "  + model.cultivar, xPosCultivar, yPosCultivar, maxWidthCultivar, Font.PLAIN, fontSize);
		}
		// End: Far-fetched code to align the top right items
		
		
		
		if(!model.zonaProducao.isEmpty())
			draw.string("ZONA DE PRODUCAO: " + model.zonaProducao, xPos, (yPos += fontSize + 1), maxWidth, Font.PLAIN, fontSize);
			
		// setup clears dataFabricacao whenever dataEmbalagem is set, and this else-if prints at
		// most one of the two dates, with the packing date first.
		if(!model.dataEmbalagem.isEmpty()) 
			draw.string("DATA DE EMBALAGEM: " + model.dataEmbalagem, xPos, (yPos += fontSize + 1), maxWidth, Font.PLAIN,  fontSize);
		else if(!model.dataFabricacao.isEmpty())
			draw.string("DATA DE FABRICAÇÃO: " + model.dataFabricacao, xPos, (yPos += fontSize + 1), maxWidth, Font.PLAIN, fontSize);


        yPos += 2;
	
		
		
		
        
        //=== EXTERNAL ITEMS ===
        
		yPos = (yPos < 40) ? 40 : yPos;
		
		// The lower block spans 100 - 2 * 10 = 80 mm, wider than the top column.
		maxWidth = widthMm - (xPos * 2);
		
        draw.string("EMBALADO POR: " +  model.nomeOrigem, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
		yPos += 2;
		draw.string("EXPORTADO POR: " + model.nomeEmpresa, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
		
		
		if(!model.codigoFornecedor.isEmpty())
			draw.string("CÓDIGO DO FORNECEDOR: " + model.codigoFornecedor, xPos, (yPos += (fontSize + 1)), maxWidth, Font.PLAIN, fontSize);
		
		// stringAdapt is also given minFontSize 2.5, the lower font bound for long addresses.
		draw.stringAdapt("ENDEREÇO: " + model.logradouroFornecedor, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize, minFontSize);

		draw.string(model.localizacaoFornecedor, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
			

        yPos += 2;
			
			
		// The whole importer block, including the document and address, is drawn only when
		// nomeDestino is set.
		if(!model.nomeDestino.isEmpty()) {
			
			draw.string("IMPORTADOR: " + model.nomeDestino, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize);
			
			if(!model.documentoDestino.isEmpty()) {
				// documentoDestinoIsCpf was set in setup from the raw document before it was
				// formatted, and picks the CPF or CNPJ prefix.
				String documentoLinha = (model.documentoDestinoIsCpf == true) ? "CPF: " : "CNPJ: ";
				documentoLinha += model.documentoDestino;
				
				fontSize = 3;
				
				draw.string(documentoLinha, xPos, (yPos += 3), maxWidth, Font.PLAIN, fontSize);
			}
			
			if(!model.logradouroDestino.isEmpty()) {
				draw.stringAdapt("ENDEREÇO: " + model.logradouroDestino, xPos, (yPos += fontSize), maxWidth, Font.PLAIN, fontSize, minFontSize);
			}
			
			// This last line uses yPos + fontSize without storing it, because nothing is drawn
			// after it.
			draw.string(model.localizacaoDestino, xPos, yPos + fontSize, maxWidth, Font.PLAIN, fontSize);
		}
	}
	
	
	
	
	private int resolveEspacoToken(String embalagemComplemento) {
		
		int length = embalagemComplemento.length();
		
		int espaco = 12;
		
		if(length > 5) {
			espaco = 16;
			
			if(length > 7) {
				espaco = 20;
			}
				
		}
		
		return espaco;
	}



	/** Modelo usado para acomodar todas as variaveis que serao impressas na etiqueta */
	public static class Model {
		
		private String urlQrCode;
		
		private String textoProdutoComplemento;
		
		private String categoria;
		private String pesoBruto;
		private String origem;
		private String lote;
		
		private String codigoRastreamento;
		
		private String cultivar;
		private String calibre;
		
		
		private String zonaProducao;
		
		
		private String dataEmbalagem;
		private String dataFabricacao;
		
		
		private String nomeOrigem;
		private String nomeEmpresa;
		private String logradouroFornecedor;
		private String localizacaoFornecedor;
		
		private String nomeDestino;
		private String logradouroDestino;
		private String localizacaoDestino;
		private boolean documentoDestinoIsCpf;
		private String documentoDestino;
		
		
		
		private String ean13;
		private String site;
		
		private String codigoFornecedor;
		
		private Embalagem embalagem = new Embalagem();
		private String tipoCodigoBarras;
		
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;
		
		
		/**
		 * Normalizes the model once, from the constructor. The order matters: defaults and
		 * document formatting come first and upper-casing comes last, so the default site and the
		 * formatted document are upper-cased as well. draw calls isEmpty on these strings, which
		 * depends on nullStringsToEmpty running first.
		 */
		private Model setup() {
			
			// ONLY FOR CHECKING NULL REFS
			LabelUtil.nullStringsToEmpty(this);
			
			// Defaults
			
			if(this.site.isEmpty()) {
				this.site = "www.nordano.com.br";
			}
			
			if(!this.dataEmbalagem.isEmpty()) {
				this.dataFabricacao = "";
			}
			
			if(!this.documentoDestino.isEmpty()) {
				// CPF detection has to read the unformatted document, so it runs before
				// formatarDocumento replaces the value.
				this.documentoDestinoIsCpf = LabelUtil.isCPF(this.documentoDestino);
				this.documentoDestino = LabelUtil.formatarDocumento(this.documentoDestino);
				
			}
			
			
			//Must be the last setup operation
			LabelUtil.stringsToUpperCase(this);
			
			// Returns this so the constructor can assign the normalized model directly.
			return this;
		}
		
		/**
		 * Each setter stores the raw value and returns this for chaining; setup has not run yet,
		 * so values may still be null or mixed case.
		 */
		public Model setUrlQrCode(String urlQrCode) {
			this.urlQrCode = urlQrCode;
			return this;
		}
		
		public Model setSite(String site) {
			this.site = site;
			return this;
		}
		
		public Model setTextoProdutoComplemento(String textoProdutoComplemento) {
			this.textoProdutoComplemento = textoProdutoComplemento;
			return this;
		}
		
		public Model setCategoria(String categoria) {
			this.categoria = categoria;
			return this;
		}
		
		
		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}

		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}
		
		public Model setPesoBruto(String pesoBruto) {
			this.pesoBruto = pesoBruto;
			return this;
		}
		
		public Model setOrigem(String origem) {
			this.origem = origem;
			return this;
		}
		
		public Model setLote(String lote) {
			this.lote = lote;
			return this;
		}
		
		public Model setCodigoRastreamento(String codigoRastreamento) {
			this.codigoRastreamento = codigoRastreamento;
			return this;
		}
		
		public Model setCultivar(String cultivar) {
			this.cultivar = cultivar;
			return this;
		}
		
		public Model setCalibre(String calibre) {
			this.calibre = calibre;
			return this;
		}
		
		public Model setZonaProducao(String zonaProducao) {
			this.zonaProducao = zonaProducao;
			return this;
		}
		
		public Model setDataEmbalagem(String dataEmbalagem) {
			this.dataEmbalagem = dataEmbalagem;
			return this;
		}
		
		public Model setDataFabricacao(String dataFabricacao) {
			this.dataFabricacao = dataFabricacao;
			return this;
		}
		
		public Model setNomeOrigem(String nomeOrigem) {
			this.nomeOrigem = nomeOrigem;
			return this;
		}
		
		public Model setNomeEmpresa(String nomeEmpresa) {
			this.nomeEmpresa = nomeEmpresa;
			return this;
		}
		
		public Model setLogradouroFornecedor(String logradouroFornecedor) {
			this.logradouroFornecedor = logradouroFornecedor;
			return this;
		}
		
		public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
			this.localizacaoFornecedor = localizacaoFornecedor;
			return this;
		}
		
		public Model setNomeDestino(String nomeDestino) {
			this.nomeDestino = nomeDestino;
			return this;
		}
		
		public Model setLogradouroDestino(String logradouroDestino) {
			this.logradouroDestino = logradouroDestino;
			return this;
		}
		
		public Model setLocalizacaoDestino(String localizacaoDestino) {
			this.localizacaoDestino = localizacaoDestino;
			return this;
		}
		
		public Model setDocumentoDestino(String documentoDestino) {
			this.documentoDestino = documentoDestino;
			return this;
		}
		
		public Model setEan13(String ean13) {
			this.ean13 = ean13;
			return this;
		}
		
		public Model setCodigoFornecedor(String codigoFornecedor) {
			this.codigoFornecedor = codigoFornecedor;
			return this;
		}
		
		/**
		 * The packaging setters delegate to the Embalagem created with the model, so they never
		 * hit a null embalagem.
		 */
		public Model setNomeEmbalagem(String nomeEmbalagem) {
			this.embalagem.setNomeEmbalagem(nomeEmbalagem);
			return this;
		}
		
		public Model setCapacidade(String capacidade) {
			this.embalagem.setCapacidade(capacidade);
			return this;
		}
		
		public Model setUnidade(String unidade) {
			this.embalagem.setUnidade(unidade);
			return this;
		}
		

		public String getTipoCodigoBarras() {
			return tipoCodigoBarras;
		}

		public Model setTipoCodigoBarras(String tipoCodigoBarras) {
			this.tipoCodigoBarras = tipoCodigoBarras;
			return this;
		}
		
		public Embalagem getEmbalagem() {
			return embalagem;
		}
		
		
	}

	
	@Override
	public int getEtiquetasPorPagina() {
		// Unboxes the fixed count of 1 label per page.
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

	
	@Override
	public boolean rotateOnPrint() {
		// Always false: the 100 x 100 mm label is printed in its drawn orientation.
		return rotateOnPrint;
	}
	

}
