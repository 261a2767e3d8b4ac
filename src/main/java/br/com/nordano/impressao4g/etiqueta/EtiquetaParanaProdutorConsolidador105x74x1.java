/*
 * Draws one 105 mm wide label with a consolidated lot's product, distributor, optional producer,
 * dates, tracking code and net content, plus a QR code and an optional barcode. Callers fill a
 * Model through chained setters, and the constructor runs Model.setup before keeping the model.
 * draw then stacks text top-down with a running yPos in millimetres, while the QR code and barcode
 * sit at fixed positions on the right. The size, offset, gap, labels-per-page and rotation getters
 * at the end give the page geometry to AbstractDrawableLabel.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public class EtiquetaParanaProdutorConsolidador105x74x1 extends AbstractDrawableLabel implements DrawableLabel{

	public static final String PRODUZIDO_POR = "PRODUZIDO POR: ";
	public static final String DISTRIBUIDO_POR = "DISTRIBUÍDO POR: ";
	public static final String PRODUZIDO_E_DISTRIBUIDO_POR = "PRODUZIDO E DISTRIBUÍDO POR: ";
	
	private final Double widthMm = 105.0d;
    private final Double heightMm = 72.0d;
    private Double xOffsetMm = 0.0d;
    private Double yOffsetMm = 0.0d;
    private final Double xGapMm = 2.25d;
    private final Integer etiquetasPagina = 1;
    private final boolean rotateOnPrint = false;
    private final Model model;

    /**
     * Nova instância com os settings de impressão de acordo com impressora especificada
     */
    public EtiquetaParanaProdutorConsolidador105x74x1(Model model, final ImpressaoSettings impressaoSettings) {
        // Passes false so initVariables does not run before the printer offsets are added; it runs
        // once below, after the offsets are set.
        this(model, false);
        // xOffsetMm and yOffsetMm start at 0, so after these two lines they equal the printer
        // settings' offsets.
        this.xOffsetMm = xOffsetMm + impressaoSettings.getxOffsetMm();
        this.yOffsetMm = yOffsetMm + impressaoSettings.getyOffsetMm();
        initVariables();
    }
    public EtiquetaParanaProdutorConsolidador105x74x1(Model model, Boolean isInitVariables) {
        // The DPI is read from the model before setup runs, so setDpi must be called before the
        // label is constructed.
        super(model.getDpi());
        if (isInitVariables)
            initVariables();

        // The label keeps the model returned by setup, so every field draw reads has been through
        // setup first.
        this.model = model.setup();
    }

	@Override
    public void draw(Graphics2D graphics, final boolean withRuler) {

        Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

        String fontName = "Consolas";
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);

        // Places the QR code at x = 105 - 25 = 80 mm, y = 20 mm, 20 mm in size, to the right of
        // the text block.
        draw.qrcode(model.urlQrCode, widthMm - 25.0d, 20.0d, 20.0d);

        draw.poweredByNordano("BY NORDANO", widthMm - 4.5d, 20.0d, 90.0d, 3.0d);
        

		// Every barcode type encodes model.ean13. The type is lowercased before matching, and a
		// type that matches none of the three branches draws no barcode.
		if (!model.tipoCodigoBarras.isEmpty()) {
			// The barcode baseline is 72 - 21 = 51 mm. EAN-13 starts at x = 57 mm and the other
			// two types start at x = 53 mm.
			double heightCodigoBarras = heightMm - 21.0d;
			if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
				draw.ean13(model.ean13, widthMm - 48.0d, heightCodigoBarras, 50.0d, 10.0d);
			} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
				draw.dun14(model.ean13, widthMm - 52.0d, heightCodigoBarras, 50.0d, 10.0d);
			} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
				draw.intercalado2a5(model.ean13, widthMm - 52.0d, heightCodigoBarras, 50.0d, 10.0d);
			}
		}
		// Sales info is drawn only when there is no ean13 value, and it takes the barcode area:
		// centred from x = 49 mm, 54 mm wide, at y = 59 mm.
		if(Strings.isNullOrEmpty(model.ean13) && !Strings.isNullOrEmpty(model.infoVenda)) {		
			draw.centeredString(model.infoVenda, widthMm - 56.0d, heightMm - 13.0d, widthMm - 51.0d, Font.BOLD, 8.0d);
		}
		
		if (model.containsBarra) {
			draw.labelOrigemRastreada(graphics, 2.0d, 64.0d, 105.0d, 6.0d);
		}
		// yPos acts as a baseline cursor in mm. Each text line advances it by the font size plus
		// espaco, so a line at 3.0 adds 4 mm and a producer line at 2.5 adds 3.5 mm.
		double xPos = 2.0d; 
		double maxWidth = widthMm - 4.0d;
		double yPos = 2.0d;
		double fontSizeName = 5.0d;
		double fontSizeValue = 3.0d;
		double minFontSize = 2.5d;
		double fontSizeEmpresa = 4.0d;
		double fontPesoLiquido = 8.0d;
		double espaco = 1.0d;

		// The pre-increment sets the title baseline to 2 + 5 = 7 mm. The next line moves the
		// cursor to 11 mm for the distributor block.
		draw.centeredString(model.textoProdutoComplemento, xPos, yPos += fontSizeName, maxWidth, Font.BOLD, fontSizeName);
		yPos += fontSizeName - 1.0d;
		// The supplier block is narrowed to 84 mm wide. Full width (101 mm) is restored before the
		// dates line.
		maxWidth = widthMm - 21.0d;

		// With no producer name, the supplier is shown as both producer and distributor and no
		// producer block is drawn.
		String labelDistribuidor = Strings.isNullOrEmpty(model.nomeProdutor) ? PRODUZIDO_E_DISTRIBUIDO_POR : DISTRIBUIDO_POR;
		draw.string(labelDistribuidor, xPos, yPos, maxWidth, Font.BOLD,fontSizeValue);
		yPos += (fontSizeValue + espaco);
		// The company name uses a 4.0 font but the cursor advances by only fontSizeValue + espaco
		// (4 mm). From label y = 11 mm, the baselines are 15 mm for the name, 19 mm for the
		// document and 23 mm for the address.
		draw.string(model.nomeEmpresa, xPos, yPos, maxWidth, Font.BOLD, fontSizeEmpresa);
		yPos += (fontSizeValue + espaco);
		draw.string(model.getDocumentoFornecedorFormatado(), xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
        if(!Strings.isNullOrEmpty(model.inscricaoRural)) {
            // The supplier's state registration shares the document line, shifted 47 mm right.
            draw.string(model.getInscricaoRuralFornecedorFormatada(), xPos + 47.0d, yPos, maxWidth, Font.BOLD, fontSizeValue);
        }
		yPos += (fontSizeValue + espaco);
		draw.enderecoString(model.logradouroFornecedor, model.numeroFornecedor, model.complementoFornecedor, model.bairroFornecedor,
				xPos, yPos, maxWidth - 5, Font.BOLD, fontSizeValue, minFontSize);
		String codigoPostalFornecedor = "", localizacaoFornecedor = "";
		if (!Strings.isNullOrEmpty(model.codigoPostalFornecedor)) {
			codigoPostalFornecedor = "CEP: " + model.codigoPostalFornecedor + "  ";
		}
		if (!Strings.isNullOrEmpty(model.localizacaoFornecedor)) {
			localizacaoFornecedor = model.localizacaoFornecedor;
		}
		// The CEP/location line and its 4 mm advance happen only when at least one of the two is
		// present. With both missing, the block ends at 23 mm instead of 27 mm.
		if (!Strings.isNullOrEmpty(codigoPostalFornecedor) || !Strings.isNullOrEmpty(localizacaoFornecedor)) {
			yPos += (fontSizeValue + espaco);
			draw.string(codigoPostalFornecedor + localizacaoFornecedor, xPos, yPos, 75.0d, Font.BOLD, fontSizeValue);
		}

		maxWidth = widthMm - 4.0d;

		double fontSizeProdutor = 2.5d;
		yPos += espaco;
		final double offsetProdutor = 2.0d;
		final double maxWidthProdutor = 75.0d;

		if (!Strings.isNullOrEmpty(model.nomeProdutor)) {
			// Producer lines are indented 2 mm and use a 2.5 font. From 27 + 1 = 28 mm, the name,
			// document, address and CEP lines land at 31.5, 35, 38.5 and 42 mm.
			draw.string(PRODUZIDO_POR + model.nomeProdutor, xPos + offsetProdutor, yPos += (fontSizeProdutor + espaco),
					maxWidthProdutor, Font.BOLD, fontSizeProdutor);

			// With one of the two values empty, the "%s %s" format leaves a stray leading or
			// trailing space.
			draw.string(String.format("%s %s", model.getDocumentoProdutorFormatado(), model.getInscricaoRuralProdutorFormatada()),
					xPos + offsetProdutor, yPos += (fontSizeProdutor + espaco), maxWidthProdutor, Font.BOLD, fontSizeProdutor);

			draw.enderecoString(model.logradouroProdutor, model.numeroProdutor, model.complementoProdutor, model.bairroProdutor,
					xPos + offsetProdutor, yPos += (fontSizeProdutor + espaco), maxWidthProdutor,
					Font.BOLD, fontSizeProdutor, minFontSize);

			String codigoPostalProdutor = "", localizacaoProdutor = "";
			yPos += (fontSizeProdutor + espaco);

			if (!Strings.isNullOrEmpty(model.codigoPostalProdutor)) {
				codigoPostalProdutor = String.format("CEP: %s ", model.codigoPostalProdutor);
			}

			if (!Strings.isNullOrEmpty(model.localizacaoProdutor)) {
				localizacaoProdutor = model.localizacaoProdutor;
			}

			// This line is drawn even when both CEP and location are empty, giving a single-space
			// string.
			draw.string(String.format("%s %s", codigoPostalProdutor, localizacaoProdutor), xPos + offsetProdutor, yPos,
					maxWidthProdutor, Font.BOLD, fontSizeProdutor);
		} else 
			yPos = 42.0d;
				
		 // From 42 mm, the dates line sits at 46 mm and the tracking block starts at 50 mm.
		 yPos += (fontSizeValue + espaco);

         // The packing date takes priority. The delivery date is used only when the packing date
         // is empty, and the line is skipped if both are empty.
         String dataConsolidacao = !model.dataEmbalagem.isEmpty() ? model.dataEmbalagem : model.dataEntrega;

		if (!dataConsolidacao.isEmpty()) {
			draw.string("DATA DE CONSOLIDAÇÃO: "+dataConsolidacao, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);

		}
		if (!model.dataValidade.isEmpty()) {
			// The expiry date shares the dates line, offset 55 mm to the right.
			draw.string("VALIDADE: " + model.dataValidade, xPos + 55.0d, yPos, maxWidth, Font.BOLD, fontSizeValue);

		}
		yPos += (fontSizeValue + espaco);

		String labelLoteConsolidadeRastreamento = "LOTE CONSOLIDADO/RASTREAMENTO:";
        String codigoRastreamento = model.codigoRastreamento;
        // With no numeric code, the caption and code form one line at 50 mm. Otherwise the caption
        // sits at 50 mm, and "code (numeric)" goes 3 mm lower at 53 mm.
        if (Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
          codigoRastreamento = String.format("%s%s", labelLoteConsolidadeRastreamento, codigoRastreamento);
        } else {
          codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
          draw.string(labelLoteConsolidadeRastreamento, xPos, yPos, maxWidth, Font.BOLD,fontSizeValue);
          yPos += (fontSizeValue);
        }
		
		draw.string(codigoRastreamento, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
		if(!model.capacidade.isEmpty()) {
		// The net-content line sits 6.2 mm below the tracking line, for example 50 + 6.2 = 56.2
		// mm, leaving room for the 8.0 value font.
		yPos += (fontPesoLiquido - 1.8d);
		// Only an exact "L" keeps its case; any other unit is lowercased. definindoLabelPeso
		// compares case-insensitively, so this affects the unit text, not the caption choice.
		String unidadePeso = model.unidade.equals("L") ? model.unidade : model.unidade.toLowerCase();	
	    String[] infoLabel = definindoLabelPeso(unidadePeso);	
		draw.string(infoLabel[0], xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
		// The value starts at the caption's offset: 24 mm after "PESO LÍQUIDO: " or 16 mm after
		// "CONTEÚDO: ". It is limited to 101 - 78 = 23 mm.
		draw.string(model.embalagem.getTextoEmbalagemUnidadeAjustada(),
				xPos + Integer.valueOf(infoLabel[1]) , yPos, maxWidth - 78.0d, Font.BOLD, fontPesoLiquido);
		}
		
		if (!model.infoConservacao.isEmpty()) {
			// Conservation info uses a fixed baseline of 63.4 mm, whatever the cursor reached, so
			// it can overlap the lines above when they run long.
			yPos = 63.4d;
			draw.string(model.infoConservacao, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
		}
	}
	/**
	 * Retorna o rótulo do peso e, na segunda posição, o deslocamento horizontal do valor.
	 */
	private String[] definindoLabelPeso(String unidadePeso) {
		String[] dados = new String[2];
		// The unit is trimmed and compared ignoring case, so "kg", " KG" and "Kg" all give the
		// net-weight caption. Any other unit, such as "L" or "g", gives "CONTEÚDO: " with offset
		// 16.
		if(unidadePeso.trim().equalsIgnoreCase("KG")) {
			dados[0] = "PESO LÍQUIDO: ";
			dados[1] = "24";
			return dados;
		}
		dados[0] = "CONTEÚDO: ";
		dados[1] = "16";
		return dados;
    }
	
	
	/**
	 * Holds the label data. Every setter returns this for chaining. The constructor calls setup
	 * before draw reads any field.
	 */
	public static class Model {

		
		private String urlQrCode;
		private boolean containsBarra;
		private String textoProdutoComplemento;
		private String nomeEmpresa;
		private String logradouroFornecedor;
		private String numeroFornecedor;
		private String complementoFornecedor;
		private String bairroFornecedor;
		private String codigoPostalFornecedor;
		private String localizacaoFornecedor;
	    private String documentoFornecedor;
		private String inscricaoRural;
		
		private String dataValidade;
		private String dataEmbalagem;
		private String dataEntrega;
	
	
		private String codigoRastreamento;
		private String unidade;
	    private String capacidade;
		private String infoConservacao;		
		private String ean13;
		private Embalagem embalagem;	
		private String codigoRastreamentoNumerico;	
		private String tipoCodigoBarras;
		
		private String nomeProdutor;		
	    private String documentoProdutor;
	    private String inscricaoRuralProdutor;
		private String logradouroProdutor;
		private String numeroProdutor;
		private String complementoProdutor;
		private String bairroProdutor;
		private String codigoPostalProdutor;
		private String localizacaoProdutor;

		private String infoVenda;
		
		/**
		 * The default is 203 DPI. The constructor reads this value before setup runs.
		 */
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;
			
		/**
		 * draw calls isEmpty() without a null check on tipoCodigoBarras, dataEmbalagem,
		 * dataEntrega, dataValidade, capacidade, infoConservacao and unidade's equals, so these
		 * must be non-null when setup returns. The CEPs are formatted and embalagem receives
		 * capacidade and unidade before stringsToUpperCase runs.
		 */
		private Model setup() {
			LabelUtil.nullStringsToEmpty(this);				
			if (!Strings.isNullOrEmpty(this.codigoPostalFornecedor)) {
				this.codigoPostalFornecedor = LabelUtil.formatarCEP(this.codigoPostalFornecedor);
			}
			if (!Strings.isNullOrEmpty(codigoPostalProdutor)) {
				this.codigoPostalProdutor = LabelUtil.formatarCEP(this.codigoPostalProdutor);
			}				
			this.embalagem = new Embalagem().setCapacidade(this.capacidade).setUnidade(this.unidade);
			LabelUtil.stringsToUpperCase(this);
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
	
		public Model setNomeEmpresa(String nomeEmpresa) {
			this.nomeEmpresa = nomeEmpresa;
			return this;
		}	

		public Model setLogradouroFornecedor(String logradouroFornecedor) {
			this.logradouroFornecedor = logradouroFornecedor;
			return this;
		}	

		public Model setNumeroFornecedor(String numeroFornecedor) {
			this.numeroFornecedor = numeroFornecedor;
			return this;
		}

		public Model setComplementoFornecedor(String complementoFornecedor) {
			this.complementoFornecedor = complementoFornecedor;
			return this;
		}

		public Model setBairroFornecedor(String bairroFornecedor) {
			this.bairroFornecedor = bairroFornecedor;
			return this;
		}
		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}
	
		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}

		public Model setCodigoPostalFornecedor(String codigoPostalFornecedor) {
			this.codigoPostalFornecedor = codigoPostalFornecedor;
			return this;
		}

		public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
			this.localizacaoFornecedor = localizacaoFornecedor;
			return this;
		}
		public Model setInscricaoRural(String inscricaoRural) {
			this.inscricaoRural = inscricaoRural;
			return this;
		}
		public Model setDataValidade(final String dataValidade) {
			this.dataValidade = dataValidade;
			return this;
		}
		public Model setDataEmbalagem(String dataEmbalagem) {
			this.dataEmbalagem = dataEmbalagem;
			return this;
		}
        public Model setDocumentoFornecedor(String documentoFornecedor) {
        	this.documentoFornecedor = documentoFornecedor;
			return this;
		}
    
        public Model setTextoProdutoComplemento(String textoProdutoComplemento) {
			this.textoProdutoComplemento = textoProdutoComplemento;
			return this;
		}
        public Model setUnidade(String unidade) {
			this.unidade = unidade;
			return this;
		}	
	    public Model setCapacidade(String capacidade) {
			this.capacidade = capacidade;
			return this;
		}

		public Model setInfoConservacao(String infoConservacao) {
			this.infoConservacao = infoConservacao;
			return this;
		}
	
        public Model setEan13(String ean13) {
			this.ean13 = ean13;
			return this;
		}
        public Model setContainsBarra(boolean containsBarra) {
			this.containsBarra = containsBarra;
			return this;
		}
		public String getDataEntrega() {
			return dataEntrega;
		}
		public Model setDataEntrega(String dataEntrega) {
			this.dataEntrega = dataEntrega;
			return this;
		}

		public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico)
	    {
		    this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
		    return this;
	    }
		public String getTipoCodigoBarras() {
			return tipoCodigoBarras;
		}
		public Model setTipoCodigoBarras(String tipoCodigoBarras) {
			this.tipoCodigoBarras = tipoCodigoBarras;
			return this;
		}
		public Model setDocumentoProdutor(String documentoProdutor) {
			this.documentoProdutor = documentoProdutor;
			return this;
		}
		public Model setInscricaoRuralProdutor(String inscricaoRuralProdutor) {
			this.inscricaoRuralProdutor = inscricaoRuralProdutor;
			return this;
		}
		public Model setLogradouroProdutor(String logradouroProdutor) {
			this.logradouroProdutor = logradouroProdutor;
			return this;
		}
		public Model setNumeroProdutor(String numeroProdutor) {
			this.numeroProdutor = numeroProdutor;
			return this;
		}
		public Model setComplementoProdutor(String complementoProdutor) {
			this.complementoProdutor = complementoProdutor;
			return this;
		}
		public Model setBairroProdutor(String bairroProdutor) {
			this.bairroProdutor = bairroProdutor;
			return this;
		}
		public String getDocumentoFornecedorFormatado() {
			if (!Strings.isNullOrEmpty(this.documentoFornecedor)) {
				// LabelUtil.isCPF picks the "CPF" or "CNPJ" prefix, giving for example "CPF:
				// <formatted number>". An empty or null document returns "", which draw still
				// passes on as an empty line.
				String tipoDocumento = LabelUtil.isCPF(this.documentoFornecedor) ? "CPF" : "CNPJ";
				return String.format("%s: %s", tipoDocumento, LabelUtil.formatarDocumento(this.documentoFornecedor));
			}
			return "";
		}
		public String getDocumentoProdutorFormatado() {
			if (!Strings.isNullOrEmpty(this.documentoProdutor)) {
				String tipoDocumento = LabelUtil.isCPF(this.documentoProdutor) ? "CPF" : "CNPJ";
				return String.format("%s: %s", tipoDocumento, LabelUtil.formatarDocumento(this.documentoProdutor));
			}
			return "";
		}
		/**
		 * Producer and supplier registrations are both prefixed "I.E.: ". An empty value returns
		 * "" rather than the bare prefix.
		 */
		public String getInscricaoRuralProdutorFormatada() {
			if (!Strings.isNullOrEmpty(this.inscricaoRuralProdutor)) {
				return String.format("I.E.: %s", this.inscricaoRuralProdutor);
			}
			return "";
		}
		
		public String getInscricaoRuralFornecedorFormatada() {
			if (!Strings.isNullOrEmpty(this.inscricaoRural)) {
				return String.format("I.E.: %s", this.inscricaoRural);
			}
			return "";
		}
		public Model setLocalizacaoProdutor(String localizacaoProdutor) {
			this.localizacaoProdutor = localizacaoProdutor;
			return this;
		}

		public Model setNomeProdutor(String nomeProdutor) {
			this.nomeProdutor = nomeProdutor;
			return this;
		}
		public Model setCodigoPostalProdutor(String codigoPostalProdutor) {
			this.codigoPostalProdutor = codigoPostalProdutor;
			return this;
		}

		public Model setInfoVenda(String infoVenda) {
			this.infoVenda = infoVenda;
			return this;
		}
	
	}

	@Override
	public int getEtiquetasPorPagina() {
		// One label per page.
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
    	return rotateOnPrint;
    }


}
