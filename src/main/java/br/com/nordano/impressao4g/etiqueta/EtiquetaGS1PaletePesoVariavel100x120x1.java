/*
 * Renders one 100 by 118 mm pallet label: a grid of text rows filled from the nested Model, then
 * two GS1-128 barcodes built from that model, plus, in preview only, the SSCC as text and as a
 * barcode. The Model is filled through chained setters. The label constructor then reads the
 * Model's dpi for the superclass and normalizes it with setup(). renderPreview draws into a
 * one-bit image with isPreview true, while the two-argument draw passes false. A date that cannot
 * be parsed surfaces from draw as IllegalArgumentException.
 */
package br.com.nordano.impressao4g.etiqueta;

import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.etiqueta.gs1.FormatoEtiquetaGS1;
import br.com.nordano.impressao4g.etiqueta.gs1.GS1Coordinates;
import br.com.nordano.impressao4g.etiqueta.gs1.SsccGS1;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EtiquetaGS1PaletePesoVariavel100x120x1 extends AbstractDrawableLabel implements DrawableLabel, EtiquetaGS1 {

	// region Constantes de layout

    private final Double widthMm = 100D;
    /**
     * Together with widthMm, fixes the label size reported to the superclass; widthMm is also the
     * span across which every barcode and the bottom text line are centered.
     */
    private final Double heightMm = 118D;

    /**
     * Start at zero; only the ImpressaoSettings constructor adds the configured offsets to them,
     * which is why they are not final.
     */
    private Double xOffsetMm = 0D;
    private Double yOffsetMm = 0D;
    private final Double xGapMm = 0D;
    /**
     * One label per page and no rotation are reported through the overrides at the end of the
     * class.
     */
    private final Integer etiquetasPagina = 1;
    private final boolean rotateOnPrint = false;

	/**
	 * Height in mm of one text row; each row's frame is drawn at y, then y advances by this amount
	 * and the row's text sits about 1 mm above its lower edge.
	 */
	private final static double linhaTexto = 3.5D;

	// endregion

    private final GS1Coordinates gs1Coordinates;

	// region Construtores
	private final Model model;

	/**
	 * Passes false so the delegated constructor skips initVariables, then adds the offsets, so
	 * initVariables runs only once the offsets hold their final values.
	 */
	public EtiquetaGS1PaletePesoVariavel100x120x1(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();
        initVariables();
    }

	/**
	 * The superclass is built from model.getDpi(), so the model's dpi must be set before the label
	 * is constructed. When isInitVariables is true, initVariables runs before the model and
	 * coordinates fields are assigned.
	 */
	public EtiquetaGS1PaletePesoVariavel100x120x1(Model model, Boolean isInitVariables) {
		super(model.getDpi());
		if (isInitVariables) {
			initVariables();
		}
		// draw later calls isEmpty() directly on the tara fields, and getLongSequencialSscc does
		// the same on the sequence, so after this call those fields must not be null.
		this.model = model.setup();
		// Fixed positions for the 100x120 GS1 format, handed out unchanged by getCoordinates.
		this.gs1Coordinates = new GS1Coordinates(FormatoEtiquetaGS1.$100x120)
                .text(35,37)
                .barcode(22d,101d)
                .barcodeText(33D,110D);
	}

	// endregion

	// region Métodos públicos

	@Override
	public BufferedImage renderPreview(boolean withRuler) {
		// One-bit image sized from the superclass pixel dimensions; passing true includes the SSCC
		// text and barcode.
		BufferedImage renderedLabel = new BufferedImage(widthPx, heightPx, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2dImage = renderedLabel.createGraphics();
		draw(g2dImage, true, withRuler);
		g2dImage.dispose();
		return renderedLabel;
	}

	/**
	 * Builds a new SsccGS1 on each call; an empty sequence gives 1, and a non-numeric one throws
	 * NumberFormatException.
	 */
	@Override
	public SsccGS1 getSscc() {
		return
		new SsccGS1()
			.setPrefixoGS1(model.getPrefixoGs1())
			.setSequencial(model.getLongSequencialSscc())
			.setCentered(true);
	}

	@Override
	public GS1Coordinates getCoordinates() {
        return gs1Coordinates;
    }

	/**
	 * Printing path: isPreview is false, so the SSCC line and the SSCC barcode are left out.
	 */
	@Override
	public void draw(Graphics2D graphics, boolean withRuler) {
		draw(graphics, false, withRuler);
	}

	public void draw(Graphics2D graphics, boolean isPreview, boolean withRuler) {
		Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

		String fontName = "Consolas";
		// Traced frames: company 5 to 8.5 mm, two-column rows 8.5 to 26, processor register 26 to
		// 33, SSCC 33 to 40, and the tara block 40 to 60.5; the first barcode starts at 63.
		double y = 5;

		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
		draw.rectangle(g2d, 5, y, 90, linhaTexto, 1F);

		y += linhaTexto;
		draw.centeredString(model.getNomeEmpresa(), 7, (y - 1), 86, Font.BOLD, 3D);

		draw.rectangle(g2d, 5, y, 90, linhaTexto, 1F);
		// Column divider at x 50 through the five two-column rows, from 8.5 to 26 mm (5 × 3.5).
		draw.line(g2d, 50, y, 50, y + (linhaTexto * 5), 1F);
		y += linhaTexto;

		draw.centeredString("Conteúdo: "   + model.getConteudo(),       5, y - 1, 45, Font.PLAIN, 3D);
		draw.centeredString("Quantidade: " + model.getItensNoPalete(), 50, y - 1, 45, Font.PLAIN, 3D);

		draw.rectangle(g2d, 5, y, 90, linhaTexto, 1F);
		y += linhaTexto;

		draw.centeredString("Data de Val.: "   + model.getDataValidade(),  5,  y - 1, 45, Font.PLAIN, 3D);
		draw.centeredString("Data de Prod.: "  + model.getDataProducao(),  50, y - 1, 45, Font.PLAIN, 3D);

		draw.rectangle(g2d, 5, y, 90, (linhaTexto * 2), 1F);
		y += linhaTexto;

		draw.centeredString("Lote Rastreamento", 5,  y - 1, 45, Font.BOLD, 3D);
		draw.centeredString("Produto",              50, y - 1, 45, Font.BOLD, 3D);
		y += linhaTexto;

		draw.centeredString(model.getCodigoNumericoOuAlfanumerico(), 5,  y - 1.5, 45, Font.PLAIN, 3D);

		String produto = model.getTextoProduto();
		// Texts over 50 characters go on two lines at size 2: first characters 0 to 39, then the
		// rest, skipping index 40 when it is a space. For example, 60 characters with a space at
		// 40 print 0–39 and 41–59. Texts of 50 or fewer stay on one centered line at size 3.
		if (produto.length() > 50) {
			draw.string(produto.substring(0, 40), 51, y - 2.6, 45, Font.PLAIN, 2D);

			int beginPosition = ((produto.charAt(40) == ' ') ? 41 : 40);
			draw.string(produto.substring(beginPosition, produto.length()), 51, y - 1D, 45, Font.PLAIN, 2D);
		} else {
			draw.centeredString(model.getTextoProduto(), 50, y - 1.5, 45, Font.PLAIN, 3D);
		}

		draw.rectangle(g2d, 5, y, 90, linhaTexto, 1F);
		y += linhaTexto;

		draw.centeredString("Peso Líquido: " + model.getPesoLiquido() + "Kg", 5,  y - 1, 45, Font.PLAIN, 3D);
		draw.centeredString("Peso Bruto: "   + model.getPesoBruto() + "Kg",   50, y - 1, 45, Font.PLAIN, 3D);

		draw.rectangle(g2d, 5, y, 90, (linhaTexto * 2), 1F);
		y += linhaTexto;

		draw.centeredString(
			"Nº Registro Processador", 0, y - 1, 100, Font.BOLD, 3D);
		y += linhaTexto;
		draw.centeredString(
			model.getNumeroRegistroProcessadorFormatado(), 0, y - 1.5, 100, Font.BOLD, 3D);

		draw.rectangle(g2d, 5, y, 90, (linhaTexto * 2), 1F);
		y += linhaTexto;

		draw.centeredString(
			"SSCC - Código de Série da Unidade Logística", 0, (y) - 1, 100, Font.BOLD, 3D);
		y += linhaTexto;
		if (isPreview) {
			draw.centeredString(
				getSscc().toString(getSscc().getSequencial()), 0, y-1.5, 100, Font.BOLD, 3D);
		}
		// Holds up to three tara rows plus the larger total line; its height of 17.5 + 3 mm ends
		// at 60.5, just above the first barcode.
		draw.rectangle(g2d, 5, y, 90, (linhaTexto * 5) + 3.0, 1F);
		y += linhaTexto;
		// Each tara is printed only when non-empty; positions are fixed, so a missing value leaves
		// a gap instead of shifting the others.
		if (!model.getTaraEmbalagem().isEmpty()) {
			draw.string("Tara Embalagem = " + model.getTaraEmbalagem() + "Kg", 6, y - 1, 40, Font.BOLD, 3D);
		}
		if (!model.getTaraPalete().isEmpty()) {
			draw.string("Tara do Palete = " + model.getTaraPalete() + "Kg", 55, y - 1, 40, Font.BOLD, 3D);
		}
		y += linhaTexto;

		if (!model.getTaraRack().isEmpty()) {
			draw.string("Tara do Rack = " + model.getTaraRack() + "Kg", 6, y - 1.5, 40, Font.BOLD, 3D);
		}
		if (!model.getTaraStrech().isEmpty()) {
			draw.string("Tara do Strech = " + model.getTaraStrech() + "Kg", 55, y - 1.5, 40, Font.BOLD, 3D);
		}
		y += linhaTexto;

		if (!model.getTaraCantoneira().isEmpty()) {
			draw.string("Tara da Cantoneira = " + model.getTaraCantoneira() + "Kg", 6, y - 1.8, 48, Font.BOLD, 3D);
		}
		y += (linhaTexto * 2);

		if (!model.getTaraTotal().isEmpty()) {
			draw.string("Tara Total = ", 6, y - 2D, 100, Font.BOLD, 3D);
			// The value uses its own large Arial font instead of the helper's size parameter and
			// sits beside its caption at x 27.
			draw.string(model.getTaraTotal() + "Kg", 27, y-0.5D, new Font("Arial", Font.BOLD, 77));
		}

	    // Only the ParseException from the barcode getters is wrapped here; a
	    // NumberFormatException from getConteudo passes through as it is.
	    try {
	    	draw.centeredEan128(model.getCodigoGS1Linha1(), 0, 63, widthMm, 96, 15);
	    	draw.centeredEan128(model.getCodigoGS1Linha2(), 0, 83, widthMm, 96, 15);

	    	// Blanks the strip from 97 to 102 mm under the second barcode before the parenthesized
	    	// element string is written inside it at 99.
	    	draw.erase(g2d, 0, 97, widthMm, 5);
	    	draw.centeredString(model.getCodigoGS1Linha2Label(), 0, 99, widthMm, Font.PLAIN, 3D);

	    	if (isPreview) {
		    	// AI 00 followed by the SSCC digits.
		    	draw.centeredEan128("00" + getSscc().toString(getSscc().getSequencial()), 0, 102, widthMm, 96, 11);
	    	}

		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	// endregion

	// region Modelo da 'Etiqueta'

	public static class Model {

		private String nomeEmpresa;

		private String conteudo;
		/**
		 * Kept as dd/MM/yyyy text; the GS1 getters parse it.
		 */
		private String dataValidade;
		private String dataProducao;
		/**
		 * Only printed; the barcodes carry only the numeric code, as AI 10.
		 */
		private String codigoRastreamento;
		private String codigoRastreamentoNumerico;
		private String textoProduto;

		private String itensNoPalete;

		private String pesoLiquido;
		private String pesoBruto;

		private String taraEmbalagem;
		private String taraPalete;
		private String taraRack;
		private String taraStrech;
		private String taraCantoneira;
		private String taraTotal;

		private String prefixoGs1;
		private String sequencialSscc;
		private String registroProcessador;

		/**
		 * Dates are parsed from dd/MM/yyyy and rewritten as yyMMdd for the GS1 date AIs; both
		 * formatters are static and shared by every Model.
		 */
		private static final DateFormat GS1_FORMAT = new SimpleDateFormat("yyMMdd");
		private static final DateFormat WEB_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
		/**
		 * Accepts either '.' or ',' as the decimal mark.
		 */
		private static final Pattern SEPARADOR_PESO = Pattern.compile("[\\.,]");

		/**
		 * Read by the label constructor for the superclass, so it must be set before the label is
		 * built.
		 */
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		private Model setup() {
			LabelUtil.nullStringsToEmpty(this);
			LabelUtil.stringsToUpperCase(this);
			return this;
		}
		public String getRegistroProcessador() {
			return registroProcessador;
		}
		public String getNumeroRegistroProcessadorFormatado() {
			if (Strings.isNullOrEmpty(registroProcessador)) {
				return "Não informado";
			}
			return registroProcessador;
		}
		public Model setRegistroProcessador(String registroProcessador) {
			this.registroProcessador = registroProcessador;
			return this;
		}
		public String getNomeEmpresa() {
			return nomeEmpresa;
		}
		public Model setNomeEmpresa(String nomeEmpresa) {
			this.nomeEmpresa = nomeEmpresa;
			return this;
		}
		public String getDataValidade() {
			return dataValidade;
		}
		public Model setDataValidade(String dataValidade) {
			this.dataValidade = dataValidade;
			return this;
		}
		public String getDataProducao() {
			return dataProducao;
		}
		/**
		 * Writes the same field as setDataProducao.
		 */
		public Model setDataFabricacao(String dataProducao) {
			this.dataProducao = dataProducao;
			return this;
		}

		public String getCodigoRastreamento() {
			return codigoRastreamento;
		}
		public Model setCodigoRastreamento(String codigoRastreamento) {
			this.codigoRastreamento = codigoRastreamento;
			return this;
		}
		public String getTextoProduto() {
			return textoProduto;
		}
		public Model setTextoProduto(String nomeTipoProduto) {
			this.textoProduto = nomeTipoProduto;
			return this;
		}
		public String getTaraTotal() {
			return taraTotal;
		}
		public Model setTaraTotal(String taraTotal) {
			this.taraTotal = taraTotal;
			return this;
		}
		/**
		 * Builds the first barcode: AI 02 with the 14-digit GTIN, AI 310n net and 330n gross
		 * weight in kg with n decimals, and AI 37 with the item count. Example: net "1.234,56"
		 * gives separator position 4 and digits "123456", so n = 6 - 4 = 2, and the field reads
		 * 3102123456. A weight with no separator gives n = 0, and an empty weight gives
		 * 3100000000. padStart only pads, so seven or more digits are kept in full.
		 */
		public String getCodigoGS1Linha1() throws ParseException {
			String pesoLiquidoSimplificado = "";
			String pesoBrutoSimplificado = "";

			Integer posicaoSeparadorPesoBruto = -1;
			Integer posicaoSeparadorPesoLiquido = -1;

			// The separator position is taken from the raw text, before non-digits are stripped.
			if(!Strings.isNullOrEmpty(getPesoBruto())) {
				posicaoSeparadorPesoBruto = getPosicaoSeparador(getPesoBruto());
				pesoBrutoSimplificado = getPesoBruto()
					.replaceAll("\\D+","");
			}

			if(!Strings.isNullOrEmpty(getPesoLiquido())) {
				posicaoSeparadorPesoLiquido = getPosicaoSeparador(getPesoLiquido());
				pesoLiquidoSimplificado = getPesoLiquido()
					.replaceAll("\\D+","");
			}

			return
		       String.format(
		           "02%s310%d%s-330%d%s37%s",

		           // GTIN do conteúdo
		           getConteudo(),

		           // peso líquido
		           invertePosicaoSeparador(posicaoSeparadorPesoLiquido, pesoLiquidoSimplificado), Strings.padStart(pesoLiquidoSimplificado, 6, '0'),

		           // peso bruto
		           invertePosicaoSeparador(posicaoSeparadorPesoBruto, pesoBrutoSimplificado), Strings.padStart(pesoBrutoSimplificado, 6, '0'),

		           // quantidade de itens no palete
		           getItensNoPalete()

	           );
		}
		/**
		 * AI 15 and AI 11 are written as yyMMdd; AI 7030 and AI 10 are appended only when
		 * non-empty. An empty or malformed date makes WEB_FORMAT.parse throw ParseException.
		 */
		public String getCodigoGS1Linha2() throws ParseException {
			String linha2 =
				String.format(
					"15%s11%s",
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataValidade())),
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataProducao()))
				);

			if (!Strings.isNullOrEmpty(registroProcessador)) {
				linha2 += "-7030" + registroProcessador;
			}

			String codigoRastreamentoNumerico = getCodigoRastreamentoNumerico();
			if (!Strings.isNullOrEmpty(codigoRastreamentoNumerico)) {
				// '-' is the separator the variable-length 7030 needs before AI 10
				linha2 += String.format(
					"-10%s",
					codigoRastreamentoNumerico
				);
			}

			return linha2;
		}
		/**
		 * Printed twin of getCodigoGS1Linha2, with each AI in parentheses and without the '-'
		 * separators; its optional parts follow the same conditions so the text matches the
		 * barcode.
		 */
		public String getCodigoGS1Linha2Label() throws ParseException {
			String linha2 =
				String.format(
					"(15)%s(11)%s",
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataValidade())),
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataProducao()))
				);

			if (!Strings.isNullOrEmpty(registroProcessador)) {
				linha2 += "(7030)" + registroProcessador;
			}

			String codigoRastreamentoNumerico = getCodigoRastreamentoNumerico();
			if (!Strings.isNullOrEmpty(codigoRastreamentoNumerico)) {
				linha2 += String.format(
					"(10)%s",
					codigoRastreamentoNumerico
				);
			}

			return linha2;
		}


		/**
		 * Turns "digits before the decimal mark" into "digits after it", which is the n of AI
		 * 310n/330n; positions 0 and -1 (no separator, or empty weight) yield 0.
		 */
		private Integer invertePosicaoSeparador(Integer posicaoProgressiva, String digitos) {
			// a posição do indicador separador de decimais, deve ser exatamente contrária
			// a sua posição no texto
			if(posicaoProgressiva > 0) {
				return digitos.length() - posicaoProgressiva;
			}
			return 0;
		}

		// procura qual é a posição do separador de decimais na sequencia de caracteres
		private Integer getPosicaoSeparador(String texto) {
			// the last '.' or ',' is the decimal one: "1.234,56" gives 4, the digits before it
			Matcher m = SEPARADOR_PESO.matcher(texto);
			// Stays 0 when the text has no '.' or ','.
			Integer posicao = 0;
			while (m.find()) {
				posicao = texto.substring(0, m.start()).replaceAll("\\D+", "").length();
			}
			return posicao;
		}

		public String getPrefixoGs1() {
			return prefixoGs1;
		}
		public Model setPrefixoGs1(String prefixoGs1) {
			this.prefixoGs1 = prefixoGs1;
			return this;
		}
		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}
		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}
		public String getSequencialSscc() {
			return sequencialSscc;
		}
		public Model setSequencialSscc(String sequencialSscc) {
			this.sequencialSscc = sequencialSscc;
			return this;
		}
		/**
		 * An empty sequence yields 1; any other value must be decimal digits, or Long.valueOf
		 * throws NumberFormatException.
		 */
		public Long getLongSequencialSscc() {
			if(sequencialSscc.isEmpty()) {
				return 1L;
			}
			return Long.valueOf(sequencialSscc);
		}
		public String getConteudo() {
			// Left-pads the GTIN to 14 digits, so 13 digits gain one leading zero; an empty or
			// non-numeric value throws NumberFormatException.
			return String.format("%014d", Long.valueOf(conteudo));
		}
		public Model setConteudo(String conteudo) {
			this.conteudo = conteudo;
			return this;
		}
		public Model setDataProducao(String dataProducao) {
			this.dataProducao = dataProducao;
			return this;
		}
		public String getTaraEmbalagem() {
			return taraEmbalagem;
		}
		public Model setTaraEmbalagem(String taraEmbalagem) {
			this.taraEmbalagem = taraEmbalagem;
			return this;
		}
		public String getTaraPalete() {
			return taraPalete;
		}
		public Model setTaraPalete(String taraPalete) {
			this.taraPalete = taraPalete;
			return this;
		}
		public String getTaraRack() {
			return taraRack;
		}
		public Model setTaraRack(String taraRack) {
			this.taraRack = taraRack;
			return this;
		}
		public String getTaraStrech() {
			return taraStrech;
		}
		public Model setTaraStrech(String taraStrech) {
			this.taraStrech = taraStrech;
			return this;
		}
		public String getTaraCantoneira() {
			return taraCantoneira;
		}
		public Model setTaraCantoneira(String taraCantoneira) {
			this.taraCantoneira = taraCantoneira;
			return this;
		}
		public String getItensNoPalete() {
			return itensNoPalete;
		}
		public Model setItensNoPalete(String itensNoPalete) {
			this.itensNoPalete = itensNoPalete;
			return this;
		}
		public String getPesoLiquido() {
			return pesoLiquido;
		}
		public Model setPesoLiquido(String pesoLiquido) {
			this.pesoLiquido = pesoLiquido;
			return this;
		}
		public String getPesoBruto() {
			return pesoBruto;
		}
		public Model setPesoBruto(String pesoBruto) {
			this.pesoBruto = pesoBruto;
			return this;
		}
		public String getCodigoRastreamentoNumerico() {
			return codigoRastreamentoNumerico;
		}
		public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
			this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
			return this;
		}

		/**
		 * The numeric tracking code when present, otherwise the alphanumeric one.
		 */
		public String getCodigoNumericoOuAlfanumerico() {
			return !Strings.isNullOrEmpty(codigoRastreamentoNumerico) ? codigoRastreamentoNumerico : codigoRastreamento;
		}
	}

	// endregion

	// region Overrides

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
		// Includes the ImpressaoSettings offset added in the constructor.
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

	// endregion
}
