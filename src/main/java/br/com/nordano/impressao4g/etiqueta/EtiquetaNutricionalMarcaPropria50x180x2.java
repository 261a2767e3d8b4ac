/*
 * Lays out and draws a 50 by 180 mm nutrition label onto a Graphics2D canvas, using the values
 * held in the nested Model. Callers fill the Model through chained setters, some of which forward
 * into its Embalagem and TabelaNutricional parts. The constructor then runs Model.setup once to
 * normalise the strings before any drawing happens. draw reads the model from top to bottom,
 * moving a running yPos cursor in millimetres through the header, dates, supplier lines, nutrition
 * table, footnotes and barcode, while table rule lines follow their own fixed y coordinate. The
 * overridden getters at the end hand the fixed size, offsets, gap, rotation flags and
 * labels-per-page count to the base class.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * All sizes are in millimetres. The base class reads them through the getters at the end of the
 * class, and only the two offsets can change, in the settings-based constructor.
 */
public class EtiquetaNutricionalMarcaPropria50x180x2 extends AbstractDrawableLabel implements DrawableLabel {

	/**
	 * Shared lead-in for the three variants of the "no significant amounts" footnote built in
	 * draw.
	 */
	public static final String NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE = "NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE";

	private final Double widthMm = 50.0D;
	private final Double heightMm = 180.0D;
	/**
	 * Not final, unlike the size fields, because the settings-based constructor adds the printer
	 * offsets to it.
	 */
	private Double xOffsetMm = 0.0D;
	private Double yOffsetMm = 0.0D;
	private final Double xGapMm = 5.0D;

	/**
	 * Returned by getEtiquetasPorPagina as the number of labels per page.
	 */
	private final Integer etiquetasPagina = 2;

	/**
	 * Both rotation flags are fixed at true and are exposed through rotateOnPrint and
	 * rotateOnPreview.
	 */
	private final boolean rotateOnPrint = true;
	private final boolean rotateOnPreview = true;

	/**
	 * Normalised by setup in the constructor, then read by draw, partly through direct field
	 * access.
	 */
	private final Model model;

	/**
	 * Mutable holder for every value printed on the label. Each setter returns this so calls can
	 * be chained, except setTabelaNutricional, which returns void.
	 */
	public static class Model {

		private String urlQrCode;

		private String textoProdutoComplemento;

		private String dataValidade;

		private String dataFabricacao;

		private String dataEmbalagem;

		private String codigoRastreamento;

		private String site;

		private String codigoFornecedor;

		private String nomeEmpresa;
		private String logradouroNumeroComplementoBairroFornecedor;
		private String codigoPostalFornecedor;
		private String localizacaoFornecedor;
		private String documentoFornecedor;

		private String paisProducao;

		private String porcao;

		private String ean13Nutricional;

		/**
		 * When true, draw prints the total, saturated and trans fat rows. When false, those fats
		 * move into the "no significant amounts" footnote and the "**" note is added.
		 */
		private boolean gordura;

		/**
		 * When true, draw prints the fibre and sodium rows. When false, they move into the "no
		 * significant amounts" footnote instead.
		 */
		private boolean fibrasESodio;

		private String infoConsumo;

		private String infoRefrigeracaoConservacao;

		/**
		 * When false, draw adds the "LAVAR ANTES DE CONSUMIR." line near the bottom.
		 */
		private boolean higienizado;

		/**
		 * Created eagerly so setNomeEmbalagem, setCapacidade and setUnidade can forward to it.
		 * Replacing it with setEmbalagemNutricional discards anything already set on the earlier
		 * instance.
		 */
		private Embalagem embalagemNutricional = new Embalagem();

		/**
		 * Created eagerly so the nutrient setters can forward into it. setTabelaNutricional
		 * replaces it, discarding values already forwarded to the old table.
		 */
		private TabelaNutricional tabelaNutricional = new TabelaNutricional();

		private boolean rotacionaTrechoDatas = true;

		/**
		 * Read at the end of draw: true selects 0 degrees and false selects 180 degrees for the
		 * base-class rotation.
		 */
		private boolean girar180;

