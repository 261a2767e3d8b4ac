/*
 * Draws one nutrition-facts label of 50 × 120 mm, printed two per page, onto a Graphics2D. The
 * nested Model gathers texts, flags, packaging data and the nutrition table through chained
 * setters. Both constructors pass the model's dpi to the base class and normalise the model with
 * setup(). draw then lays out the label top to bottom with an integer millimetre cursor, yPos,
 * while separator lines, the QR code and the barcode sit at fixed coordinates. The overrides at
 * the end hand the size, offsets, gap, rotation flag and labels-per-page count to the base class.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

// impressao de etiqueta avulsa nutricional
// etiquetas de 50 mm x 120 mm com 2 etiquetas por pagina
//
public class EtiquetaNutricionalIngredientes50x120x2 extends AbstractDrawableLabel implements DrawableLabel {

	private final Double widthMm = 50.0;
	private final Double heightMm = 120.0;
	/**
	 * The offsets are not final because the settings constructor adds the printer's offsets to
	 * them. Both start at 0, so a setting of 1.5 mm becomes exactly 1.5 mm.
	 */
	private Double xOffsetMm = 0.0;
	private Double yOffsetMm = 0.0;
	private final Double xGapMm = 0.0;
	private final Integer etiquetasPagina = 2;
    private final boolean rotateOnPrint = false;
	
	private final Model model;
	
	/**
	 * Delegates with isInitVariables false, adds the settings offsets, and only then calls
	 * initVariables. Anything initVariables reads through getXOffsetMm or getYOffsetMm therefore
	 * sees the adjusted values, not the zero defaults.
	 */
	public EtiquetaNutricionalIngredientes50x120x2(Model model, ImpressaoSettings impressaoSettings) {
		this(model, false);
		xOffsetMm += impressaoSettings.getxOffsetMm();
		yOffsetMm += impressaoSettings.getyOffsetMm();
		initVariables();
	}

	/**
	 * The model's dpi must be chosen before this constructor runs, because it is read once here
	 * and passed to the superclass. setup() is applied to the caller's Model object and the
	 * returned reference is kept, so every path normalises the model before draw reads its fields.
	 */
	public EtiquetaNutricionalIngredientes50x120x2(Model model, Boolean isInitVariables) {
		super(model.getDpi()); // sets this.dpi
		if (isInitVariables)
			initVariables();
		this.model = model.setup();
	}

	/**
	 * Converts millimetres to device pixels at this label's dpi. It is used for the raw Line2D
	 * separators, which are drawn straight on g2d rather than through the millimetre-based helper.
	 */
	private double mmToPx(double mm) {
    	return LabelUtil.mmToPx(dpi, mm);
    }

	@Override
	public void draw(Graphics2D g2d, boolean withRuler) {

		// The canvas returned by blankLabelCanvas replaces the incoming one, so all later drawing,
		// including the direct g2d.draw calls, goes to that object.
		g2d = blankLabelCanvas(g2d, withRuler);

		String fontName = "Consolas";

		final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
		int xPos;
		int yPos;
		// xPos and yPos are millimetre positions kept as ints, and maxWidth is the text width in
		// millimetres. Each line of text moves yPos by a font size or a spacing value, so the rows
		// stack without measuring the text.
		double maxWidth;
		
		// QR CODE:
		draw.qrcode(model.urlQrCode, widthMm - 20.0, 19.0, 15.0);
		
		// (Nome do) Produto:
		xPos = 2;
		// A 2 mm margin on each side of the 50 mm label leaves a 46 mm text width.
		maxWidth = widthMm - 4.0;
		yPos = 2;

		double fontRastreamento = 2.0;
		int fontSize = 3;
		int fontNomeProduto = 4;
		int fontPesoLiq = 6;
		
		// yPos goes from 2 to 5 before the product line is drawn, because the increment happens
		// inside the argument.
		draw.centeredString(model.textoProdutoComplemento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontNomeProduto);
		
		// Embalagem
		
		yPos = 4;
		// The abbreviated token and the adjusted unit text are joined with no separator between
		// them.
		String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
		String embalagemComplemento;
		embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
		String embalagem = tokenEmbalagem + embalagemComplemento;
		// yPos is reset to 4 and then moved to 11, so the packaging line is placed at a fixed
		// height whatever the product line did.
		yPos += 7;
		draw.centeredString(embalagem, xPos, yPos, maxWidth, Font.BOLD, fontPesoLiq);
		draw.rotatedString("BY LABELCO", widthMm - 4.0, 20.0, maxWidth, 90.0, Font.BOLD, fontRastreamento);

		// Data de embalagem	
		if (!model.dataEmbalagem.isEmpty()) {
			// Only one date line is drawn: the packing date wins, and the manufacturing date is
			// used only when the packing date is empty. In the usual case yPos goes from 11 to 15
			// here, and then to 18 for the expiry line.
			draw.centeredString("EMBALADO EM: " + model.dataEmbalagem, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
		}
		// Data de fabricacao
		else if (!model.dataFabricacao.isEmpty()) {
			draw.centeredString("FABRICADO EM: " + model.dataFabricacao, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
		}
		
		// Validade
		if (!model.dataValidade.isEmpty())
			draw.centeredString("VALIDADE: " + model.dataValidade, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

		// linha horizontal
		g2d.draw(new Line2D.Double(mmToPx(6), mmToPx(18.5), mmToPx(44), mmToPx(18.5)));

		// Código rastreamento
		maxWidth = widthMm - 21.0;
		// This block narrows the width to 29 mm (50 − 21), which keeps the tracking text clear of
		// the 15 mm QR code at x = 30. The separator lines at 18.5 and 34.2 mm are fixed, so
		// skipping these optional lines moves the text up but not the lines.
		if (!model.codigoRastreamento.isEmpty()) {
			draw.centeredString("COD. RASTREAMENTO:", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
			draw.centeredString(model.codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		if (!model.site.isEmpty()) {
			draw.centeredString(model.site, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);
		}
		// Pais de produção
		yPos += fontSize;
		// The extra increment just above adds a 3 mm gap. With every optional field present, yPos
		// runs 18 → 21 → 24 → 27, and then 30 → 33 for the country line.
		draw.centeredString(model.paisProducao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);

		// linha horizontal
		g2d.draw(new Line2D.Double(mmToPx(6), mmToPx(34.2), mmToPx(44), mmToPx(34.2)));

		// Informacao Nutricional
		maxWidth = widthMm - 4.0;
		// The width returns to the full 46 mm. After the country line at 33, this heading lands at
		// 37.
		draw.centeredString("INFORMAÇÃO NUTRICIONAL", xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);

		// linha horizontal
		g2d.draw(new Line2D.Double(mmToPx(2.6), mmToPx(40.5), mmToPx(47.1), mmToPx(40.5)));

		// porcao:
		draw.centeredString(model.porcao.toLowerCase(), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

		draw.centeredString("QUANTIDADE POR PORÇÃO    %VD(*)", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		// fontLarge doubles as a 2 mm line step in the multi-line notes. espaco is the 3 mm row
		// step of the table.
		final int fontLarge = 2;
		final int espaco = 3;
		// These are the x positions given to rightAlignedString for the per-portion column (32 mm)
		// and the daily-value column (45 mm).
		final int localQtd = 32;
		final int localVlDiario = 45;

		
		double xInicio = 2.6;
		double xFinal = 47.1;
		// y tracks the table's rule lines separately from yPos. It starts at 44 mm and moves 3 mm
		// for each rule drawn.
		double y = 44.0;

		// Valor Energético
		xPos = 3;
		g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y),mmToPx(xFinal),mmToPx(y)));
		
		draw.string("VALOR ENERGÉTICO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
		// Unlike the other rows, the energy amount is drawn at a fixed x of 21.5 mm in a 16 mm
		// width. Its font is 1.8 at DPI_300 and 2.0 otherwise.
		draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(), 21.5, yPos, 16.0, Font.BOLD, dpi.equals(LabelDraw.EnumPixelReference.DPI_300) ? 1.8 : 2.0);

		draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);

		// Carboidratos
		xPos = 3;
		
		// Each table row draws a rule at y, then its text 3 mm lower in yPos. With every row
		// shown, rules run 44, 47, 50, … while the text rows run 46, 49, 52, ….
		g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));
		draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
		draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
		draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);

		// Proteinas
		xPos = 3;
		g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));
		draw.string("PROTEÍNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
		draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
		draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);

		// Gorduras Totais
		xPos = 3;
		// This rule is drawn, and y advances, whatever the flags. When gordura is true, another
		// rule follows straight away at the next 3 mm step.
		g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));

		// The three fat rows appear only when gordura is true. Otherwise the notes block below
		// prints a "not significant" message for them.
		if (model.gordura) {
			g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));
			draw.string("GORDURAS TOTAIS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);

			// Gorduras Saturadas

			g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));

			draw.string("GORDURAS SATURADAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);

			// Gorduras Trans
			g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));
			draw.string("GORDURAS TRANS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);
		}

		// Fibra alimentar
		xPos = 3;
		
		// The fibre and sodium rows are likewise skipped when fibrasESodio is false, and a
		// matching message is printed instead.
		if (model.fibrasESodio) {
			g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));
			draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);

			// Sodio
			g2d.draw(new Line2D.Double(mmToPx(xInicio),mmToPx(y += 3),mmToPx(xFinal),mmToPx(y)));
			draw.string("SÓDIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontLarge);
			draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontLarge);
		}

		// Mensagem de Gorduras e Fibras
		if (!model.gordura && !model.fibrasESodio) {
			xPos = 2;
			draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
			draw.centeredString("GORDURAS TRANS **. FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		} else if (!model.gordura) {
			draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontLarge,maxWidth, Font.BOLD, fontLarge);
			draw.centeredString("GORDURAS TRANS **.", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		} else if (!model.fibrasESodio) {
			draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
			draw.centeredString("FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		}

		xPos = 2;
		draw.centeredString("* % VALORES DIÁRIOS COM BASE EM UMA DIETA", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);
		draw.centeredString("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		draw.centeredString("SER MAIORES OU MENORES DEPENDENDO DE SUAS", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		draw.centeredString("NECESSIDADES ENERGÉTICAS.", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		// The double-asterisk footnote is printed whenever the fat message (which carries the **
		// mark) was shown, or when the nutrition table reports its daily value as not established.
		if (!model.gordura || model.getTabelaNutricional().isVDNaoEstabelecido())
			draw.centeredString("** VD NÃO ESTABELECIDO.", xPos, yPos += espaco, maxWidth, Font.BOLD, fontLarge);

		draw.centeredString("NÃO CONTÉM GLÚTEN.", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		// Guava's isNullOrEmpty accepts null here as well as empty, so these two optional notes
		// are simply skipped when absent.
		if (!Strings.isNullOrEmpty(model.infoRefrigeracaoConservacao)) {
			draw.centeredString(model.infoRefrigeracaoConservacao, xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		}
		if (!model.higienizado) {
			draw.centeredString("LAVAR ANTES DE CONSUMIR.", xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		}
		if (!Strings.isNullOrEmpty(model.infoConsumo)) {
			draw.centeredString(model.infoConsumo, xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		}

		// INGREDIENTES
		// textos longos vao em caixa justificada com varias linhas
		if (!Strings.isNullOrEmpty(model.ingredientes) && model.ingredientes.length() > 28) {
			int linhasIngredientes = draw.boxedString("INGREDIENTES: " + model.ingredientes, xPos + 1, yPos = (int)(yPos +1.5), maxWidth - 2, Font.BOLD, fontLarge, TextOrientation.JUSTIFIED);
			yPos += linhasIngredientes * fontLarge + 1;
		} else if (!Strings.isNullOrEmpty(model.ingredientes)) {
			// Short ingredient text is drawn centred on a single line, 4 mm below the previous
			// text.
			yPos += fontLarge;
			draw.centeredString("INGREDIENTES: " + model.ingredientes, xPos, yPos += fontLarge, maxWidth, Font.BOLD, fontLarge);
		}

		// linha horizontal

		g2d.draw(new Line2D.Double(mmToPx(2.6), mmToPx(107.5), mmToPx(47.1), mmToPx(107.5)));

		// EAN 13 Nutricional
		if (!model.ean13Nutricional.isEmpty())
			draw.ean13(model.ean13Nutricional, widthMm - 44.0, heightMm - 12.0, 39.0, 10.0);

	}
		
	/**
	 * Model da etiqueta nutricional
	 *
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
		private String ingredientes;
		/**
		 * Both nested objects are created up front. The delegating setters such as
		 * setNomeEmbalagem or setSodioQtPorcao therefore write into them without needing a prior
		 * set call.
		 */
		private Embalagem embalagemNutricional = new Embalagem();
		private TabelaNutricional tabelaNutricional = new TabelaNutricional();
		/**
		 * The dpi defaults to DPI_203 when setDpi is never called.
		 */
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		// converte nulos em string vazia, define o site padrao e passa os textos para maiusculas
		public Model setup() {
			// Nulls must be replaced before site.isEmpty() runs, otherwise a null site would
			// throw. Upper-casing comes after the default is assigned, so the default site goes
			// through the same upper-casing.
			LabelUtil.nullStringsToEmpty(this);
			if (site.isEmpty())
				site = "www.labelco.example";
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
		
		public String getIngredientes() {
			return ingredientes;
		}

		public Model setIngredientes(String ingredientes) {
			this.ingredientes = ingredientes;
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

		public Model setValorEnergeticoQtPorcao(String qt) {
			tabelaNutricional.setValorEnergeticoQtPorcao(qt);
			return this;
		}

		public Model setValorEnergeticoValDiario(String val) {
			tabelaNutricional.setValorEnergeticoValDiario(val);
			return this;
		}

		public Model setSodioQtPorcao(String qt) {
			tabelaNutricional.setSodioQtPorcao(qt);
			return this;
		}

		public Model setSodioValDiario(String val) {
			tabelaNutricional.setSodioValDiario(val);
			return this;
		}

		public Model setProteinasQtPorcao(String qt) {
			tabelaNutricional.setProteinasQtPorcao(qt);
			return this;
		}

		public Model setProteinasValDiario(String val) {
			tabelaNutricional.setProteinasValDiario(val);
			return this;
		}

		public Model setGordurasTotaisQtPorcao(String qt) {
			tabelaNutricional.setGordurasTotaisQtPorcao(qt);
			return this;
		}

		public Model setGordurasTotaisValDiario(String val) {
			tabelaNutricional.setGordurasTotaisValDiario(val);
			return this;
		}

		public Model setGorduraTransQtPorcao(String qt) {
			tabelaNutricional.setGorduraTransQtPorcao(qt);
			return this;
		}

		public Model setGorduraTransValDiario(String val) {
			tabelaNutricional.setGorduraTransValDiario(val);
			return this;
		}

		public Model setGorduraSaturadaQtPorcao(String qt) {
			tabelaNutricional.setGorduraSaturadaQtPorcao(qt);
			return this;
		}

		public Model setGorduraSaturadaValDiario(String val) {
			tabelaNutricional.setGorduraSaturadaValDiario(val);
			return this;
		}

		public Model setFibraAlimentarQtPorcao(String qt) {
			tabelaNutricional.setFibraAlimentarQtPorcao(qt);
			return this;
		}

		public Model setFibraAlimentarValDiario(String val) {
			tabelaNutricional.setFibraAlimentarValDiario(val);
			return this;
		}

		public Model setCarboidratosQtPorcao(String qt) {
			tabelaNutricional.setCarboidratosQtPorcao(qt);
			return this;
		}

		public Model setCarboidratosValDiario(String val) {
			tabelaNutricional.setCarboidratosValDiario(val);
			return this;
		}

		public Model setHigienizado(boolean higienizado) {
			this.higienizado = higienizado;
			return this;
		}

		/**
		 * This replaces the whole packaging object. Values set earlier through setNomeEmbalagem,
		 * setCapacidade or setUnidade are therefore lost unless this call comes first.
		 */
		public Model setEmbalagemNutricional(Embalagem embalagem) {
			embalagemNutricional = embalagem;
			return this;
		}

		public Model setNomeEmbalagem(String embalagem) {
			embalagemNutricional.setNomeEmbalagem(embalagem);
			return this;
		}
		
		public Model setCapacidade(String capacidade) {
			embalagemNutricional.setCapacidade(capacidade);
			return this;
		}

		/**
		 * Unlike the other setters, this one returns void, so it cannot be chained. Replacing the
		 * table also drops any nutrient values set before it through the delegating setters.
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
		 * This getter returns the same field as isHigienizado. When higienizado is false, draw
		 * adds the "wash before eating" line.
		 */
		public boolean getHigienizado() {
			return higienizado;
		}

		public TabelaNutricional getTabelaNutricional() {
			return tabelaNutricional;
		}



	}

	/**
	 * These overrides give the base class the fixed 50 × 120 mm size, the offsets as adjusted by
	 * the constructor, a zero horizontal gap, no rotation, and two labels per page.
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

}
