/*
 * Renders a single 100 mm wide GS1 logistics label for a variable-weight box: a bordered grid of
 * company, GTIN, dates, lot, product, weights, processor registration, SSCC and tare fields,
 * followed by two GS1-128 barcodes built from the nested Model. Callers fill the Model through
 * chained setters, and the constructor runs Model.setup on it before anything is drawn. draw
 * stacks rows by advancing a millimetre y cursor in steps of linhaTexto, then places the barcodes
 * at fixed heights. renderPreview draws the same content into a one-bit image and also shows the
 * SSCC text and barcode, which the printing path leaves out. A date that cannot be parsed surfaces
 * from draw as IllegalArgumentException.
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

public class EtiquetaGS1CaixaPesoVariavel100x120x1 extends AbstractDrawableLabel implements DrawableLabel, EtiquetaGS1 {

	private final Double widthMm = 100.;
	private final Double heightMm = 118.;


	/**
	 * Not final: the ImpressaoSettings constructor adds the printer's own offset to this base
	 * value.
	 */
	private Double xOffsetMm = 0.;
	private Double yOffsetMm = 0.;
	private final Double xGapMm = 0.;
	private final Integer etiquetasPagina = 1;
	private final boolean rotateOnPrint = false;
	/**
	 * Height in millimetres of one text row; every row rectangle and every step of the y cursor in
	 * draw is a multiple of it.
	 */
	private static final double linhaTexto = 3.5;
	private final GS1Coordinates gs1Coordinates;

	private final Model model;

	/**
	 * Delegates with initVariables false, then calls initVariables itself, so it runs once and
	 * only after both offsets include the settings values.
	 */
	public EtiquetaGS1CaixaPesoVariavel100x120x1(Model model, ImpressaoSettings impressaoSettings) {
		this(model, false);
		xOffsetMm+=impressaoSettings.getxOffsetMm();
		yOffsetMm+=impressaoSettings.getyOffsetMm();
		initVariables();
	}

	/**
	 * Field initializers have already run here, so getWidthMm and the other getters return their
	 * values even if initVariables runs now; only model and gs1Coordinates are still unset.
	 */
	public EtiquetaGS1CaixaPesoVariavel100x120x1(Model model, Boolean initVariables) {
		super(model.getDpi());
		if(initVariables) initVariables();

		// setup returns the same instance, so the label keeps a reference to the caller's Model
		// after it has been normalised.
		this.model = model.setup();

		gs1Coordinates = new GS1Coordinates(FormatoEtiquetaGS1.$100x120)
				.text(35,37)
				.barcode(22.0, 101.0)
				.barcodeText(33.0, 110.0);

	}

	@Override
	public BufferedImage renderPreview(boolean withRuler) {
		// widthPx and heightPx come from the superclass; TYPE_BYTE_BINARY stores one bit per
		// pixel.
		BufferedImage renderedLabel = new BufferedImage(widthPx, heightPx, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2dImage = renderedLabel.createGraphics();
		draw(g2dImage, true, withRuler);
		g2dImage.dispose();
		return renderedLabel;
	}

	@Override
	public SsccGS1 getSscc() {
		// A new SsccGS1 is built on every call, so draw builds two for each SSCC it renders; an
		// empty sequence becomes 1 through getLongSequencialSscc.
		return new SsccGS1()
				.setPrefixoGS1(model.getPrefixoGs1())
				.setSequencial(model.getLongSequencialSscc())
				.setCentered(true);
	}

	@Override
	public GS1Coordinates getCoordinates(){
		return gs1Coordinates;
	}

	@Override
	public void draw(Graphics2D graphics, boolean withRuler) {
		// The printing path passes isPreview false, so neither the SSCC text nor its barcode is
		// drawn.
		draw(graphics, false, withRuler);
	}

	public void draw(Graphics2D graphics, boolean isPreview, boolean withRuler) {
		Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

		String fontName = "Consolas";
		// Row rectangles span x 5 to 95 mm; each text is placed after y has advanced, at y-1, so
		// it sits at the bottom of the row just passed.
		double y = 5;
		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
		draw.rectangle(g2d, 5,y,90,linhaTexto, 1);
		y+= linhaTexto;

		double smallFont = 3.0;
		draw.centeredString(model.getNomeEmpresa(), 7, y-1, 86, Font.BOLD , smallFont);
		draw.rectangle(g2d, 5,y,90,linhaTexto, 1);
		// Divides the two columns over five rows, from y 8.5 to 26 mm: GTIN and quantity, the
		// dates, the double lot and product row, and the weights.
		draw.line(g2d, 50, y, 50, y+(5*linhaTexto), 1);
		y+= linhaTexto;
		draw.centeredString("GTIN: " + model.getGtin(), 5,y-1,45,Font.PLAIN, smallFont);
		draw.centeredString("Quant. Variável: " + model.getItensNaCaixa(), 50,y-1,45,Font.PLAIN, smallFont);
		draw.rectangle(g2d, 5,y,90,linhaTexto, 1);
		y+= linhaTexto;
		draw.centeredString("Data de Val.: " + model.getDataValidade(), 5,y-1,45,Font.PLAIN, smallFont);
		draw.centeredString("Data de Prod.: " + model.getDataProducao(),50,y-1,45,Font.PLAIN, smallFont);
		// Double height, from 15.5 to 22.5 mm, holding the headings and then their values.
		draw.rectangle(g2d, 5,y,90,linhaTexto*2, 1);
		y+= linhaTexto;
		draw.centeredString("Lote Rastreamento", 5,y-1,45,Font.BOLD, smallFont);
		draw.centeredString("Produto", 50,y-1,45,Font.BOLD, smallFont);
		y+= linhaTexto;
		draw.centeredString(model.getCodigoNumericoOuAlfanumerico(),5,y-1.5,45,Font.PLAIN, smallFont);

		// long product names are split over two lines in a smaller font
		String produto = model.getTextoProduto();
		// Names of 41 to 50 characters stay on one line; longer ones take characters 0 to 39 on
		// the upper line and the rest below, in font size 2.
		if(produto.length()>50) {
			draw.string(produto.substring(0, 40), 51, y-2.6, 45, Font.PLAIN, 2);
			int beginPosition;
			// A space at index 40 is skipped, so a 55-character name with a space there prints
			// characters 41 to 54 on the second line.
			beginPosition = produto.charAt(40) == ' ' ? 41 : 40;
			draw.string(produto.substring(beginPosition, produto.length()), 51, y-1, 45, Font.PLAIN, 2);
		}else {
			draw.centeredString(model.getTextoProduto(),50,y-1.5,45,Font.PLAIN, smallFont);
		}

		draw.rectangle(g2d, 5,y,90,linhaTexto, 1);
		y+= linhaTexto;
		draw.centeredString("Peso Líquido: " + model.getPesoLiquido() + "Kg", 5,y-1,45,Font.PLAIN, smallFont);
		draw.centeredString("Peso Bruto: " + model.getPesoBruto() + "Kg", 50,y-1,45,Font.PLAIN, smallFont);
		draw.rectangle(g2d, 5,y,90,linhaTexto*2, 1);
		y+= linhaTexto;

		// Heading and value span the full 0 to 100 mm width, not the 45 mm columns.
		draw.centeredString("Nº Registro Processador", 0,y-1,100,Font.BOLD, smallFont);
		y+= linhaTexto;
		draw.centeredString(model.getNumeroRegistroProcessadorFormatado(),0,y-1.5,100,Font.BOLD, smallFont);
		draw.rectangle(g2d, 5,y,90,linhaTexto*2, 1);
		y+= linhaTexto;

		draw.centeredString("SSCC - Código de Série da Unidade Logística", 0,y-1,100,Font.BOLD, smallFont);
		y+= linhaTexto;
		if(isPreview) {
			draw.centeredString(getSscc().toString(getSscc().getSequencial()), 0, y-1.5, 100, Font.BOLD, smallFont);
		}
		// A 16 mm box from y 40 to 56 encloses the tare lines and the conservation text drawn
		// below; the barcodes start at 60.
		draw.rectangle(g2d, 5,y,90,16, 1);
		y+= linhaTexto;

		// Each tare line is drawn only when its field is non-empty.
		if(!model.getTaraUmaEmbalagem().isEmpty()) {
			draw.string("Tara Embalagem = " + model.getTaraUmaEmbalagem() + "Kg", 6, y-1, 40, Font.BOLD, smallFont);
		}
		if(!model.getTaraCaixa().isEmpty()) {
			draw.string("Tara da Caixa = " + model.getTaraCaixa() + "Kg", 55, y-1, 40, Font.BOLD, smallFont);
		}
		y+= linhaTexto*2;
		if(!model.getTaraTotal().isEmpty()) {
			draw.string("Tara Total = ", 6, y-2, 100, Font.BOLD, smallFont);
			// The total tare value uses a Font object sized 77, not the millimetre size the other
			// texts pass.
			draw.string(model.getTaraTotal() + "Kg", 27, y-0.3, new Font("Arial", Font.BOLD, 77));
		}
		y+= linhaTexto;
		draw.string(model.getInfoConservacao(),6,y+0.5,90,Font.PLAIN, smallFont);
		try {

			// Both barcode strings are built by the Model; either call can throw ParseException
			// from date parsing.
			draw.centeredEan128(model.getCodigoGS1Linha1(), 0,60,widthMm,96,15);
			draw.centeredEan128(model.getCodigoGS1Linha2(), 0,81,widthMm,96,15);
			// Blanks a 5 mm band across the full width under the second barcode, then writes the
			// parenthesised form of its data there.
			draw.erase(g2d,0, 95, widthMm, 5);
			draw.centeredString(model.getCodigoGS1Linha2Label(), 0, 97, widthMm, Font.PLAIN, smallFont);
            if(isPreview){

				// "00" is the GS1 application identifier for an SSCC.
				draw.centeredEan128("00" + getSscc().toString(getSscc().getSequencial()), 0,102,widthMm,96,11);
            }
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Holds the label data as strings with setters that return this for chaining; the GS1 getters
	 * derive barcode data from them on each call.
	 */
	public static class Model {
		private String nomeEmpresa;
		private String gtin;
		private String dataValidade;
		private String dataProducao;
		private String codigoRastreamento;
		private String codigoRastreamentoNumerico;
		private String textoProduto;
		private String itensNaCaixa;
		private String pesoLiquido;
		private String pesoBruto;
		private String infoConservacao;
		private String taraUmaEmbalagem;
		private String taraCaixa;
		private String taraTotal;
		private String prefixoGs1;
		private String sequencialSscc;
		private String registroProcessador;

		/**
		 * GS1 date identifiers use the six-digit yyMMdd form; input dates are expected as
		 * dd/MM/yyyy.
		 */
		private static final DateFormat GS1_FORMAT = new SimpleDateFormat("yyMMdd");
		private static final DateFormat WEB_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
		/**
		 * Matches a single '.' or ','.
		 */
		private static final Pattern SEPARADOR_PESO = Pattern.compile("[\\.,]");
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		private Model setup() {
			LabelUtil.nullStringsToEmpty(this);
			LabelUtil.stringsToUpperCase(this, "infoConservacao");
			return this;
		}

		public String getRegistroProcessador() {
			return registroProcessador;
		}

		/**
		 * Display text only; the barcodes test registroProcessador directly and omit 7030 when it
		 * is empty.
		 */
		public String getNumeroRegistroProcessadorFormatado() {
			if(Strings.isNullOrEmpty(registroProcessador)) {
				return "Não informado";
			}
			return registroProcessador;
		}
		public Model setRegistroProcessador(String registroProcessador) {
			this.registroProcessador = registroProcessador;
			return this;
		}

		public String getNomeEmpresa() { return nomeEmpresa; }
		public Model setNomeEmpresa(String nomeEmpresa) { this.nomeEmpresa = nomeEmpresa; return this;}
		public String getDataValidade() { return dataValidade; }
		public Model setDataValidade(String dataValidade) { this.dataValidade = dataValidade; return this;  }
		public String getDataProducao() { return dataProducao; }
		public Model setDataFabricacao(String dataProducao) { this.dataProducao = dataProducao; return this;  }
		public String getCodigoRastreamento() { return codigoRastreamento; }
		public Model setCodigoRastreamento(String codigoRastreamento) { this.codigoRastreamento = codigoRastreamento; return this; }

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
		 * Builds AI 01 (GTIN-14), 310n net and 330n gross weight in kg with n decimals, and 30
		 * item count. Net "12,5" gives separator position 2 and digits "125", so 1 decimal and
		 * "3101000125"; gross "13.25" gives "3302001325". An empty weight gives 0 decimals and
		 * "000000".
		 */
		public String getCodigoGS1Linha1() throws ParseException {
			String pesoLiquidoSimplificado = "";
			String pesoBrutoSimplificado = "";

			Integer posicaoSeparadorPesoBruto = -1;
			Integer posicaoSeparadorPesoLiquido = -1;

			if(!Strings.isNullOrEmpty(getPesoBruto())) {
				posicaoSeparadorPesoBruto = getPosicaoSeparador(getPesoBruto());
				pesoBrutoSimplificado = getPesoBruto().replaceAll("\\D+", "");;
			}

			if(!Strings.isNullOrEmpty(getPesoLiquido())) {
				posicaoSeparadorPesoLiquido = getPosicaoSeparador(getPesoLiquido());
				pesoLiquidoSimplificado = getPesoLiquido().replaceAll("\\D+", "");;
			}

			return String.format(
					"01%s310%d%s-330%d%s30%s",
					getGtin(),
					invertePosicaoSeparador(posicaoSeparadorPesoLiquido, pesoLiquidoSimplificado),
					Strings.padStart(pesoLiquidoSimplificado, 6, '0'),
					invertePosicaoSeparador(posicaoSeparadorPesoBruto, pesoBrutoSimplificado),
					Strings.padStart(pesoBrutoSimplificado, 6, '0'),
					getItensNaCaixa()
			);
		}

		// number of decimal digits, taken from the separator position
		private Integer invertePosicaoSeparador(Integer posicaoProgressiva, String digitos) {
			// Both the empty-weight value -1 and a separator at position 0 end here as 0 decimals.
			if(posicaoProgressiva > 0) {
				return digitos.length() - posicaoProgressiva;
			}
			return 0;
		}
		private Integer getPosicaoSeparador(String texto) {
			// The last '.' or ',' is the decimal one, so "1.234,56" gives 4, the digits before it;
			// every other non-digit is dropped later without shifting the decimal count.
			Matcher m = SEPARADOR_PESO.matcher(texto);
			Integer posicao = 0;
			while (m.find()) {
				posicao = texto.substring(0, m.start()).replaceAll("\\D+", "").length();
			}
			return posicao;
		}

		/**
		 * AI 15 best-before and AI 11 production date, then the optional 7030 processor
		 * registration and optional AI 10 batch.
		 */
		public String getCodigoGS1Linha2() throws ParseException {

			// Dates arrive as dd/MM/yyyy and become yyMMdd, e.g. "05/03/2024" -> "240305". An
			// empty or unparsable date throws ParseException, and draw then fails.
			String linha2 = String.format("15%s11%s",
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataValidade())),
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataProducao()))
			);

			if(!Strings.isNullOrEmpty(registroProcessador)) {
				linha2 += "-7030" + registroProcessador;
			}

			String codigoRastreamentoNumerico = getCodigoRastreamentoNumerico();

			if(!Strings.isNullOrEmpty(codigoRastreamentoNumerico)) {
				// '-' is the separator the variable-length 7030 needs before AI 10.
				linha2 += String.format("-10%s",  codigoRastreamentoNumerico);
			}



			return linha2;
		}

		/**
		 * Same content as getCodigoGS1Linha2 with each identifier in parentheses and no '-'
		 * separators, for display under the barcode.
		 */
		public String getCodigoGS1Linha2Label() throws ParseException {

			String linha2 = String.format("(15)%s(11)%s",
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataValidade())),
					GS1_FORMAT.format(WEB_FORMAT.parse(getDataProducao()))
			);

			if(!Strings.isNullOrEmpty(registroProcessador)) {
				linha2 += "(7030)" + registroProcessador;
			}

			String codigoRastreamentoNumerico = getCodigoRastreamentoNumerico();

			if(!Strings.isNullOrEmpty(codigoRastreamentoNumerico)) {
				linha2 += String.format("(10)%s",  codigoRastreamentoNumerico);
			}

			return linha2;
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
		 * Empty means 1; any non-numeric text makes Long.valueOf throw NumberFormatException.
		 */
		public Long getLongSequencialSscc() {
			if(sequencialSscc.isEmpty()) {
				return 1L;
			}
			return Long.valueOf(sequencialSscc);
		}

		/**
		 * Left-pads to 14 digits, e.g. "7891234567895" becomes "07891234567895"; non-numeric text
		 * throws NumberFormatException.
		 */
		public String getGtin() {
			return String.format("%014d", Long.valueOf(gtin));
		}

		public Model setGtin(String codigoProduto) {
			this.gtin = codigoProduto;
			return this;
		}

		/**
		 * Same field as setDataFabricacao.
		 */
		public Model setDataProducao(String dataProducao) {
			this.dataProducao = dataProducao;
			return this;
		}
		public Model setTaraUmaEmbalagem(String taraUma) {
			this.taraUmaEmbalagem = taraUma;
			return this;
		}
		public Model setTaraCaixa(String taraCaixa) {
			this.taraCaixa = taraCaixa;
			return this;
		}
		public String getTaraUmaEmbalagem() {
			return this.taraUmaEmbalagem;
		}
		public String getTaraCaixa() {
			return this.taraCaixa;
		}
		public String getItensNaCaixa() {
			return itensNaCaixa;
		}
		public Model setItensNaCaixa(String itensNaCaixa) {
			this.itensNaCaixa = itensNaCaixa;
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
		public String getInfoConservacao() {
			return infoConservacao;
		}
		public Model setInfoConservacao(String infoConservacao) {
			this.infoConservacao = infoConservacao;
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
		 * Display prefers the numeric code and falls back to codigoRastreamento; the barcode uses
		 * only the numeric one.
		 */
		public String getCodigoNumericoOuAlfanumerico() {
			return !Strings.isNullOrEmpty(codigoRastreamentoNumerico) ? codigoRastreamentoNumerico : codigoRastreamento;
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

	/**
	 * Includes the ImpressaoSettings offset when the settings constructor was used.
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
