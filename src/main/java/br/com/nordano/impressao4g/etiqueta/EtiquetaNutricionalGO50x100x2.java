/*
 * Renders a 50 x 100 mm nutrition-facts label onto a Graphics2D at the DPI carried by its Model,
 * reported as two labels per page. Callers fill a Model through chained setters and pass it to a
 * constructor, which normalizes it with setup. draw then lays out, in order, a QR code, header
 * text, optional dates and tracking code, and a nutrient table whose rows depend on the gordura
 * and fibrasESodio flags. It finishes with a footer and an optional EAN-13 barcode. The size,
 * offset, gap and per-page getters are overrides consumed by the superclass, and the
 * print-settings constructor adds its offsets to the values those getters return.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class EtiquetaNutricionalGO50x100x2 extends AbstractDrawableLabel implements DrawableLabel {
	private final Double widthMm = 50.0;
	private final Double heightMm = 100.0;
	/**
	 * Start at zero and are not final because the settings constructor adds the printer offsets to
	 * them.
	 */
	private Double xOffsetMm = 0.0;
	private Double yOffsetMm = 0.0;
	private final Double xGapMm = 0.0;
	private final Integer etiquetasPagina = 2;
	private final boolean rotateOnPrint = false;
	/**
	 * Holds the model after setup, and draw reads its fields directly.
	 */
	private final Model model;

	/**
	 * Delegates with false so initVariables does not run early; it runs once here, after xOffsetMm
	 * and yOffsetMm already include the settings values.
	 */
	public EtiquetaNutricionalGO50x100x2(Model model, ImpressaoSettings impressaoSettings) {
		this(model, false);
		xOffsetMm += impressaoSettings.getxOffsetMm();
		yOffsetMm += impressaoSettings.getyOffsetMm();
		initVariables();
	}

	/**
	 * The superclass receives the model's DPI before setup runs, so the DPI must be set on the
	 * model first. When isInitVariables is true, initVariables runs before model is assigned.
	 * setup's return value is what gets stored.
	 */
	public EtiquetaNutricionalGO50x100x2(Model model, Boolean isInitVariables) {
		super(model.getDpi());
		if (isInitVariables) {
			initVariables();
		}
		this.model = model.setup();
	}

	/**
	 * Valores de configuração padrão
	 */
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

	@Override
	public int getEtiquetasPorPagina() {
		return etiquetasPagina;
	}

	@Override
	public void draw(Graphics2D g2d, boolean withRuler) {
		// Canvas comes from the superclass; later coordinates are in millimetres, converted either
		// by LabelDrawGraphicMm or by mmToPx.
		final Graphics2D graphics = blankLabelCanvas(g2d, withRuler);
		String fontName = "Consolas";
		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics, dpi, fontName);
		// widthMm - 20 puts the QR code's x at 30 on this 50 mm label.
		draw.qrcode(model.getUrlQrCode(), widthMm - 20, 19, 15);
		// yPos is an int, so compound additions of fractions truncate: from 18, yPos += 5.3 gives
		// 23, and a later += 4.5 adds only 4.
		int yPos, xPos;
		double maxWidth = widthMm - 4;
		yPos = 2;
		double fontRastreamento = 2d;
		int fontSize = 3;
		int fontNomeProduto = 4;
		int fontPesoLiq = 6;
		// The product name goes at y 5 (2 + 3) in font size 4, and yPos is then reset to 4.
		draw.centeredString(model.textoProdutoComplemento, xPos = 2, yPos += fontSize, maxWidth, Font.BOLD, fontNomeProduto);
		yPos = 4;
		String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
		String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
		String textoEmbalagem = tokenEmbalagem + embalagemComplemento;
		// 4 + 7 places the packaging text at 11 mm in font size 6.
		yPos += 7;
		draw.centeredString(textoEmbalagem, xPos, yPos, maxWidth, Font.BOLD, fontPesoLiq);
		// Vertical text rotated 90 degrees at x 46, y 20 with font size 2.2, independent of yPos.
		draw.rotatedString("BY ROTULARE", 46, 20, maxWidth, 90, Font.BOLD, 2.2);
		// At most one of packing or manufacturing date is printed, packing first. With either
		// present, yPos moves to 15, and validity then moves it to 18, just above the rule at
		// 18.5. The horizontal rules use fixed millimetre positions and do not shift when optional
		// lines are skipped.
		if (!model.dataEmbalagem.isEmpty()) {
			draw.centeredString("EMBALADO EM: " + model.dataEmbalagem, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
		} else if (!model.dataFabricacao.isEmpty()) {
			draw.centeredString("FABRICADO EM: " + model.dataFabricacao, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
		}
		if (!model.dataValidade.isEmpty()) {
			draw.centeredString("VALIDADE: " + model.dataValidade, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		graphics.draw(new Line2D.Double(mmToPx(6), mmToPx(18.5), mmToPx(44), mmToPx(18.5)));
		// Narrowed to 29 mm for the tracking text and restored to 46 after the next rule.
		maxWidth = widthMm - 21;
		// With every optional header line present, yPos runs 18, 23, 26, 29, 33, so the nutrition
		// title lands at 37 mm.
		if (!model.codigoRastreamento.isEmpty()) {
			yPos += 5.3;
			draw.centeredString("COD. RASTREAMENTO:", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			draw.centeredString(model.codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			yPos += 4.5;
		}
		graphics.draw(new Line2D.Double(mmToPx(6), mmToPx(34.2), mmToPx(44), mmToPx(34.2)));
		maxWidth = widthMm - 4;
		draw.centeredString("INFORMA\u00c7\u00c3O NUTRICIONAL", xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
		graphics.draw(new Line2D.Double(mmToPx(2.6), mmToPx(40.7), mmToPx(47.1), mmToPx(40.7)));
		// The portion text is lower-cased at draw time, whatever case the model holds.
		draw.centeredString(model.porcao.toLowerCase(), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		draw.centeredString("QUANTIDADE POR POR\u00c7\u00c3O    %VD(*)", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		// Table rows use font 2 and a 3 mm step (espaco). Quantities are right-aligned at 32 mm
		// and %VD at 45 mm, between rules running from 2.6 to 47.1 mm.
		fontSize = 2;
		int espaco = 3;
		int localQtd = 32;
		int localVlDiario = 45;
		double xInicio = 2.6;
		double xFinal = 47.1;
		// y tracks the rule lines separately from yPos, and each row adds 3 to both. With a full
		// header, each rule sits 0.8 mm below the previous baseline: 43.8 after the header at 43,
		// then 46.8 after the energy row at 46.
		double y = 43.8;
		xPos = 3;
		graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y), mmToPx(xFinal), mmToPx(y)));
		draw.string("VALOR ENERG\u00c9TICO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		// The energy quantity is drawn from x 21.5 instead of right-aligned, with font 1.8 at 300
		// DPI and 2.0 otherwise.
		draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(), 21.5, yPos, maxWidth, Font.BOLD, dpi.equals(LabelDraw.EnumPixelReference.DPI_300)? 1.8:2.0);
		draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		xPos = 3;
		graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
		draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		xPos = 3;
		graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
		draw.string("PROTE\u00cdNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
		// se true, imprime item "GORDURAS"
		xPos = 3;
		// With gordura true, another rule is drawn at y += 3 before total fats. Between proteins
		// and total fats, y therefore advances twice while yPos advances once.
		if (model.gordura) {
			graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
			draw.string("GORDURAS TOTAIS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);			
			draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
			graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
			draw.string("GORDURAS SATURADAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
			graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
			draw.string("GORDURAS TRANS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		}
		// se true, imprime itens "FIBRAS" e "SODIO"
		xPos = 3;
		// Fibre and sodium rows follow the fat rows, or the protein row when fats are off; each
		// flag only adds rows.
		if (model.fibrasESodio) {
			graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
			draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
			graphics.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
			draw.string("S\u00d3DIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		}
		// Exactly one note is chosen. Both flags false names fats, fibre and sodium; only gordura
		// false names the fats; only fibrasESodio false names fibre and sodium; both true prints
		// no note.
		if (!model.gordura && !model.fibrasESodio) {
			xPos = 2;
			draw.centeredString("N\u00c3O CONT\u00c9M QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			draw.centeredString("GORDURAS TRANS **. FIBRA ALIMENTAR E S\u00d3DIO.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		} else if (!model.gordura) {
			draw.centeredString("N\u00c3O CONT\u00c9M QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			draw.centeredString("GORDURAS TRANS **.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		} else if (!model.fibrasESodio) {
			draw.centeredString("N\u00c3O CONT\u00c9M QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.centeredString("FIBRA ALIMENTAR E S\u00d3DIO.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		// rodapé
		xPos = 2;
		// Footer is always printed, starting one espaco step after the last table or note line.
		draw.centeredString("* % VALORES DI\u00c1RIOS COM BASE EM UMA DIETA", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		draw.centeredString("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		draw.centeredString("SER MAIORES OU MENORES DEPENDENDO DE SUAS", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		draw.centeredString("NECESSIDADES ENERG\u00c9TICAS.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		// The double-asterisk line appears when fats are omitted, matching the asterisks in the
		// note above, or when the table reports VD as not established.
		if (!model.gordura || model.getTabelaNutricional().isVDNaoEstabelecido()) {
			draw.centeredString("** VD N\u00c3O ESTABELECIDO.", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		}
		// Advances by fontSize (2) from whichever line was printed last.
		draw.centeredString("N\u00c3O CONT\u00c9M GL\u00daTEN.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		// The washing instruction is printed only when higienizado is false.
		if (!model.higienizado) {
			draw.centeredString("LAVAR ANTES DE CONSUMIR.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		// Consumption and storage texts are skipped when empty; setup turns null strings into
		// empty ones before this check.
		if (!model.infoConsumo.isEmpty()) {
			draw.centeredString(model.infoConsumo, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		if (!model.infoRefrigeracaoConservacao.isEmpty()) {
			draw.centeredString(model.infoRefrigeracaoConservacao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		// Fixed rule above the barcode. The barcode goes at x 6 (50 - 44) and y 88 (100 - 12), and
		// is drawn only when an EAN-13 value is present.
		graphics.draw(new Line2D.Double(mmToPx(2.6), mmToPx(87.5), mmToPx(47.1), mmToPx(87.5)));
		if (!model.ean13Nutricional.isEmpty()) {
			draw.ean13(model.ean13Nutricional, widthMm - 44, heightMm - 12, 39, 10);
		}
	}

	/**
	 * Converts millimetres to pixels at this label's dpi, for the Line2D rules drawn directly on
	 * graphics.
	 */
	private double mmToPx(double mm) {
		return LabelUtil.mmToPx(dpi, mm);
	}

	/**
	 * Mutable label data built through chained setters. Nutrient setters write into the current
	 * TabelaNutricional and packaging setters into the current Embalagem. Call
	 * setTabelaNutricional or setEmbalagemNutricional before those setters, or their values land
	 * on the object being replaced.
	 */
	public static class Model {
		private String urlQrCode;
		private String textoProdutoComplemento;
		private String dataValidade;
		private String dataFabricacao;
		private String dataEmbalagem;
		private String codigoRastreamento;
		private String site;
		private String paisProducao;
		private String porcao;
		private String ean13Nutricional;
		private boolean gordura;
		private boolean fibrasESodio;
		private String infoConsumo;
		private String infoRefrigeracaoConservacao;
		private boolean higienizado;
		private Embalagem embalagemNutricional = new Embalagem();
		private TabelaNutricional tabelaNutricional = new TabelaNutricional();
		/**
		 * Defaults to 203 DPI; set it before constructing the label, because the constructor
		 * passes it to the superclass.
		 */
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		/**
		 * Run by the label constructor: replaces null strings with empty ones, defaults site when
		 * empty, then passes the model to LabelUtil.stringsToUpperCase and returns this.
		 */
		public Model setup() {
			LabelUtil.nullStringsToEmpty(this);
			// Relies on the previous call having replaced a null site, since isEmpty is called on
			// it directly.
			if (site.isEmpty()) {
				site = "www.rotulos.example";
			}
			LabelUtil.stringsToUpperCase(this);
			return this;
		}

		public LabelDraw.EnumPixelReference getDpi() {
			return dpi;
		}

		public Model setDpi(LabelDraw.EnumPixelReference dpi) {
			this.dpi = dpi;
			return this;
		}

		public Model setUrlQrCode(String urlQrCode) {
			this.urlQrCode = urlQrCode;
			return this;
		}

		public Model setTextoProdutoComplemento(String textoProdutoComplemento) {
			this.textoProdutoComplemento = textoProdutoComplemento;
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

		public Model setSite(String site) {
			this.site = site;
			return this;
		}

		public Model setPaisProducao(String paisProducao) {
			this.paisProducao = paisProducao;
			return this;
		}

		public Model setPorcao(String porcao) {
			this.porcao = porcao;
			return this;
		}

		public Model setEan13Nutricional(String ean13Nutricional) {
			this.ean13Nutricional = ean13Nutricional;
			return this;
		}

		public Model setGordura(boolean gordura) {
			this.gordura = gordura;
			return this;
		}

		public Model setFibrasESodio(boolean fibrasESodio) {
			this.fibrasESodio = fibrasESodio;
			return this;
		}

		public Model setInfoConsumo(String infoConsumo) {
			this.infoConsumo = infoConsumo;
			return this;
		}

		public Model setInfoRefrigeracaoConservacao(String infoRefrigeracaoConservacao) {
			this.infoRefrigeracaoConservacao = infoRefrigeracaoConservacao;
			return this;
		}

		/**
		 * Forwards to the current tabelaNutricional instead of storing a field on the model.
		 */
		public Model setValorEnergeticoQtPorcao(String valorEnergeticoQtPorcao) {
			tabelaNutricional.setValorEnergeticoQtPorcao(valorEnergeticoQtPorcao);
			return this;
		}

		public Model setValorEnergeticoValDiario(String valorEnergeticoValDiario) {
			tabelaNutricional.setValorEnergeticoValDiario(valorEnergeticoValDiario);
			return this;
		}

		public Model setSodioQtPorcao(String sodioQtPorcao) {
			tabelaNutricional.setSodioQtPorcao(sodioQtPorcao);
			return this;
		}

		public Model setSodioValDiario(String sodioValDiario) {
			tabelaNutricional.setSodioValDiario(sodioValDiario);
			return this;
		}

		public Model setProteinasQtPorcao(String proteinasQtPorcao) {
			tabelaNutricional.setProteinasQtPorcao(proteinasQtPorcao);
			return this;
		}

		public Model setProteinasValDiario(String proteinasValDiario) {
			tabelaNutricional.setProteinasValDiario(proteinasValDiario);
			return this;
		}

		public Model setGordurasTotaisQtPorcao(String gordurasTotaisQtPorcao) {
			tabelaNutricional.setGordurasTotaisQtPorcao(gordurasTotaisQtPorcao);
			return this;
		}

		public Model setGordurasTotaisValDiario(String gordurasTotaisValDiario) {
			tabelaNutricional.setGordurasTotaisValDiario(gordurasTotaisValDiario);
			return this;
		}

		public Model setGorduraTransQtPorcao(String gorduraTransQtPorcao) {
			tabelaNutricional.setGorduraTransQtPorcao(gorduraTransQtPorcao);
			return this;
		}

		public Model setGorduraTransValDiario(String gorduraTransValDiario) {
			tabelaNutricional.setGorduraTransValDiario(gorduraTransValDiario);
			return this;
		}

		public Model setGorduraSaturadaQtPorcao(String gorduraSaturadaQtPorcao) {
			tabelaNutricional.setGorduraSaturadaQtPorcao(gorduraSaturadaQtPorcao);
			return this;
		}

		public Model setGorduraSaturadaValDiario(String gorduraSaturadaValDiario) {
			tabelaNutricional.setGorduraSaturadaValDiario(gorduraSaturadaValDiario);
			return this;
		}

		public Model setFibraAlimentarQtPorcao(String fibraAlimentarQtPorcao) {
			tabelaNutricional.setFibraAlimentarQtPorcao(fibraAlimentarQtPorcao);
			return this;
		}

		public Model setFibraAlimentarValDiario(String fibraAlimentarValDiario) {
			tabelaNutricional.setFibraAlimentarValDiario(fibraAlimentarValDiario);
			return this;
		}

		public Model setCarboidratosQtPorcao(String carboidratosQtPorcao) {
			tabelaNutricional.setCarboidratosQtPorcao(carboidratosQtPorcao);
			return this;
		}

		public Model setCarboidratosValDiario(String carboidratosValDiario) {
			tabelaNutricional.setCarboidratosValDiario(carboidratosValDiario);
			return this;
		}

		public Model setHigienizado(boolean higienizado) {
			this.higienizado = higienizado;
			return this;
		}

		public Model setEmbalagemNutricional(Embalagem embalagemNutricional) {
			this.embalagemNutricional = embalagemNutricional;
			return this;
		}

		/**
		 * Writes into whichever Embalagem is current at call time.
		 */
		public Model setNomeEmbalagem(String nomeEmbalagem) {
			embalagemNutricional.setNomeEmbalagem(nomeEmbalagem);
			return this;
		}

		public Model setCapacidade(String capacidade) {
			embalagemNutricional.setCapacidade(capacidade);
			return this;
		}

		/**
		 * Unlike the other setters, returns void, so it cannot be placed inside a setter chain.
		 */
		public void setTabelaNutricional(TabelaNutricional tabelaNutricional) {
			this.tabelaNutricional = tabelaNutricional;
		}

		public Model setUnidade(String unidade) {
			embalagemNutricional.setUnidade(unidade);
			return this;
		}

		public String getDataFabricacao() {
			return dataFabricacao;
		}

		public Model setDataFabricacao(String dataFabricacao) {
			this.dataFabricacao = dataFabricacao;
			return this;
		}

		public String getDataEmbalagem() {
			return dataEmbalagem;
		}

		public Model setDataEmbalagem(String dataEmbalagem) {
			this.dataEmbalagem = dataEmbalagem;
			return this;
		}

		public String getInfoRefrigeracaoConservacao() {
			return infoRefrigeracaoConservacao;
		}

		public boolean isHigienizado() {
			return higienizado;
		}

		public String getUrlQrCode() {
			return urlQrCode;
		}

		public String getTextoProdutoComplemento() {
			return textoProdutoComplemento;
		}

		public String getDataValidade() {
			return dataValidade;
		}

		public String getCodigoRastreamento() {
			return codigoRastreamento;
		}

		public String getSite() {
			return site;
		}

		public String getPaisProducao() {
			return paisProducao;
		}

		public String getPorcao() {
			return porcao;
		}

		public String getEan13Nutricional() {
			return ean13Nutricional;
		}

		public Embalagem getEmbalagemNutricional() {
			return embalagemNutricional;
		}

		public boolean isGordura() {
			return gordura;
		}

		public boolean isFibrasESodio() {
			return fibrasESodio;
		}

		public String getInfoConsumo() {
			return infoConsumo;
		}

		/**
		 * Returns the same field as isHigienizado.
		 */
		public boolean getHigienizado() {
			return higienizado;
		}
		
		public TabelaNutricional getTabelaNutricional() {
			return tabelaNutricional;
		}
		
	}
}
