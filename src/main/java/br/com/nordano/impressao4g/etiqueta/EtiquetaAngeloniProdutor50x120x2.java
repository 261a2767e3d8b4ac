/*
 * Lays out and paints a 118 x 50 mm producer label, two per page, onto a Graphics2D. Callers fill
 * the nested Model through chained setters and pass it to a constructor, which normalizes it once
 * with setup() and keeps it. draw() then paints the barcode and QR code on the right, company,
 * document and address lines down the left column, the centered product text, and tracking and
 * date lines near the bottom. All positions are in millimetres through LabelDrawGraphicMm, and the
 * size, offset and page getters feed the base class's canvas and page layout.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

import org.apache.commons.validator.routines.checkdigit.EAN13CheckDigit;
import org.apache.commons.validator.routines.checkdigit.ModulusCheckDigit;

/**
 * Etiqueta de produtor 118mm x 50mm, duas etiquetas por página.
 */
public class EtiquetaAngeloniProdutor50x120x2 extends AbstractDrawableLabel implements DrawableLabel {

	/**
	 * Mutable input for one label. Most setters return this so calls can be chained, but
	 * setGirar180 and setComplemento return void. The enclosing class's draw reads the fields
	 * directly.
	 */
	static public class Model {
		private boolean containsLogo;
		private String urlQrCode;
		private String nomeProdutor;
		private String nomeEmpresa;
		private boolean documentoFornecedorIsCpf;
		private boolean documentoProdutorIsCpf;
		private String documentoProdutor; // CPF ou CNPJ formatado, ou string vazia
		private String documentoFornecedor; // CPF ou CNPJ formatado, ou string vazia
		private String telefone; // Telefone formatado, ou string vazia
		private String textoProduto;
		private String dataFabricacao;
		private String dataEmbalagem;
		private String dataValidade;
		private String dataEntrega;
		private String dataProducao;
		private String codigoRastreamento;
		private String ean13;
		private String site;
		private String complemento;

		private String logradouroFornecedor;
		private String numeroFornecedor;
		private String complementoFornecedor;
		private String bairroFornecedor;
		private String localizacaoFornecedor;
		
		private String localizacaoProdutor;
		private String logradouroProdutor;
		private String numeroProdutor;
		private String complementoProdutor;
		private String bairroProdutor;

		private boolean girar180;

		/**
		 * Packaging name, capacity and unit are forwarded into this object, whose
		 * getTextoEmbalagem supplies the packaging part of the product line.
		 */
		private Embalagem embalagem = new Embalagem();

		private String codigoRastreamentoNumerico;
		private String tipoCodigoBarras;
		private String codigoFornecedor;

		/**
		 * The constructor reads this once and passes it to the base class, so changing it after
		 * the label is built does not reach that label.
		 */
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		//region AUTOSETUP()
		private Model setup() {
			// Runs first because the isEmpty calls below dereference fields that stay null when
			// their setter was never called.
			LabelUtil.nullStringsToEmpty(this);

			if (!documentoProdutor.isEmpty()) {
				documentoProdutorIsCpf = LabelUtil.isCPF(documentoProdutor);
				documentoProdutor = LabelUtil.formatarDocumento(documentoProdutor);
			}

			if (!documentoFornecedor.isEmpty()) {
				documentoFornecedorIsCpf = LabelUtil.isCPF(documentoFornecedor);
				documentoFornecedor = LabelUtil.formatarDocumento(documentoFornecedor);
			}

			if (!telefone.isEmpty()) {
				telefone = LabelUtil.formatarTelefone(telefone);
			}

			// An empty site falls back to the default tracking address, which draw prints after
			// "RASTREIE EM:".
			if (site.isEmpty()) {
				site = EtiquetaConstants.URL_RASTREAMENTO_DEFAULT;
			}

			// Comes last so the formatted documents, the telephone and the default site pass
			// through the upper-casing as well.
			LabelUtil.stringsToUpperCase(this);

			return this;
		}
		//endregion

		//region SETTERS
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

		public Model setNomeProdutor(String nomeProdutor) {
			this.nomeProdutor = nomeProdutor;
			return this;
		}

		public Model setNomeEmpresa(String nomeEmpresa) {
			this.nomeEmpresa = nomeEmpresa;
			return this;
		}

		public Model setDocumentoProdutor(String documentoProdutor) {
			this.documentoProdutor = documentoProdutor;
			return this;
		}

		public Model setDocumentoFornecedor(String documentoFornecedor) {
			this.documentoFornecedor = documentoFornecedor;
			return this;
		}

