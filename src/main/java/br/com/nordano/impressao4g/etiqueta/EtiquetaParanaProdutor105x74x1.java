/*
 * Draws a single-column producer label, 105 mm wide, onto a Graphics2D. A Model is filled through
 * chained setters, and the constructor normalises it with setup(). draw() then places the QR code,
 * an optional barcode and tracking bar, and a column of text rows whose vertical position y grows
 * row by row. The overridden getters supply the label's size, offsets, gap, count per page and
 * rotation flag to AbstractDrawableLabel.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Etiqueta Paraná Produtor de 105x74mm em modelo de 1 coluna
 */
public class EtiquetaParanaProdutor105x74x1 extends AbstractDrawableLabel implements DrawableLabel {
	
	private final Double widthMm = 105d;
	private final Double heightMm = 72d;  // Altura da etiqueta
	
	// Offset horizontal e vertical (de um canto do canvas) para posicao da etiqueta
	// onde comecara a ser desenhada
	private Double xOffsetMm = 0d;
	/**
	 * Offsets start at zero and only the ImpressaoSettings constructor adds to them, so they are
	 * mutable while the size fields are final.
	 */
	private Double yOffsetMm = 0d;
	
	private final Double xGapMm = 2.25d;
	private final Integer etiquetasPagina = 1;                   // Quantidade de etiquetas por pagina fisica
	private final boolean rotateOnPrint = false;
 	
    private final Model model;
    
    /**
     * Passes false so initVariables() is not run early. It is called once, after the printer
     * offsets from the settings have been added.
     */
    public EtiquetaParanaProdutor105x74x1(Model model, ImpressaoSettings impressaoSettings) {
    	this(model, false);
		xOffsetMm += impressaoSettings.getxOffsetMm();
		yOffsetMm += impressaoSettings.getyOffsetMm();
		initVariables();
	}
    
	/**
	 * initVariables() runs before this.model is assigned. Model.setup() runs in both constructors,
	 * so draw() always sees a normalised model.
	 */
	public EtiquetaParanaProdutor105x74x1(Model model, Boolean isInitVariables) {
		super(model.getDpi());
		if (isInitVariables) {
			initVariables();
		}
		this.model = model.setup();
	}
	