		/**
		 * The label constructor reads this before setup runs and passes it to the base class. draw
		 * also checks it to choose a smaller energy-value font at DPI_300.
		 */
		private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		/**
		 * Normalises the model in place and returns the same instance, so the order of steps
		 * matters. site.isEmpty() is called directly on the result of nullStringsToEmpty, so a
		 * site still null at that point would throw. The default site is filled before
		 * uppercasing, so it gets uppercased as well.
		 */
		public Model setup() {
			LabelUtil.nullStringsToEmpty(this);

			if (site.isEmpty()) {
				site = "www.nordano.com.br";
			}

			LabelUtil.stringsToUpperCase(this);

			// Formats the CEP only when one is present, and only after uppercasing, so draw
			// appends the formatted value after "CEP: ".
			if (!Strings.isNullOrEmpty(codigoPostalFornecedor)) {
				codigoPostalFornecedor = LabelUtil.formatarCEP(codigoPostalFornecedor);
			}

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

		public Model setCodigoFornecedor(String codigoFornecedor) {
			this.codigoFornecedor = codigoFornecedor;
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
		 * The nutrient setters forward into the current tabelaNutricional. Call
		 * setTabelaNutricional before them, not after, or their values are lost with the replaced
		 * table.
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
		 * Forwards to the current embalagemNutricional, so calling setEmbalagemNutricional
		 * afterwards discards this value.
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
		 * Returns void, unlike the other setters, so it cannot sit in the middle of a fluent
		 * chain.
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

		public boolean isRotacionaTrechoDatas() {
			return rotacionaTrechoDatas;
		}

		public Model setRotacionaTrechoDatas(boolean rotacionaTrechoDatas) {
			this.rotacionaTrechoDatas = rotacionaTrechoDatas;
			return this;
		}

		/**
		 * Returns an empty string when no document is set. Otherwise it picks "CPF" or "CNPJ"
		 * according to LabelUtil.isCPF and joins that prefix to the formatted number, as in "CNPJ:
		 * " followed by the formatted digits.
		 */
		public String getDocumentoFornecedorFormatado() {
			if (Strings.isNullOrEmpty(documentoFornecedor)) return "";

			String tipoDocumento = LabelUtil.isCPF(documentoFornecedor) ? "CPF" : "CNPJ";
			return String.format("%s: %s", tipoDocumento, LabelUtil.formatarDocumento(documentoFornecedor));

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

		public String getCodigoFornecedor() {
			return codigoFornecedor;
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
		 * Same value as isHigienizado; draw uses this form.
		 */
		public boolean getHigienizado() {
			return higienizado;
		}

		public TabelaNutricional getTabelaNutricional() {
			return tabelaNutricional;
		}

		public boolean isGirar180() {
			return girar180;
		}

		public Model setGirar180(boolean girar180) {
			this.girar180 = girar180;
			return this;
		}

		public Model setNomeEmpresa(String nomeEmpresa) {
			this.nomeEmpresa = nomeEmpresa;
			return this;
		}

		public Model setLogradouroNumeroComplementoBairroFornecedor(String logradouroNumeroComplementoBairroFornecedor) {
			this.logradouroNumeroComplementoBairroFornecedor = logradouroNumeroComplementoBairroFornecedor;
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

		public Model setDocumentoFornecedor(String documentoFornecedor) {
			this.documentoFornecedor = documentoFornecedor;
			return this;
		}

	}

	/**
	 * Builds through the two-argument constructor with initVariables held back. It then adds the
	 * printer x and y offsets from impressaoSettings to the zero defaults, and only after that
	 * runs initVariables, so the offsets are already final when it runs.
	 */
	public EtiquetaNutricionalMarcaPropria50x180x2(Model model, ImpressaoSettings impressaoSettings) {
		this(model, false);
		xOffsetMm += impressaoSettings.getxOffsetMm();
		yOffsetMm += impressaoSettings.getyOffsetMm();
		initVariables();
	}

	/**
	 * The super call must come first, so the DPI is taken from the model before setup runs. setup
	 * then mutates the caller's Model, and that same object is the one stored.
	 */
	public EtiquetaNutricionalMarcaPropria50x180x2(Model model, Boolean isInitVariables) {
		super(model.getDpi());

		if (isInitVariables) {
			initVariables();
		}

		this.model = model.setup();
	}

	/**
	 * Desenha a etiqueta com base nos dados fornecidos
	 *
	 * @param g2d  Graphics2D onde a etiqueta sera desenhada
	 */
	@Override
	public void draw(Graphics2D g2d, boolean withRuler) {

		// All drawing below goes to the canvas returned here, not to g2d directly.
		Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);

		// cria o objeto de desenho
		String fontName = "Consolas";
		LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, this.dpi, fontName);

		// definicao das variaveis de posicionamento
		int yBase = 50;

		int xPos = 4;  // separa a borda esquerda do inicio da escrita
		double maxWidth = widthMm.doubleValue() - (2 * 2);  // define uma margem de pelo menos 2mm de cada lado
		// yPos is the running vertical cursor in mm, and each row adds its spacing before drawing.
		// For example, 52 + 3 = 55 for the packaging text and 55 + 5 = 60 for the product name.
		int yPos = yBase + 2;

		int fontRastreamento = 2;	// tamanho da fonte para informacoes como site, dados do fornecedor, etc.

		int fontSize = 3;  // tamanho da fonte padrao
		int fontNomeProduto = 4;
		int fontPesoLiq = 6;

		// Header text is turned 180 degrees, while the dates, QR code and rest of the block use 0
		// degrees.
		double headerDegrees = 180d;
		double datesDegrees = 0d;

		// **************** EMBALAGEM E NOME PRODUTO ****************
		String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
		// The packaging line is the abbreviated token followed directly by the adjusted unit text;
		// no separator is added here.
		String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
		String textoEmbalagem = tokenEmbalagem + embalagemComplemento;
		yPos += 3;
		draw.centeredRotatedString(textoEmbalagem, xPos, yPos, maxWidth, headerDegrees, Font.BOLD, fontPesoLiq);

		String textoProduto = model.textoProdutoComplemento;
		yPos += 5;
		draw.centeredRotatedString(textoProduto, xPos, yPos, maxWidth, headerDegrees, Font.BOLD, fontNomeProduto);


		// ******************** QR CODE ******************
		// sempre ajustado com base no tamanho padrao de etiqueta (50x180mm)
		draw.qrcode(model.getUrlQrCode(),
				widthMm - 19,
				yBase + 21,
				15,
				15,
				datesDegrees);

		// Resets the cursor to 63 so the date block starts level with the QR code. The QR code is
		// placed at x = 50 - 19 = 31 mm and y = 71 mm, 15 mm square, whatever the text above
		// needed.
		yPos = yBase + 13;

		// sempre ajustado com base no tamanho padrao de etiqueta (50x180mm)
		draw.poweredByNordanoShort(widthMm - 3.5,
				yBase + 21,
				90);

		// BLOCO COM INFORMACOES DE DATA

		if (!model.getDataEmbalagem().isEmpty()) {
			// A packing date takes precedence over a manufacturing date, so at most one of the two
			// is printed. If both are empty, the cursor stays at 63 and the validity line moves up
			// to 66.
			draw.centeredRotatedString("EMBALADO EM: " + model.getDataEmbalagem(),
					xPos,
					yPos += fontNomeProduto,
					maxWidth,
					datesDegrees,
					Font.BOLD,
					fontSize);

		} else if (!model.getDataFabricacao().isEmpty()) {
			draw.centeredRotatedString("FABRICADO EM: " + model.getDataFabricacao(),
					xPos,
					yPos += fontNomeProduto,
					maxWidth,
					datesDegrees,
					Font.BOLD,
					fontSize);
		}
		// With a packing date present, the validity line lands at 63 + 4 + 3 = 70.
		if (!model.getDataValidade().isEmpty()) {
			draw.centeredRotatedString("VALIDADE: " + model.getDataValidade(),
					xPos,
					yPos += fontSize,
					maxWidth,
					datesDegrees,
					Font.BOLD,
					fontSize);
		}

		// From here the text column is 29 mm wide (50 - 21), narrower than the 46 mm used above,
		// leaving the right-hand strip to the QR code and to the mark drawn at x = 46.5 mm rotated
		// 90 degrees.
		maxWidth = widthMm - (21 * 1);		// reduz a largura disponivel em 21mm
		// The tracking caption and its value take two rows, each advancing the cursor by 3 mm.
		if (!model.getCodigoRastreamento().isEmpty()) {
			draw.centeredRotatedString("COD. RASTREAMENTO:" ,
					xPos,
					yPos += fontSize,
					maxWidth,
					datesDegrees,
					Font.BOLD,
					fontSize);
			draw.centeredRotatedString(model.getCodigoRastreamento(),
					xPos,
					yPos += fontSize,
					maxWidth,
					datesDegrees,
					Font.BOLD,
					fontSize);
		}

		if (!model.getSite().isEmpty()) {
			draw.centeredRotatedString(model.getSite(),
					xPos,
					yPos += fontSize,
					maxWidth,
					datesDegrees,
					Font.BOLD,
					fontRastreamento);
		}

		// An empty supplier code yields a single space rather than skipping the call. So this row
		// and the country row below always advance the cursor by 3 mm.
		String codigoFornecedor = model.getCodigoFornecedor().length() >= 1 ? "FORNECEDOR: " + model.getCodigoFornecedor() : " ";

		draw.centeredRotatedString(codigoFornecedor,
				xPos,
				yPos += fontSize,
				maxWidth,
				datesDegrees,
				Font.BOLD,
				fontRastreamento);

		draw.centeredRotatedString(model.getPaisProducao(),
				xPos,
				yPos += fontSize,
				maxWidth,
				datesDegrees,
				Font.BOLD,
				fontRastreamento);

		// ******************* LINHA *****************
		// a linha sera horizontal

		graphics2D.draw(new Line2D.Double(
				LabelUtil.mmToPx(this.dpi, 6.0),
				LabelUtil.mmToPx(this.dpi, 86.2),
				LabelUtil.mmToPx(this.dpi, 44.0),
				LabelUtil.mmToPx(this.dpi, 86.2)));

		// The nutrition section starts 2 mm from the left edge, and its title and portion use a
		// width of 50 - 4 = 46 mm.
		xPos = 2;

		// ************************ TITULO INFORMAÇÃO NUTRICIONAL ************************

		maxWidth = widthMm - 4.0;

		// The title advances the cursor by 4 mm, but its underline is drawn at a fixed y of 93 mm,
		// not at yPos.
		String textoMedidas = "INFORMAÇÃO NUTRICIONAL";
		draw.centeredString(textoMedidas, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);

		// Every table rule line spans from 2.6 to 47.1 mm horizontally.
		double xInicio = 2.6;
		double xFinal = 47.1;
		graphics2D.draw(new Line2D.Double(
				LabelUtil.mmToPx(this.dpi, xInicio),
				LabelUtil.mmToPx(this.dpi, 93),
				LabelUtil.mmToPx(this.dpi, xFinal),
				LabelUtil.mmToPx(this.dpi, 93)));

		// ********************** INFORMAÇÃO PORCAO *****************

		draw.centeredString(model.getPorcao().toLowerCase(), xPos, yPos += fontSize,
				maxWidth, Font.BOLD, fontSize);

		// ************************ QUANTIDADE POR PORCAO - %VD *****************************

		// QUANTIDADE POR PORCAO - %VD(*)
		String textoQuantidadePorPorcao = "QUANTIDADE POR PORÇÃO    %VD(*)";

		// The column header gets one extra millimetre of space, since fontSize + 1 = 4.
		draw.centeredString(textoQuantidadePorPorcao, xPos, yPos += (fontSize + 1), maxWidth, Font.BOLD, fontSize);

		// **************** MONTA TABELA DE INFORMACOES NUTRICIONAIS ****************

		fontSize = 2;
		// Each table row advances yPos by espaco. Values are right-aligned at 32 mm for the
		// per-portion column and 45 mm for the daily-value column.
		int espaco = 3;
		int localQtd = 32;
		int localVlDiario = 45;

		// Rule lines track their own y, starting at 92.5 + 4.3 = 96.8 mm and adding 3 mm per line,
		// separately from yPos. Changing the row spacing means keeping both in step.
		double y = 92.5+4.3;
		xPos = 3;

		//VALOR ENERGÉTICO
		graphics2D.draw(new Line2D.Double(
				LabelUtil.mmToPx(this.dpi, xInicio),
				LabelUtil.mmToPx(this.dpi, y),
				LabelUtil.mmToPx(this.dpi, xFinal),
				LabelUtil.mmToPx(this.dpi, y)));

		draw.string("VALOR ENERGÉTICO ",
				xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		// Unlike the other rows, the energy value is drawn from 21.5 mm in a 16 mm box rather than
		// right-aligned at localQtd. It uses font size 1.8 at DPI_300 and 2.0 otherwise.
		draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(),
				21.5, yPos, 16, Font.BOLD, dpi.equals(LabelDraw.EnumPixelReference.DPI_300) ? 1.8 : 2.0);
		draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);


		//CARBOIDRATOS
		xPos = 3;

		graphics2D.draw(new Line2D.Double(
				LabelUtil.mmToPx(this.dpi, xInicio),
				LabelUtil.mmToPx(this.dpi, y += 3),
				LabelUtil.mmToPx(this.dpi, xFinal),
				LabelUtil.mmToPx(this.dpi, y)));

		draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

		//PROTEÍNAS
		xPos = 3;

		graphics2D.draw(new Line2D.Double(
				LabelUtil.mmToPx(this.dpi, xInicio),
				LabelUtil.mmToPx(this.dpi, y += 3),
				LabelUtil.mmToPx(this.dpi, xFinal),
				LabelUtil.mmToPx(this.dpi, y)));

		draw.string("PROTEÍNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
		draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);


		// Extra rule line at 105.8 mm under the protein row; when the fat block runs, its first
		// line adds another 3 mm.
		graphics2D.draw(new Line2D.Double(
				LabelUtil.mmToPx(this.dpi, xInicio),
				LabelUtil.mmToPx(this.dpi, y += 3),
				LabelUtil.mmToPx(this.dpi, xFinal),
				LabelUtil.mmToPx(this.dpi, y)));

		xPos = 3;

		// Three fat rows, each preceded by a rule line, so both y and yPos advance 9 mm when this
		// block runs.
		if (model.isGordura()) {
			//GORDURAS TOTAIS
			graphics2D.draw(new Line2D.Double(
					LabelUtil.mmToPx(this.dpi, xInicio),
					LabelUtil.mmToPx(this.dpi, y += 3),
					LabelUtil.mmToPx(this.dpi, xFinal),
					LabelUtil.mmToPx(this.dpi, y)));

			draw.string("GORDURAS TOTAIS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

			graphics2D.draw(new Line2D.Double(
					LabelUtil.mmToPx(this.dpi, xInicio),
					LabelUtil.mmToPx(this.dpi, y += 3),
					LabelUtil.mmToPx(this.dpi, xFinal),
					LabelUtil.mmToPx(this.dpi, y)));

			//GORDURAS SATURADAS
			draw.string("GORDURAS SATURADAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

			graphics2D.draw(new Line2D.Double(
					LabelUtil.mmToPx(this.dpi, xInicio),
					LabelUtil.mmToPx(this.dpi, y += 3),
					LabelUtil.mmToPx(this.dpi, xFinal),
					LabelUtil.mmToPx(this.dpi, y)));

			//GORDURAS TRANS
			draw.string("GORDURAS TRANS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		}

		xPos = 3;

		// Two rows, each preceded by a rule line, so y and yPos each advance 6 mm when this block
		// is included.
		if (model.isFibrasESodio()) {

			//FIBRA ALIMENTAR
			graphics2D.draw(new Line2D.Double(
					LabelUtil.mmToPx(this.dpi, xInicio),
					LabelUtil.mmToPx(this.dpi, y += 3),
					LabelUtil.mmToPx(this.dpi, xFinal),
					LabelUtil.mmToPx(this.dpi, y)));

			draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

			graphics2D.draw(new Line2D.Double(
					LabelUtil.mmToPx(this.dpi, xInicio),
					LabelUtil.mmToPx(this.dpi, y += 3),
					LabelUtil.mmToPx(this.dpi, xFinal),
					LabelUtil.mmToPx(this.dpi, y)));

			//SÓDIO
			draw.string("SÓDIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
			draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
		}

		xPos = 3;

		// The footnote holds at most one "no significant amounts" sentence, naming whichever of
		// the two nutrient groups were left out, and none when both are printed. The fixed
		// daily-value sentence always follows.
		StringBuffer textoInformativo = new StringBuffer();

		if (!model.isGordura() && !model.isFibrasESodio()) {
			textoInformativo.append(NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE);
			textoInformativo.append(" GORDURAS TOTAIS, GORDURAS SATURADAS, ");
			textoInformativo.append("GORDURAS TRANS **, FIBRA ALIMENTAR E SÓDIO. ");
		} else if (!model.isGordura()) {
			textoInformativo.append(NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE);
			textoInformativo.append(" GORDURAS TOTAIS, GORDURAS SATURADAS E ");
			textoInformativo.append("GORDURAS TRANS **. ");
		} else if (!model.isFibrasESodio()) {
			textoInformativo.append(NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE);
			textoInformativo.append(" FIBRA ALIMENTAR E SÓDIO. ");
		}

		textoInformativo.append("* % VALORES DIÁRIOS COM BASE EM UMA DIETA ");
		textoInformativo.append("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM ");
		textoInformativo.append("SER MAIORES OU MENORES DEPENDENDO DE SUAS ");
		textoInformativo.append("NECESSIDADES ENERGÉTICAS. ");

		// The "**" note is added when fats are omitted, because that footnote marks trans fats
		// with "**". It is also added when the table reports the VD as not established.
		if (!model.isGordura() || model.getTabelaNutricional().isVDNaoEstabelecido()) {
			textoInformativo.append("** VD NÃO ESTABELECIDO. ");
		}

		textoInformativo.append("NÃO CONTÉM GLÚTEN. ");

		// caixa de texto com informacoes
		int linhas = draw.boxedString(
				textoInformativo.toString(), xPos, yPos += fontSize, maxWidth - 2, Font.BOLD, fontSize, TextOrientation.JUSTIFIED_EXCEPT_LAST);
		// boxedString returns the number of wrapped lines, and the cursor moves past them at
		// fontSize mm per line plus 1 mm. For example, 4 lines give 2 * 4 + 1 = 9 mm.
		yPos += (fontSize * linhas) + 1;

		// INFORMACOES DE CUIDADOS NO CONSUMO OU PREPARO COM BASE NO CAMPO infoConsumo

		if (!model.getInfoConsumo().isEmpty()) {
			// Each care line takes one 2 mm row and is skipped entirely when its text is empty.
			draw.centeredString(model.getInfoConsumo(), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}
		if (!model.getInfoRefrigeracaoConservacao().isEmpty()) {
			draw.centeredString(model.getInfoRefrigeracaoConservacao(), xPos,  yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}

		// The supplier block needs a company name. Address, locality and CEP are appended only
		// when present, each ending with a full stop, so any of them can be missing without
		// leaving empty separators.
		if (!Strings.isNullOrEmpty(model.nomeEmpresa)) {
			StringBuilder textoInfoFornecedor = new StringBuilder("PRODUZIDO E EMBALADO POR: ");
			textoInfoFornecedor.append(model.nomeEmpresa).append(" - ");
			if (!Strings.isNullOrEmpty(model.logradouroNumeroComplementoBairroFornecedor)) {
				textoInfoFornecedor.append(model.logradouroNumeroComplementoBairroFornecedor).append(". ");
			}

			if (!Strings.isNullOrEmpty(model.localizacaoFornecedor)) {
				textoInfoFornecedor.append(model.localizacaoFornecedor).append(". ");
			}

			if (!Strings.isNullOrEmpty(model.codigoPostalFornecedor)) {
				textoInfoFornecedor.append("CEP: ").append(model.codigoPostalFornecedor).append(".");
			}

			linhas = draw.boxedString(textoInfoFornecedor.toString(), xPos, yPos += fontSize, maxWidth - 2, Font.BOLD, fontSize, TextOrientation.JUSTIFIED_EXCEPT_LAST);

			yPos += (fontSize * linhas) + 0.5;

			// Drawn even when no document is set. In that case the text is empty but the cursor
			// still advances by one row.
			draw.string(model.getDocumentoFornecedorFormatado(), xPos,  yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}

		if (!model.getHigienizado()) {
			String textoHigienizado = "LAVAR ANTES DE CONSUMIR.";
			draw.centeredString(textoHigienizado, xPos,  yPos += fontSize, maxWidth, Font.BOLD, fontSize);
		}

		// COD. BARRAS
		if (!model.getEan13Nutricional().isEmpty()) {
			// sempre ajustado com base no tamanho padrao de etiqueta (50x180mm)
			double larguraMaxima = 39;
			// The barcode is fixed near the bottom of the label, whatever value yPos has reached:
			// x = 50 - 39 - 5 = 6 mm and y = 180 - 25.5 = 154.5 mm, in a box 39 mm wide and 6.5 mm
			// tall.
			double x = widthMm - larguraMaxima - 5; // coloca margem de 5mm na direita do EAN-13
			draw.ean13(model.ean13Nutricional, x, heightMm - 25.5, larguraMaxima, 6.5);
		}

		// The rotation is handed to the base class only after all drawing is done: girar180 true
		// gives 0 degrees and false gives 180.
		if(model.isGirar180()) {
			super.setAngleDegrees(0);
		} else {
			super.setAngleDegrees(180);
		}
	}

	// *************** VARIAVES EXIGIDAS PELAS INTERFACES ****************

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
	protected boolean rotateOnPreview() {
		return rotateOnPreview;
	}

	@Override
	public int getEtiquetasPorPagina() {
		return etiquetasPagina;
	}

}