		public Model setTelefone(String telefone) {
			this.telefone = telefone;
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

		public Model setDataEmbalagem(String dataEmbalagem) {
			this.dataEmbalagem = dataEmbalagem;
			return this;
		}

		public Model setDataValidade(String dataValidade) {
			this.dataValidade = dataValidade;
			return this;
		}

		public Model setDataEntrega(String dataEntrega) {
			this.dataEntrega = dataEntrega;
			return this;
		}

		public Model setCodigoRastreamento(String codigoRastreamento) {
			this.codigoRastreamento = codigoRastreamento;
			return this;
		}

		public Model setEan13(String ean13) {
			this.ean13 = ean13;
			return this;
		}

		public Model setSite(String site) {
			this.site = site;
			return this;
		}

		public Model setNomeEmbalagem(String nomeEmbalagem) {
			embalagem.setNomeEmbalagem(nomeEmbalagem);
			return this;
		}

		public Model setCapacidade(String capacidade) {
			embalagem.setCapacidade(capacidade);
			return this;
		}

		public Model setUnidade(String unidade) {
			embalagem.setUnidade(unidade);
			return this;
		}

		public Model setLocalizacaoProdutor(String localizacaoProdutor) {
			this.localizacaoProdutor = localizacaoProdutor;
			return this;
		}

		public Model setContainsLogo(boolean containsLogo) {
			this.containsLogo = containsLogo;
			return this;
		}

		public boolean isGirar180() {
			return girar180;
		}

		public void setGirar180(boolean girar180) {
			this.girar180 = girar180;
		}

		public Embalagem getEmbalagem() {
			return embalagem;
		}

		public String getComplemento() {
			return complemento;
		}

		public void setComplemento(String complemento) {
			this.complemento = complemento;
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

		public Model setCodigoFornecedor(String codigoFornecedor) {
			this.codigoFornecedor = codigoFornecedor;
			return this;
		}

		public Model setDataProducao(String dataProducao) {
			this.dataProducao = dataProducao;
			return this;
		}

		//endregion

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

		public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
			this.localizacaoFornecedor = localizacaoFornecedor;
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
	}

	public static final String PRODUZIDO_E_DISTRIBUIDO_POR = "PRODUZIDO E DISTRIBUÍDO POR: ";
	public static final String PRODUZIDO_POR = "PRODUZIDO POR";
	/**
	 * Label geometry in millimetres, which the base class reads through the getters below.
	 */
	private final Double widthMm = 118.00d;
	private final Double heightMm = 50.d;
	/**
	 * Not final because the settings constructor adds the calibration offsets to these base
	 * values; for example, a settings y offset of 0.5 gives -0.5.
	 */
	private Double xOffsetMm = 0.d;
	private Double yOffsetMm = -1.d;
	private final Double xGapMm = 0.d;
	private final Integer etiquetasPagina = 2;
	private final boolean rotateOnPrint = true;

	private ModulusCheckDigit ean13Validator = new EAN13CheckDigit();

	private final Model model;

	//region AUTOSETUP(), CONSTRUCTOR
	/**
	 * Construtor baseado no ImpressaoSettings
	 * @param model
	 */
	public EtiquetaAngeloniProdutor50x120x2(Model model, ImpressaoSettings settings) {

		// Delegates with autoSetVars false so initVariables runs once, after the offsets below are
		// adjusted, and any offset getter read during it sees the calibrated values.
		this(model, false);

		this.xOffsetMm += settings.getxOffsetMm();
		this.yOffsetMm += settings.getyOffsetMm();

		initVariables();
	}

	public EtiquetaAngeloniProdutor50x120x2(Model model, Boolean autoSetVars) {
		super(model.getDpi());

		if (autoSetVars) {
			initVariables();
		}

		// The model is normalized here. Building a second label from the same Model runs setup()
		// again on fields it already normalized.
		this.model = model.setup();
	}
	//endregion

	@Override
	public void draw(Graphics2D g2d, boolean withRuler) {
		// The Graphics2D returned by blankLabelCanvas replaces the parameter for every later call,
		// including labelOrigemRastreada.
		g2d = blankLabelCanvas(g2d, withRuler);     // prepara o canvas
		final String fontName = EtiquetaConstants.FONT_DEFAULT;
		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);  // configura o canvas

		// The QR code is a 20 mm square at x 93 mm, y 5 mm, with the short credit text placed just
		// above it.
		draw.qrcode(model.urlQrCode, widthMm - 25, 5, 20);
		draw.poweredByNordanoShortFont(widthMm - 25.25, 4, 3);

		// The type is compared lower-cased, and a type matching none of the branches draws no
		// barcode. All three branches encode the ean13 field in the lower right; for example,
		// EAN-13 starts at x 66 mm, y 30.3 mm.
		if (!model.tipoCodigoBarras.isEmpty()) {
			if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
				draw.ean13(model.ean13, widthMm - 52, heightMm - 19.7, 52, 10);
			} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
				draw.dun14(model.ean13, widthMm - 56, heightMm - 18.7, 55, 8);
			} else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
				draw.intercalado2a5(model.ean13, widthMm - 57, heightMm - 19.7, 56, 10);
			}

		}

		 // expressão ternária para não reservar espaço do logo caso não haja logo
		int widthLogo = model.containsLogo ? EtiquetaConstants.LARGURA_LOGO_CLIENTE_MM : 0;

		// With a logo the text column starts at x 38 mm and is 55 mm wide; without one it starts
		// at x 3 mm and is 90 mm wide.
		int xPos = 3 + widthLogo;
		int maxWidth = 90 - widthLogo;
		// yPos is an int, so each compound += with a double truncates. From 1, += 4.0 gives 5, and
		// a later 12 += 2.5 gives 14, an advance of only 2 mm.
		int yPos = 1;
		double fontSize = 4.d;
		double minFontSize = 2.5d;
		// Without a producer name, the company is introduced as producer and distributor on two
		// lines, at baselines 5 and 9 with the header one size smaller. With a producer name, only
		// the company name is printed, at 5.
		if (Strings.isNullOrEmpty(model.nomeProdutor)) {
			draw.string(PRODUZIDO_E_DISTRIBUIDO_POR, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize-1);
			draw.string(model.nomeEmpresa, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		} else {
            draw.string(model.nomeEmpresa, xPos, yPos += fontSize, maxWidth,Font.BOLD, fontSize);
        }

		fontSize = 3.d;
		if (!model.documentoFornecedor.isEmpty()) {
			// When both exist, the telephone is appended to the document line and gets no line of
			// its own.
			String tel = model.telefone.isEmpty() ? "" : ", TEL. " + model.telefone;
			draw.string((model.documentoFornecedorIsCpf ? "CPF: " : "CNPJ: ") + model.documentoFornecedor + tel,
					   xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		} else if (!model.telefone.isEmpty()) {
			// A telephone-only line shrinks from 3 to 2 when a logo narrows the column.
			fontSize -= model.containsLogo ? 1 : 0;
			draw.string("TEL. " + model.telefone, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}

		fontSize = 2.5;
        // The supplier address and location lines each advance 2 mm because of the int truncation,
        // for example from 12 to 14 to 16.
        draw.enderecoString(model.logradouroFornecedor,
                            model.numeroFornecedor,
                            model.complementoFornecedor,
                            model.bairroFornecedor,
                            xPos, yPos += 2.5, maxWidth,Font.BOLD,
                            fontSize, minFontSize);

		fontSize = 2.5;
        draw.string(model.localizacaoFornecedor, xPos, yPos += 2.5, maxWidth, Font.BOLD, fontSize);

        // Built before the branch so the producer block gets the CPF or CNPJ prefix. It stays
        // empty when no producer document was given, and yPos still advances for that line.
        String documentoProdutor = "";
        if (!model.documentoProdutor.isEmpty()) {
            documentoProdutor = (model.documentoProdutorIsCpf ? "CPF: " : "CNPJ: ") + model.documentoProdutor;
        }

		fontSize = 3.d;
		// The producer block appears only with a producer name. The fontSize it leaves behind,
		// 2.5, also sets the product text spacing below.
		if (!model.nomeProdutor.isEmpty()) {
			draw.string(String.format("%s: %s", PRODUZIDO_POR, model.nomeProdutor), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

			fontSize = 2.5;
			draw.string(documentoProdutor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			draw.enderecoString(model.logradouroProdutor,
                                model.numeroProdutor,
                                model.complementoProdutor,
                                model.bairroProdutor,
                                xPos, yPos += fontSize, maxWidth, Font.BOLD,
                                fontSize, minFontSize);
			draw.string(model.localizacaoProdutor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

			if (!model.codigoFornecedor.isEmpty()) {
				draw.string("CÓDIGO DO FORNECEDOR: " + model.codigoFornecedor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			}
		}

        double paddingTop;
        // The product text uses a fixed 86 mm column from x 3 mm, ignoring the logo offset.
        xPos = 3;
        maxWidth = 86;
        // Text drawn between here and the reset is compressed to 80% width.
        draw.setToScale(0.8d, 1.d);
        // fontSize is 3 here when there is no producer, giving padding 8 and product text 5.
        // Otherwise it is 2.5, giving padding 4.5 (truncated to 4 when added to yPos) and text
        // 4.5.
        if (model.nomeProdutor.isEmpty()) {
            paddingTop = fontSize + 5;
        } else {
            paddingTop = fontSize + 2;
        }

        draw.centeredString(model.textoProduto, xPos, yPos+=paddingTop, maxWidth - 2,Font.BOLD, fontSize+2);
		// The second line is placed relative to yPos without advancing it, and is inset 13 mm on
		// each side.
		draw.centeredString(complementoEEmbalagem(model), xPos+13, yPos+fontSize+1, maxWidth-26,Font.BOLD,fontSize+1);
        draw.setToScale(1.d,1.d);

		// The tracking lines are pinned at 41 and 43.5 mm, however far the upper blocks reached.
		yPos = 41;
		String codigoRastreamento = model.codigoRastreamento;
		// A numeric code, when present, is appended in parentheses; for example, "ABC" and "123"
		// give "ABC (123)".
		if (!Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
			codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
		}
		draw.string("CÓD RASTREAMENTO: " + codigoRastreamento, xPos, yPos, maxWidth, Font.BOLD, 2.5d);
		draw.string("RASTREIE EM: " + model.site, xPos, yPos + 2.5d, maxWidth,Font.BOLD, 2.5d);

        maxWidth = 80;
        // The dates restart from 41 and move up 2 mm per printed date, since (int)(41 - 2.0) = 39,
        // then 37 and 35. Up to three date lines therefore sit above the tracking code.
        yPos = 41;
		fontSize = 2.5d;
		float subFont = 0.5F;
		// as datas são empilhadas de baixo para cima a partir de yPos
		if (!model.dataFabricacao.isEmpty()) {
			draw.string("DATA DE FABRICAÇÃO: " + model.dataFabricacao, xPos, yPos = (int) (yPos - (fontSize-subFont)), maxWidth, Font.BOLD, fontSize);
		} else if (!model.dataEmbalagem.isEmpty()) {
			draw.string("DATA DE EMBALAGEM: " + model.dataEmbalagem, xPos, yPos = (int) (yPos -(fontSize-subFont)), maxWidth, Font.BOLD, fontSize);
		}
		if (!model.dataValidade.isEmpty()) {
			draw.string("DATA DE VALIDADE: " + model.dataValidade, xPos, yPos = (int) (yPos -(fontSize-subFont)), maxWidth, Font.BOLD, fontSize);
		}
		// The delivery date takes precedence over the production date, and only one of them is
		// printed.
		if (!Strings.isNullOrEmpty(model.dataEntrega)) {
			draw.string("DATA DE ENTREGA: " + model.dataEntrega, xPos, yPos = (int) (yPos -(fontSize-subFont)), maxWidth, Font.BOLD, fontSize);
		} else if (!Strings.isNullOrEmpty(model.dataProducao)) {
			draw.string("DATA DE PRODUÇÃO: " + model.dataProducao, xPos, yPos = (int) (yPos -(fontSize-subFont)), maxWidth, Font.BOLD, fontSize);
		}

		// The origin footer sits at y 44 mm and spans 115 mm.
		draw.labelOrigemRastreada(g2d, xPos, heightMm - 6, widthMm - 3, 4);

		if (model.isGirar180()) {
			super.setAngleDegrees(90);
		}

	}

	/**
	 * Mostra o complemento junto com a embalagem, ou só a embalagem quando não tem complemento.
	 * @return String para o complemento
	 */
	private String complementoEEmbalagem(Model model) {
		// Joins the two parts with " - " only when both are non-empty. "X" and "Y" give "X - Y",
		// "X" alone gives "X", and no complemento gives only the packaging text.
		String complemento = "";
		String embalagem = model.getEmbalagem().getTextoEmbalagem();
		if (!Strings.isNullOrEmpty(model.complemento)) {
			complemento = model.complemento;
			if (!Strings.isNullOrEmpty(embalagem)) {
				complemento += " - ";
			}
		}
		return complemento + model.getEmbalagem().getTextoEmbalagem();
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

	/**
	 * The value returned includes any calibration added by the settings constructor.
	 */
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
