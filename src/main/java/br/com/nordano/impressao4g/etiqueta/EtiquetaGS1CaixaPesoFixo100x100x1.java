/*
 * Renders a 100x100 mm GS1 label for a fixed-weight box, with its data held in the nested Model.
 * draw works in millimetres through LabelDrawGraphicMm, stacking bordered rows from the top with a
 * running y. It then encodes two GS1-128 barcodes at fixed heights from Model strings. The SSCC
 * text and barcode are drawn only when isPreview is true: renderPreview passes true, while the
 * interface draw passes false. The settings constructor adds per-device offsets before calling
 * initVariables, and setup must run before any getter that calls isEmpty.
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
import java.util.Date;

public class EtiquetaGS1CaixaPesoFixo100x100x1 extends AbstractDrawableLabel implements DrawableLabel, EtiquetaGS1 {

	private final Double widthMm = 100.0;
	private final Double heightMm = 100.0;
	private Double xOffsetMm = 0.0; // Espacelhamento horizontal padrão da etiqueta mais o ajuste por equipamento
	private Double yOffsetMm = 0.0; // Espacelhamento vertical padrão da etiqueta mais o ajuste por equipamento
	private final Double xGapMm = 0.0;
	private final Integer etiquetasPagina = 1;
	private final boolean rotateOnPrint = false; // Indica se esta etiqueta imprime em 90 graus

	private static final double linhaTexto = 3.5;

	/**
	 * Static and shared by every instance; the barcode y of 84 and barcodeText y of 93 line up
	 * with the SSCC barcode that draw places at 84 mm in preview.
	 */
	private static final  GS1Coordinates gs1Coordinates = new GS1Coordinates(FormatoEtiquetaGS1.$100x100)
		.text(35, 30)
		.barcode(23.0, 84.0)
		.barcodeText(32.0, 93.0);

	private final Model model;

	public EtiquetaGS1CaixaPesoFixo100x100x1(Model model, ImpressaoSettings impressaoSettings) {
		// Passes false so initVariables is not run with zero offsets; it runs once below, after
		// the device adjustments have been added.
		this(model,false);
		xOffsetMm += impressaoSettings.getxOffsetMm();
		yOffsetMm += impressaoSettings.getyOffsetMm();
		initVariables();
	}
	public EtiquetaGS1CaixaPesoFixo100x100x1(Model model,Boolean isInitVariables) {
		// The dpi is read before setup runs, so a model without setDpi renders at the DPI_203
		// default. When isInitVariables is true, initVariables runs before this.model is assigned.
		super(model.getDpi());
		if (isInitVariables) {
			initVariables();
		}
		this.model = model.setup();
	}


	@Override
	public BufferedImage renderPreview(boolean withRuler) {
		// TYPE_BYTE_BINARY gives a 1-bit black-and-white image in the label's pixel size.
		BufferedImage renderedLabel = new BufferedImage(widthPx, heightPx, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2dImage = renderedLabel.createGraphics();
		draw(g2dImage, true,  withRuler);
		g2dImage.dispose();
		return renderedLabel;
	}

	@Override
	public SsccGS1 getSscc() {
		// Builds a new SsccGS1 on every call; an empty sequencial becomes 1 through
		// getLongSequencialSscc.
		return new SsccGS1()
			.setPrefixoGS1(this.model.getPrefixoGs1())
			.setSequencial(this.model.getLongSequencialSscc())
			.setCentered(true);
	}

	@Override
	public GS1Coordinates getCoordinates() {
		return gs1Coordinates;
	}

	@Override
	public void draw(Graphics2D graphics, boolean withRuler) {
		draw(graphics, false, withRuler);
	}

	public void draw(Graphics2D graphics, boolean isPreview,  boolean withRuler) {

		Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

		String fontName = "Consolas";

		// y is the top of the current row in mm. Each 7 mm box takes a bold header at y+3.5 and a
		// plain value at y+7, so y grows by 7 per box.
		double y = 2.0;

		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, this.dpi, fontName);
		draw.rectangle(g2d,5, y,90,linhaTexto, 1.0F);
		y += 3.5;
		draw.centeredString(model.getNomeEmpresa(), 7, y - 0.5, 86, Font.BOLD, 3.0);

		draw.rectangle(g2d,5, y,90,7.0, 1.0F);
		y += linhaTexto;
		draw.centeredString("GTIN", 0, y - 1, 100, Font.BOLD, 3.0);
		y += 3.5;
		draw.centeredString(model.getGtin(), 0, y - 1.5, 100, Font.PLAIN, 3.0);
		// Vertical divider at x=50 from y=12.5 to 26.5, splitting both the date box and the
		// lot/product box (two 7 mm boxes) into halves.
		draw.line(g2d,50,y, 50 ,y+14, 1.0F);


		draw.rectangle(g2d,5, y,90, 7.0, 1.0F);
		y += linhaTexto;

		draw.centeredString("Data de Validade", 5, y - 1, 45, Font.BOLD, 3.0);
		draw.centeredString("Data de Prod.", 50, y - 1, 45, Font.BOLD, 3.0);
		y += 3.5;

		draw.centeredString(model.getDataValidade(), 5, y - 1.5, 45, Font.PLAIN, 3.0);
		draw.centeredString(model.getDataProducao(), 50, y - 1.5, 45, Font.PLAIN, 3.0);


		draw.rectangle(g2d,5, y,90,7.0, 1.0F);
		y += 3.5;
		draw.centeredString("Lote Rastreamento", 5, y - 1, 45, Font.BOLD, 3.0);
		draw.centeredString("Produto", 50, y - 1, 45, Font.BOLD, 3.0);
		y += 3.5;

		String codigo = ! Strings.isNullOrEmpty(model.getCodigoRastreamentoNumerico())
			? model.getCodigoRastreamentoNumerico()
			: model.getCodigoRastreamento();

		draw.centeredString(codigo, 5, y - 1.5, 45, Font.PLAIN, 3.0);

		String produto = model.getTextoProduto();

		// Only texts over 50 chars are split. The first 40 chars go on one line and the rest on a
		// second, both at 2.0; a space at index 40 is dropped. A 60-char text gives a 19-char
		// second line when index 40 is a space, otherwise 20. Texts of 41 to 50 chars stay on one
		// centered 3.0 line.
		if (produto.length() > 50) {

			draw.string(produto.substring(0, 40), 51, y - 2.6, 45, Font.PLAIN, 2.0);

			int beginPosition = (produto.charAt(40) == ' ') ? 41 : 40;

			draw.string(produto.substring(beginPosition, produto.length()), 51, y - 1.0, 45, Font.PLAIN, 2.0);

		} else {
			draw.centeredString(model.getTextoProduto(), 50, y - 1.5, 45, Font.PLAIN, 3.0);
		}

		draw.rectangle(g2d,5, y,90, 7.0, 1.0F);
		y += 3.5;
		draw.centeredString("SSCC - C\u00f3digo de S\u00e9rie da Unidade Log\u00edstica", 0, y - 1, 100, Font.BOLD, 3.0);
		y += 3.5;

		if (isPreview) {
			draw.centeredString(getSscc().toString(getSscc().getSequencial()), 0, y - 1.5, 100, Font.BOLD, 3.0);
		}

		// The 16 mm box runs from y=33.5 to 49.5 and holds the tare row at 37, total tare at 44
		// and the conservation text at 48.
		draw.rectangle(g2d,5, y,90, 16.0, 1.0F);
		y += 3.5;

		// isEmpty relies on setup having replaced nulls, so each tare line is skipped when its
		// value is blank.
		if (! model.getTaraUmaEmbalagem().isEmpty()) {
			draw.string("Tara Embalagem = " + model.getTaraUmaEmbalagem() + "Kg", 6, y - 1, 40, Font.BOLD, 3.0);
		}

		if (! model.getTaraCaixa().isEmpty()) {
			draw.string("Tara da Caixa = " + model.getTaraCaixa() + "Kg", 55, y - 1, 40, Font.BOLD, 3.0);
		}
		y += 7.0;

		if (! model.getTaraTotal().isEmpty()) {
			draw.string("Tara Total = ", 6, y - 2, 100, Font.BOLD, 3.0);
			// The value uses its own Arial Font of size 77 instead of the mm-based size used
			// elsewhere, so it prints much larger than the "Tara Total" label beside it.
			draw.string(model.getTaraTotal() + "Kg", 27, y - 0.3, new Font("Arial",Font.BOLD, 77));
		}

		y += 3.5;
		draw.string(model.getInfoConservacao(), 6, y + 0.5, 90, Font.PLAIN, 3.0);

		// Line 1 is encoded first, so an unparseable date fails the draw before any GS1 barcode.
		try {
			// Barcode heights 52, 68 and 84 are fixed mm values, independent of the running y
			// above.
			draw.centeredEan128(model.getCodigoGS1Linha1(), 0, 52.0, 100.0, 94, 11.0);
			draw.centeredEan128(model.getCodigoGS1Linha2(), 0, 68.0, 100.0, 94, 11.0);

			if (isPreview) {
				// "00" is the GS1 application identifier for an SSCC, prepended to the serial
				// text.
				draw.centeredEan128(
					"00" + getSscc().toString(getSscc().getSequencial()),
					0, 84.0, 100.0, 94, 11.0);
			}

		} catch (ParseException e) {
			// Wrapping lets the draw overrides stay free of checked exceptions; a bad date
			// surfaces as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}


	/**
	 * Model para a etiqueta
	 */
	public static class Model {

		/* FIELDS */

		private String nomeEmpresa;
		private String gtin;
		private String dataValidade;
		private String dataProducao;
		private String codigoRastreamento;
		private String codigoRastreamentoNumerico;
		private String textoProduto;
		private String taraUmaEmbalagem;
		private String taraCaixa;
		private String taraTotal;
		private String infoConservacao;
		private String prefixoGs1;
		private String sequencialSscc;

		/**
		 * Dates are entered as dd/MM/yyyy and re-encoded as yyMMdd for the GS1 element string.
		 */
		private static final DateFormat GS1_FORMAT = new SimpleDateFormat("yyMMdd");
		private static final DateFormat WEB_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

		/* DEFAULTS */

		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		/* ACTIONS */

		private  Model setup() {
			// draw and getLongSequencialSscc call isEmpty on these fields, so they depend on this
			// conversion from null to empty.
			LabelUtil.nullStringsToEmpty(this);
			return this;
		}

		/* GETTERS AND SETTERS */

		public String getNomeEmpresa() {
			return nomeEmpresa;
		}

		public Model setNomeEmpresa(String nomeEmpresa) {
			// Upper-cases on set, so a null argument throws NullPointerException here instead of
			// being converted by setup.
			this.nomeEmpresa = nomeEmpresa.toUpperCase();
			return this;
		}

		public String getGtin() {
			// Zero-pads to 14 digits, so "123" becomes "00000000000123". An empty or non-numeric
			// gtin throws NumberFormatException.
			return String.format("%014d", Long.valueOf(gtin));
		}

		public Model setGtin(String gtin) {
			this.gtin = gtin;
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

		public Model setDataProducao(String dataProducao) {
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

		public String getCodigoRastreamentoNumerico() {
			return codigoRastreamentoNumerico;
		}

		public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
			this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
			return this;
		}

		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}

		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}

		public String getTextoProduto() {
			return textoProduto;
		}

		public Model setTextoProduto(String textoProduto) {
			this.textoProduto = textoProduto.toUpperCase();
			return this;
		}

		public String getTaraUmaEmbalagem() {
			return taraUmaEmbalagem;
		}

		public Model setTaraUmaEmbalagem(String taraUmaEmbalagem) {
			this.taraUmaEmbalagem = taraUmaEmbalagem;
			return this;
		}

		public String getTaraTotal() {
			return taraTotal;
		}

		public Model setTaraTotal(String taraTotal) {
			this.taraTotal = taraTotal;
			return this;
		}

		public String getTaraCaixa() {
			return taraCaixa;
		}

		public Model setTaraCaixa(String taraCaixa) {
			this.taraCaixa = taraCaixa;
			return this;
		}

		public String getCodigoGS1Linha1() throws ParseException {

			// Builds AI 01 (GTIN), 15 (best-before) and 11 (production date). With 14-digit and
			// 6-digit fields the result is always 30 characters. A date not in dd/MM/yyyy throws
			// ParseException, which draw wraps.
			Date dataValidadeWeb = WEB_FORMAT.parse(getDataValidade());
			Date dataProducaoWeb = WEB_FORMAT.parse(getDataProducao());
			return String.format("01%s15%s11%s",
				getGtin(),
				GS1_FORMAT.format(dataValidadeWeb),
				GS1_FORMAT.format(dataProducaoWeb));
		}

		public String getCodigoGS1Linha2() throws ParseException {

			// AI 10 (batch/lot) followed by the plain tracking code, never the numeric variant.
			return String.format("10%s",
				getCodigoRastreamento());
		}

		public String getInfoConservacao() {
			return infoConservacao;
		}

		public Model setInfoConservacao(String infoConservacao) {
			this.infoConservacao = infoConservacao;
			return this;
		}

		public String getPrefixoGs1() {
			return prefixoGs1;
		}

		public Model setPrefixoGs1(String prefixoGs1) {
			this.prefixoGs1 = prefixoGs1;
			return this;
		}

		public String getSequencialSscc() {
			return sequencialSscc;
		}

		public Long getLongSequencialSscc() {
			// Empty falls back to serial 1; non-numeric text throws NumberFormatException.
			if (sequencialSscc.isEmpty()) {
				return 1L;
			}
			return Long.valueOf(sequencialSscc);
		}

		public Model setSequencialSscc(String sequencialSscc) {
			this.sequencialSscc = sequencialSscc;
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
		// Includes the device adjustment only when the ImpressaoSettings constructor built the
		// label; the other constructor leaves it at 0.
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