	@Override
	public void draw(Graphics2D graphics, boolean withRuler) {
		
		final Graphics2D g2d = blankLabelCanvas(graphics, withRuler);
		final String fontName = "Consolas";
		// All coordinates below are in millimetres from the label's origin, drawn in the fixed
		// font "Consolas".
		final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
		
		// QR-Code
		draw.qrcode(model.urlQrCode, widthMm - 22, 29, 20);
		draw.poweredByNordanoShortFont(widthMm - 22, 28, 3);
		
		//Inicio codigo de barras - EAN, DUN e Intercalado 2 de 5
		if(! model.tipoCodigoBarras.isEmpty()) {
			// The comparison lowercases only the model value, so a branch matches only if the
			// TipoCodigoDeBarras constant is itself lowercase. An unmatched or empty type draws no
			// barcode. Every barcode row sits at y = 72 - 18.5 = 53.5 mm. EAN-13 starts at x = 30,
			// and DUN-14 and 2-of-5 start at x = 26.
			if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
				draw.ean13(model.ean13, widthMm-75, heightMm-18.5, 50, 10);
			} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
				// DUN-14 and interleaved 2-of-5 both encode the ean13 field. The model has no
				// separate field for them.
				draw.dun14(model.ean13, widthMm-79, heightMm-18.5, 50, 10);
			}else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
				draw.intercalado2a5(model.ean13, widthMm-79, heightMm-18.5, 50, 10);
			}
		}
		// Fim do codigo de barras - EAN, DUN e Intercalado 2 de 5
		
		// Barra de rastreamento  
		if (model.containsBarra)
			draw.labelOrigemRastreada(graphics, 2, 64, 105, 6);

		// Text rows advance y by font size plus gap before each draw, so y is a baseline. Example:
		// the name lands at y = 7, the company at 13, the document at 17 and the address at 21.
		double x = 2;
		double w = widthMm - 4;
		double y = 2;
		double nameSize = 5;    // product name and complement
		double keySize = 3;     // key name
		double keySizeMin = 2.5;// sized down a little bit
		double empresaSize = 4;
		double pesoSize = 8;
		double gap = 1;         // gap between lines
		y = y + nameSize; 
		draw.centeredString(model.textoProdutoComplemento, x, y, w, Font.BOLD, nameSize);         
		y += nameSize + gap;         
        draw.string(model.nomeEmpresa, x, y, w, Font.BOLD, empresaSize);                               
        y += keySize + gap;         
        draw.string((model.documentoIsCpf? "CPF: ":"CNPJ: ") + model.documentoFornecedor, x, y, w, Font.BOLD, keySize);
        if (! model.inscricaoRural.isEmpty())  
        	draw.string("I.E.: " + model.inscricaoRural, x + 47, y, w, Font.BOLD, keySize);
        y += keySize + gap;         
        
        draw.enderecoString(model.logradouroFornecedor, model.numeroFornecedor, model.complementoFornecedor, model.bairroFornecedor, x, y, w, Font.BOLD, keySize, keySizeMin);
        
		String cep = "";
		String cidadeUf = "";
		if (! model.codigoPostalFornecedor.isEmpty())
			cep = "CEP: " + model.codigoPostalFornecedor+"  ";
		if (! model.localizacaoFornecedor.isEmpty())
			cidadeUf = model.localizacaoFornecedor;
		
		// The CEP/city row and its 4 mm advance happen only if one of the two parts is present.
		// Every later row shifts up when both are empty.
		if(!cep.isEmpty() || !cidadeUf.isEmpty()) {
			y += keySize + gap;         
			draw.string( cep+cidadeUf, x, y, w, Font.BOLD, keySize);
		}
        // From here on, rows are limited to 80 mm, so text from x = 2 ends at 82 mm, left of the
        // QR code at 83 mm.
        w = 80;
        // y advances even when no date is printed, so the date row keeps its space. The packing
        // date takes priority, and the delivery date is the fallback.
        y += keySize + gap;
        String data = (!model.dataEmbalagem.isEmpty()) ? model.dataEmbalagem : model.dataEntrega;
        
		if (!data.isEmpty()) {
			draw.string("DATA: " + data, x, y, w, Font.BOLD, keySize);
		}
        
        y += keySize + gap;
        String codigoRastreamento = model.codigoRastreamento;
        
        // Exibe ao lado do codigo de rastreamento, entre parenteses, o codigo numerico
        if (! Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
            codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
        }
        
        draw.string("LOTE/RASTREAMENTO: " + codigoRastreamento, x, y, w, Font.BOLD, keySize);

		if (!model.capacidade.isEmpty()) {
			// The weight row uses the larger 8 mm font, so it advances by pesoSize. For example,
			// it lands at 37 mm when the CEP row is drawn.
			y += pesoSize;
			// "L" is kept uppercase and other units are lowercased. definindoLabelPeso compares
			// ignoring case, so "KG" and "kg" behave the same.
			String uniPeso = model.unidade.equals("L") ? model.unidade : model.unidade.toLowerCase();
			String[] label = definindoLabelPeso(uniPeso);
			draw.string(label[0], x, y, w, Font.BOLD, keySize);
			// label[1] is the x offset in mm for the value after the caption. For kg the value
			// starts at 2 + 24 = 26 mm, and for other units at 18 mm.
			draw.string(model.embalagem.getTextoEmbalagemUnidadeAjustada(), x+Integer.valueOf(label[1]), y, w, Font.BOLD, pesoSize);
		}

		if(!model.dataValidade.isEmpty()) {
			y += keySize + gap;
			draw.string("VALIDADE: "+model.dataValidade, x, y, w, Font.BOLD, keySize);
		}

		if (!model.infoConservacao.isEmpty()) {
			// Conservation info is placed at a fixed 52 mm rather than after the previous row, so
			// its position does not depend on which optional rows were drawn.
			y = 52;
			draw.string(model.infoConservacao, x, y, w, Font.BOLD, keySize);
		}
	}

	/**
	 * Returns the caption and its value offset as strings. "PESO LÍQUIDO: " with offset 24 is used
	 * for kilograms, and "CONTEÚDO: " with offset 16 for any other unit, including litres.
	 */
	private String[] definindoLabelPeso(String uniPeso) {
		String[] dados = new String[2];
		if(uniPeso.trim().equalsIgnoreCase("KG"))	{
			dados[0] = "PESO L\u00cdQUIDO: ";
			dados[1] = "24";
		}else{
			dados[0] = "CONTE\u00daDO: ";
			dados[1] = "16";
		}

		return dados;
	}

	/**
	 * Mutable builder for the label's data. Each setter returns this so calls can be chained. The
	 * constructor then calls setup(), and draw() reads the private fields directly.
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
		private String codigoRastreamento;
		private String unidade;
		private String capacidade;
		private String infoConservacao;
		private String ean13;
		private String dataEntrega;
		private Embalagem embalagem;
		private String codigoRastreamentoNumerico;
		private String tipoCodigoBarras;
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;
		
		/**
		 * The shared LabelUtil pass on null strings runs first, before any isEmpty() check below.
		 * The document is classified as CPF before it is reformatted, so isCPF sees the value as
		 * supplied. Capacity and unit are combined into the Embalagem before the final uppercase
		 * pass.
		 */
		private Model setup() {
			LabelUtil.nullStringsToEmpty(this);
            if (!documentoFornecedor.isEmpty()) {
                documentoIsCpf = LabelUtil.isCPF(documentoFornecedor);
                documentoFornecedor = LabelUtil.formatarDocumento(documentoFornecedor);
            }
            // The CEP is formatted only when present, leaving an empty value for draw() to skip.
            if (!codigoPostalFornecedor.isEmpty())
                codigoPostalFornecedor = LabelUtil.formatarCEP(codigoPostalFornecedor);

            // Capacidade e Unidade de Medida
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

		public Model setNomeEmpresa(String nome) {
			this.nomeEmpresa = nome;
			return this;
		}
		
		public Model setLogradouroFornecedor(String endereco) {
			this.logradouroFornecedor = endereco;
			return this;
		}
		
		public Model setNumeroFornecedor(String numero) {
			this.numeroFornecedor = numero;
			return this;
		}
		
		public Model setComplementoFornecedor(String complemento) {
			this.complementoFornecedor = complemento;
			return this;
		}

		public Model setBairroFornecedor(String bairro) {
			this.bairroFornecedor = bairro;
			return this;
		}

		/**
		 * Read by the outer constructor to pass the resolution to the superclass. It defaults to
		 * 203 DPI.
		 */
		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}
		
		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}

		public Model setCodigoPostalFornecedor(String cep) {
			this.codigoPostalFornecedor = cep;
			return this;
		}
		
		public Model setLocalizacaoFornecedor(String localizacao) {
			this.localizacaoFornecedor = localizacao;
			return this;
		}

		public Model setInscricaoRural(String inscRural) {
			this.inscricaoRural = inscRural;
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
		
		public Model setDocumentoFornecedor(String cpfCnpj) {
			this.documentoFornecedor = cpfCnpj;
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
		
		public String getDataEntrega() {
			return dataEntrega;
		}

		public Model setDataEntrega(String dataEntrega) {
			this.dataEntrega = dataEntrega;
			return this;
		}

		public String getTipoCodigoBarras() {
			return tipoCodigoBarras;
		}

		public Model setTipoCodigoBarras(String tipoCodigoBarras) {
			this.tipoCodigoBarras = tipoCodigoBarras;
			return this;
		}

		public Model setContainsBarra(boolean containsBarra) {
			this.containsBarra = containsBarra;
			return this;
		}

        public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
            this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
            return this;
        }
		
	}


	/**
	 * A fixed one label per page.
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

	/**
	 * Always false, so the label is printed without rotation.
	 */
	@Override
	public boolean rotateOnPrint() {
		return rotateOnPrint;
	}
}
