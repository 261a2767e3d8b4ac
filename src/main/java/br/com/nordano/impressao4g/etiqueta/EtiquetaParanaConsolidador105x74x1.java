/*
 * Draws one consolidated-lot label, 105 mm wide, from the data held in a nested Model, and reports
 * its size, offsets, gap and rotation to the abstract base class through overridden getters.
 * Construction passes the model's dpi to the base class, can add the printer offsets from
 * ImpressaoSettings, and then runs Model.setup so later checks see normalised strings. draw places
 * the QR code and barcode at fixed spots, then writes the text rows top-down by moving one running
 * yPos, in millimetres. Several rows exist only when their field is non-empty, and whether
 * nomeDestino is empty shifts both the barcode and the spacing.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public class EtiquetaParanaConsolidador105x74x1 extends AbstractDrawableLabel implements DrawableLabel {

    private final Double widthMm = 105d;
    private final Double heightMm = 72d;

    /**
     * Not final, because the settings constructor adds the configured offsets to these zero bases
     * after delegating.
     */
    private Double xOffsetMm = 0d;
    private Double yOffsetMm = 0d;
    private final Double xGapMm = 2.25d;
    private final Integer etiquetasPagina = 1;
    private final boolean rotateOnPrint = false;
    private final Model model;

    /**
     * Delegates with false so initVariables is not run at that point, and calls it only after both
     * offsets include the settings values.
     */
    public EtiquetaParanaConsolidador105x74x1(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();
        initVariables();
    }

    public EtiquetaParanaConsolidador105x74x1(Model model, Boolean isInitVariables) {
        super(model.getDpi());
        if (isInitVariables) {
        	initVariables();
        }
        // setup's result is stored, so every later read in draw sees the normalised and
        // upper-cased fields.
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D graphics, boolean withRuler) {

        Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

        final String fontName = "Consolas";
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);

        draw.qrcode(model.urlQrCode, widthMm - 22, 29, 20);
        draw.poweredByNordanoShortFont(widthMm - 22, 28, 3);
        // With no destination name the barcode is 10 mm tall at y 72 - 18.5 = 53.5; otherwise it
        // is 9 mm tall at y 54.
        double alturaCodigoBarra = model.isNomeDestinoVazio() ? 10 : 9;
        double yPosCodigoBarra = model.isNomeDestinoVazio() ? heightMm - 18.5 : heightMm - 18;
        
        // The type is lower-cased before it is compared with the TipoCodigoDeBarras constants; a
        // type matching none of them draws no barcode. DUN-14 and interleaved 2 of 5 both encode
        // model.ean13 and start at x 26, while EAN-13 starts at x 30.
        if (!model.tipoCodigoBarras.isEmpty()) {
        	if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
        		draw.ean13(model.ean13, widthMm - 75, yPosCodigoBarra, 50, alturaCodigoBarra);
        	} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
        		draw.dun14(model.ean13, widthMm - 79, yPosCodigoBarra, 50, alturaCodigoBarra);
        	} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
        		draw.intercalado2a5(model.ean13, widthMm - 79, yPosCodigoBarra, 50, alturaCodigoBarra);
        	}
        }
    
        if (model.containsBarra) {
            draw.labelOrigemRastreada(graphics, 2, 64, 105, 6);
        }
        

        // All positions and sizes are in millimetres; yPos is advanced before each row is drawn,
        // so it marks where that row is placed.
        double xPos = 2;
        double maxWidth = widthMm - 4;
        double yPos = 2;
        double fontSizeName = 5;
        double fontSizeValue = 3;
        double minFontSize = 2.5;
        double fontSizeEmpresa = 4;
        double fontPesoLiquido = 8;
        double espaco = 1;

        
        // Trace with a destination name: destino at y 7, product at 12, company at 17, document at
        // 21, address at 25. Without one: product at 7, company at 13, document at 17, address at
        // 21.
        if(!model.isNomeDestinoVazio()) {
        	draw.centeredString(model.nomeDestino, xPos, yPos += fontSizeName, maxWidth, Font.BOLD, fontSizeName);
        }

        draw.centeredString(model.textoProdutoComplemento, xPos, yPos += fontSizeName, maxWidth, Font.BOLD, fontSizeName);

        yPos += model.isNomeDestinoVazio() ? fontSizeName + 1 : fontSizeName;
        // The supplier block uses a narrower width of 84 mm, and it is set back to 101 mm once
        // that block ends.
        maxWidth = widthMm - 21;

        draw.string(model.nomeEmpresa, xPos, yPos, maxWidth, Font.BOLD, fontSizeEmpresa);

        yPos += fontSizeValue + espaco;
        draw.string((model.documentoIsCpf ? "CPF: " : "CNPJ: ") + model.documentoFornecedor, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);

        if (!model.inscricaoRural.isEmpty()) {
        	// The I.E. is written on the same row as the CPF/CNPJ, starting at x 49.
        	draw.string("I.E.: " + model.inscricaoRural, xPos + 47, yPos, maxWidth, Font.BOLD, fontSizeValue);
        }
        
        yPos += fontSizeValue + espaco;
        draw.enderecoString
                (model.logradouroFornecedor, model.numeroFornecedor, model.complementoFornecedor, model.bairroFornecedor, xPos, yPos, maxWidth, 1, fontSizeValue, minFontSize);

        // Both parts start empty, so the CEP/location row and its yPos step happen only when at
        // least one is present.
        String codigoPostalFornecedor = "";
        String localizacaoFornecedor = "";
        
        if (!model.codigoPostalFornecedor.isEmpty()) {
        	codigoPostalFornecedor = "CEP: " + model.codigoPostalFornecedor + "  ";
        }
        
        if (!model.localizacaoFornecedor.isEmpty()) {
        	localizacaoFornecedor = model.localizacaoFornecedor;
        }
        
        if (!codigoPostalFornecedor.isEmpty() || !localizacaoFornecedor.isEmpty()) {
	        yPos += fontSizeValue + espaco;
	        // Uses 3 mm less width than the rest of the supplier block, 81 mm in all.
	        draw.string(codigoPostalFornecedor + localizacaoFornecedor, xPos, yPos, maxWidth - 3, Font.BOLD, fontSizeValue);
        }
        
        maxWidth = widthMm - 4;
        yPos += fontSizeValue + espaco;
        
        // Prefers the packing date and falls back to the delivery date; when both are empty the
        // row is skipped, but yPos still moves on.
        String dataConsolidacao = !model.dataEmbalagem.isEmpty() ? model.dataEmbalagem : model.dataEntrega;
        if (!dataConsolidacao.isEmpty()) {
            draw.string("DATA DE CONSOLIDAÇÃO: " + dataConsolidacao, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
        }

        yPos += fontSizeValue + espaco;
        String labelLoteConsolidadeRastreamento = "LOTE CONSOLIDADO/RASTREAMENTO:";
        String codigoRastreamento = model.codigoRastreamento;
        // Without a numeric code the label and code go on one row with no space between them. With
        // one, the label gets its own row and the code follows 3 mm lower, so codes ABC and 123
        // print as ABC (123).
        if (Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
        	codigoRastreamento = String.format("%s%s", labelLoteConsolidadeRastreamento, codigoRastreamento);
        } else {
        	codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
        	draw.string(labelLoteConsolidadeRastreamento, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
        	yPos += fontSizeValue;
        }
        draw.string(codigoRastreamento, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);

        if (!model.capacidade.isEmpty()) {
        	// The net content row drops 8 mm when there is no destination name, or 6 mm when there
        	// is.
        	yPos += model.isNomeDestinoVazio() ? fontPesoLiquido : fontPesoLiquido - 2;
        	// An exact L unit is kept as is, and any other unit is lower-cased before it is shown.
        	String unidadePeso = model.unidade.equals("L") ? model.unidade : model.unidade.toLowerCase();
        	String[] infoLabel = definindoLabelPeso(unidadePeso);
        
            draw.string(infoLabel[0], xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
            // Index 1 of the array is the x offset in mm, parsed here, so the 8 mm value sits 24
            // mm in after PESO LÍQUIDO or 16 mm in after CONTEÚDO.
            draw.string(model.embalagem.getTextoEmbalagemUnidadeAjustada(), xPos + Integer.valueOf(infoLabel[1]), yPos, maxWidth, Font.BOLD, fontPesoLiquido);

        }
        
        if (!model.dataValidade.isEmpty()) {
        	// Both branches come to 4 mm, so this row is always 4 mm below the row above it.
        	yPos += model.isNomeDestinoVazio() ? fontSizeValue + espaco : fontSizeValue + 1;
        	draw.string("VALIDADE: " + model.dataValidade, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
        }
        
        if (!model.infoConservacao.isEmpty()) {
        	// Set to an absolute row, 52 or 53 mm, not a step from the row above, so the storage
        	// text keeps its place however many rows came before it.
        	yPos = model.isNomeDestinoVazio() ? 52 : 53;
            draw.string(model.infoConservacao, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
        }
    }
    
    /**
     * Returns a two-slot array: the caption in slot 0 and the x offset for the value, as a string,
     * in slot 1. A unit equal to KG, ignoring case and surrounding spaces, gets the net-weight
     * caption, and any other unit gets the content caption.
     */
    private String[] definindoLabelPeso(String unidadePeso) {
    	String[] dados = new String[2];
    	if (unidadePeso.trim().equalsIgnoreCase("KG")) {
    		dados[0] = "PESO LÍQUIDO: ";
    		dados[1] = "24";
    		return dados;
    	}
    		
    	dados[0] = "CONTEÚDO: ";
    	dados[1] = "16";
    	return dados;
	}

	/**
	 * Mutable holder filled by chained setters, each returning this; setup must run before draw,
	 * which the outer constructor does.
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
        private boolean documentoIsCpf;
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
        private String nomeDestino;
        
        /**
         * Defaults to DPI_203; the outer constructor reads it through getDpi before setup runs.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Runs LabelUtil.nullStringsToEmpty first, because the isEmpty checks that follow would
         * fail on a null field.
         */
        private Model setup() {
            LabelUtil.nullStringsToEmpty(this);
            
            if (!documentoFornecedor.isEmpty()) {
                // Whether the document is a CPF is decided from the raw value, before
                // formatarDocumento rewrites it.
                documentoIsCpf = LabelUtil.isCPF(documentoFornecedor);
                documentoFornecedor = LabelUtil.formatarDocumento(documentoFornecedor);
            }
            
            if (!codigoPostalFornecedor.isEmpty()) {
            	codigoPostalFornecedor = LabelUtil.formatarCEP(codigoPostalFornecedor);
            }
            
            // The Embalagem is built from capacidade and unidade before the upper-casing pass, so
            // it receives them as they stood at that point.
            embalagem = new Embalagem().setCapacidade(capacidade).setUnidade(unidade);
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

        public Model setDataValidade(String dataValidade) {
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

		public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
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

		public String getNomeDestino() {
			return nomeDestino;
		}

		public Model setNomeDestino(String nomeDestino) {
			this.nomeDestino = nomeDestino;
			return this;
		}
		
		/**
		 * Calls isEmpty directly, so nomeDestino must be non-null, which is the case once setup
		 * has run.
		 */
		public boolean isNomeDestinoVazio() {
			return this.nomeDestino.isEmpty();
		}
		
    }

    /**
     * This layout prints one label per page, without rotation.
     */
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

    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }
}
