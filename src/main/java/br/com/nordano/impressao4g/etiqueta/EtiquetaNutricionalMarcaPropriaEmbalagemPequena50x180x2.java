/*
 * Draws a two-up 50 × 180 mm nutrition label for small packages, with a product header, a QR code,
 * supplier and tracking lines, dates, a nutrition table with footnotes, producer details and an
 * EAN-13 barcode. Model gathers the printed text through chained setters, and the constructor
 * normalises it once through setup(). draw() then lays everything out top to bottom with an
 * integer millimetre cursor (yPos) that each optional line advances only when it prints, while the
 * table rules use a separate absolute y coordinate. The fixed getters give the base class the
 * label size, offsets, gap, rotation flags and labels per page.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2 extends AbstractDrawableLabel implements DrawableLabel {

    /**
     * Shared opening of each "no significant amounts" sentence; draw() appends the nutrient list
     * that matches the gordura and fibrasESodio flags.
     */
    public static final String NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE = "N\u00c3O CONT\u00c9M QUANTIDADES SIGNIFICATIVAS DE ";
    private final Double widthMm = 50.0;
    private final Double heightMm = 180.0;
    /**
     * Not final, because the settings constructor adds the printer's x offset to this zero start.
     */
    private Double xOffsetMm = 0.0;
    private Double yOffsetMm = 0.0;
    private final Double xGapMm = 5.0;
    /**
     * Two labels per page, placed side by side with the 5 mm xGapMm between them.
     */
    private final Integer etiquetasPagina = 2;
    private final boolean rotateOnPrint = true;
    private final boolean rotateOnPreview = true;
    private final EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2.Model model;

    /**
     * Holds every value the label prints. Setters return this so calls can be chained; nutrition
     * and package values are forwarded into the owned TabelaNutricional and Embalagem instances.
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
        private boolean gordura; // exibe gorduras totais, saturadas e trans
        private boolean fibrasESodio;
        private String infoConsumo;
        private String infoRefrigeracaoConservacao;
        private boolean higienizado;
        /**
         * Created eagerly so setNomeEmbalagem, setCapacidade and setUnidade can forward into it at
         * once; replacing it with setEmbalagemNutricional discards values forwarded earlier.
         */
        private Embalagem embalagemNutricional = new Embalagem();
        /**
         * Created eagerly for the same reason; the nutrient setters below write into this
         * instance, and draw() reads it through getTabelaNutricional().
         */
        private TabelaNutricional tabelaNutricional = new TabelaNutricional();
        private boolean rotacionaTrechoDatas = true;
        /**
         * Defaults to false, which makes draw() end with a 180 degree angle; true gives 0 degrees.
         */
        private boolean girar180;

        /**
         * Read only once, by the label constructor's super(model.getDpi()), so setDpi has to be
         * called before the label is built. Changing it later does not reach the base class.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Called by the label constructor. Null strings are emptied first, so site.isEmpty() and
         * the isEmpty() calls in draw() cannot hit null. The default site is filled in before the
         * uppercase pass, so it goes through the same conversion as the supplied values.
         */
        public Model setup() {
            LabelUtil.nullStringsToEmpty(this);
            if (site.isEmpty())
                site = "www.nordano.com.br";
            LabelUtil.stringsToUpperCase(this);
            return this;
        }

        /**
         * Labels the supplier document as "CPF" when LabelUtil.isCPF accepts it and as "CNPJ"
         * otherwise, for example "CNPJ: " followed by the formatted number. A null or empty
         * document gives "", and draw() still prints that empty string and advances the cursor.
         */
        public String getDocumentoFornecedorFormatado() {
            if (!Strings.isNullOrEmpty(documentoFornecedor)) {
                final String tipoDocumento = LabelUtil.isCPF(documentoFornecedor) ? "CPF" : "CNPJ";
                return String.format("%s: %s", tipoDocumento, LabelUtil.formatarDocumento(documentoFornecedor));
            } else {
                return "";
            }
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

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;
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
         * From here on, each nutrient setter forwards its value into tabelaNutricional. Call
         * setTabelaNutricional first, because replacing the table afterwards loses these values.
         */
        public Model setValorEnergeticoQtPorcao(String valorEnergeticoQtPorcao) {
            this.tabelaNutricional.setValorEnergeticoQtPorcao(valorEnergeticoQtPorcao);
            return this;
        }

        public Model setValorEnergeticoValDiario(String valorEnergeticoValDiario) {
            this.tabelaNutricional.setValorEnergeticoValDiario(valorEnergeticoValDiario);
            return this;
        }

        public Model setSodioQtPorcao(String sodioQtPorcao) {
            this.tabelaNutricional.setSodioQtPorcao(sodioQtPorcao);
            return this;
        }

        public Model setSodioValDiario(String sodioValDiario) {
            this.tabelaNutricional.setSodioValDiario(sodioValDiario);
            return this;
        }

        public Model setProteinasQtPorcao(String proteinasQtPorcao) {
            this.tabelaNutricional.setProteinasQtPorcao(proteinasQtPorcao);
            return this;
        }

        public Model setProteinasValDiario(String proteinasValDiario) {
            this.tabelaNutricional.setProteinasValDiario(proteinasValDiario);
            return this;
        }

        public Model setGordurasTotaisQtPorcao(String gordurasTotaisQtPorcao) {
            this.tabelaNutricional.setGordurasTotaisQtPorcao(gordurasTotaisQtPorcao);
            return this;
        }

        public Model setGordurasTotaisValDiario(String gordurasTotaisValDiario) {
            this.tabelaNutricional.setGordurasTotaisValDiario(gordurasTotaisValDiario);
            return this;
        }

        public Model setGorduraTransQtPorcao(String gorduraTransQtPorcao) {
            this.tabelaNutricional.setGorduraTransQtPorcao(gorduraTransQtPorcao);
            return this;
        }

        public Model setGorduraTransValDiario(String gorduraTransValDiario) {
            this.tabelaNutricional.setGorduraTransValDiario(gorduraTransValDiario);
            return this;
        }

        public Model setGorduraSaturadaQtPorcao(String gorduraSaturadaQtPorcao) {
            this.tabelaNutricional.setGorduraSaturadaQtPorcao(gorduraSaturadaQtPorcao);
            return this;
        }

        public Model setGorduraSaturadaValDiario(String gorduraSaturadaValDiario) {
            this.tabelaNutricional.setGorduraSaturadaValDiario(gorduraSaturadaValDiario);
            return this;
        }

        public Model setFibraAlimentarQtPorcao(String fibraAlimentarQtPorcao) {
            this.tabelaNutricional.setFibraAlimentarQtPorcao(fibraAlimentarQtPorcao);
            return this;
        }

        public Model setFibraAlimentarValDiario(String fibraAlimentarValDiario) {
            this.tabelaNutricional.setFibraAlimentarValDiario(fibraAlimentarValDiario);
            return this;
        }

        public Model setCarboidratosQtPorcao(String carboidratosQtPorcao) {
            this.tabelaNutricional.setCarboidratosQtPorcao(carboidratosQtPorcao);
            return this;
        }

        public Model setCarboidratosValDiario(String carboidratosValDiario) {
            this.tabelaNutricional.setCarboidratosValDiario(carboidratosValDiario);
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
         * Writes into the current embalagemNutricional, so it has to come after any
         * setEmbalagemNutricional call.
         */
        public Model setNomeEmbalagem(String nomeEmbalagem) {
            this.embalagemNutricional.setNomeEmbalagem(nomeEmbalagem);
            return this;
        }

        public Model setCapacidade(String capacidade) {
            this.embalagemNutricional.setCapacidade(capacidade);
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it ends a call chain.
         */
        public void setTabelaNutricional(TabelaNutricional tabelaNutricional) {
            this.tabelaNutricional = tabelaNutricional;
        }

        public Model setUnidade(String unidade) {
            this.embalagemNutricional.setUnidade(unidade);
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

    } // Model class end

    /**
     * Builds the label with printer offsets. It delegates with isInitVariables false, adds the
     * settings' offsets to the zero defaults and only then calls initVariables, so that call runs
     * after the offsets are adjusted.
     */
    public EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2(
            EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2.Model model,
            br.com.nordano.impressao4g.etiqueta.ImpressaoSettings impressaoSettings) {
        this(model, false);

        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();
        this.initVariables();

    }

    /**
     * The base class is built with the model's dpi. When isInitVariables is true, initVariables
     * runs before the model is stored. setup() always runs here, so every instance holds a
     * normalised model.
     */
    public EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2(
            EtiquetaNutricionalMarcaPropriaEmbalagemPequena50x180x2.Model model, Boolean isInitVariables) {
        super(model.getDpi());
        if (isInitVariables) {
            this.initVariables();
        }
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D g2d, boolean withRuler) {
        // All later drawing goes to the canvas returned here, not to the g2d argument.
        Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);

        final String fontName = "Consolas";
        // The helper takes millimetre positions. The raw Line2D rules below go straight to
        // graphics2D, so each of their coordinates is converted with LabelUtil.mmToPx.
        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, fontName);

        // Content starts 50 mm down the label. maxWidth and xMax are 46 mm, which leaves a 4 mm
        // margin, and the header and date sections are drawn rotated 180 degrees.
        int yBase = 50;
        int xPos = 4;
        double maxWidth = this.widthMm - 4;
        double xMax = this.widthMm - 4;
        int yPos = (yBase + 2);
        final int fontRastreamento = 2;
        final int fontSize = 3;
        final int fontNomeProduto = 4;
        final int fontPesoLiq = 6;
        double headerDegrees = 180;
        double datesDegrees = 180;

        // Coluna com nome do produto + peso liquido
        final String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
        final String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
        // Token and adjusted unit text are joined with no separator, so any spacing has to come
        // from the Embalagem values.
        final String embalagemTexto = tokenEmbalagem + embalagemComplemento;
        yPos += 2;
        draw.centeredRotatedString(embalagemTexto, xPos, yPos, maxWidth, xMax, headerDegrees, Font.BOLD, fontPesoLiq);
        // The cursor moves 5.7 mm and is truncated to an int: 54 + 5.7 = 59.7 becomes 59.
        draw.centeredRotatedString(model.textoProdutoComplemento, xPos, yPos = (int) (yPos + 5.7), maxWidth, xMax,
                headerDegrees, Font.BOLD,
                fontNomeProduto);

        // INFO PRODUTO

        draw.qrcode(model.urlQrCode, 4, yBase + (13), 15, 15, datesDegrees);
        draw.poweredByNordanoShort(3.5, yBase + 27, 270);

        yPos = (yBase + 10);

        // The supplier column starts at x 21, right of the QR code (4 + 15 plus a 2 mm gap), so
        // its width shrinks to 50 − 21 = 29 mm.
        xPos = 21;
        maxWidth = this.widthMm - 21;
        // With every optional line present, the cursor goes 60 → 64 (country) → 67 (supplier) → 70
        // (site) → 73 (tracking code) → 76 (its caption).
        draw.centeredRotatedString(model.paisProducao, xPos, yPos += fontNomeProduto, maxWidth, xMax, datesDegrees, Font.BOLD,
                fontRastreamento);
        // A missing supplier code still prints a single space, so its line always takes space. The
        // site and tracking lines below are skipped entirely when empty, and then they do not
        // advance the cursor.
        String codigoFornecedor = (model.codigoFornecedor.length() >= 1) ? "FORNECEDOR: " + model.codigoFornecedor
                : " ";
        draw.centeredRotatedString(codigoFornecedor, xPos, yPos += fontSize, maxWidth, xMax, datesDegrees, Font.BOLD,
                fontRastreamento);
        if (!(model.site.isEmpty())) {
            draw.centeredRotatedString(model.site, xPos, yPos += fontSize, maxWidth, xMax, datesDegrees, Font.BOLD,
                    fontRastreamento);
        }
        if (!(model.codigoRastreamento.isEmpty())) {
            draw.centeredRotatedString(model.codigoRastreamento, xPos, yPos += fontSize, maxWidth, xMax, datesDegrees, Font.BOLD,
                    fontSize);
            // The caption is drawn one step further along y than the code it labels.
            draw.centeredRotatedString("COD. RASTREAMENTO:", xPos, yPos += fontSize, maxWidth, xMax, datesDegrees, Font.BOLD,
                    fontSize);
        }

        // DATAS
        maxWidth = this.widthMm - 4;
        xPos = 4;
        if (!(model.dataValidade.isEmpty())) {
            draw.centeredRotatedString("VALIDADE: " + model.dataValidade, xPos, yPos += fontSize, maxWidth, xMax,
                    datesDegrees, Font.BOLD,
                    fontSize);
        }
        // Only one production date prints: the packing date wins, and the manufacturing date is
        // used only when the packing date is empty.
        if (!(model.dataEmbalagem).isEmpty()) {
            draw.centeredRotatedString("EMBALADO EM: " + model.dataEmbalagem, xPos, yPos += fontSize, maxWidth, xMax,
                    datesDegrees, Font.BOLD,
                    fontSize);
        } else if (!(model.dataFabricacao.isEmpty())) {
            draw.centeredRotatedString("FABRICADO EM: " + model.dataFabricacao, xPos, yPos += fontSize, maxWidth, xMax,
                    datesDegrees, Font.BOLD,
                    fontSize);
        }

        // Fixed rule at 87.2 mm between x 6 and 44. Like the rules at 94 and 97.8 mm, it does not
        // follow yPos, so optional lines above move the text but not these rules.
        graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, 6), LabelUtil.mmToPx(dpi, 87.2),
                LabelUtil.mmToPx(dpi, 44), LabelUtil.mmToPx(dpi, 87.2)));
        xPos = 2;
        // Skips 8 mm (fontNomeProduto + 4) before the table title.
        draw.centeredString("INFORMA\u00c7\u00c3O NUTRICIONAL", xPos, yPos += fontNomeProduto + 4, maxWidth, Font.BOLD,
                fontSize);

        double xInicio = 2.6;
        double xFinal = 47.1;
        graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, 94),
                LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, 94)));
        // porcao was uppercased by setup(); it is lowercased again here for display.
        draw.centeredString(model.porcao.toLowerCase(), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // The run of spaces sets the gap between the two column headings so they sit over the
        // quantity and %VD columns.
        draw.centeredString("QUANTIDADE POR PORÇÃO    %VD(*)", xPos, yPos += fontSize + 1, maxWidth, Font.BOLD, fontSize);

        // Tabela informacoes nutricionais
        graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, 97.8),
                LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, 97.8)));

        // Each table row advances yPos by espaco (3 mm). Quantities are right-aligned at 32 mm and
        // daily values at 45 mm.
        final int fontSize1 = 2;
        final int espaco = 3;
        final int localQtd = 32;
        final int localVlDiario = 45;
        // Tracks the y of the table's horizontal rules separately from the text cursor. It starts
        // at the 97.8 mm rule, and each rule adds 3 mm, in step with espaco.
        double y = 97.8;
        xPos = 3;

        draw.string("VALOR ENERGÉTICO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
        final double valorVariavel = 1.8;
        final double valorFixo = 2;
        // The energy quantity is left-placed at x 21.5 in a 16 mm box instead of right-aligned at
        // localQtd. Its size is 1.8 at DPI_300 and 2 at any other dpi.
        draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(), 21.5,
                yPos,
                16, Font.BOLD,
                dpi.equals(LabelDraw.EnumPixelReference.DPI_300) ? valorVariavel : valorFixo);
        draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth,
                Font.BOLD, fontSize1);
        xPos = 3;

        // Each row's rule is drawn at y += 3 before its text; for example, the carbohydrate rule
        // lands at 100.8 mm.
        graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
        draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD,
                fontSize1);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD,
                fontSize1);
        xPos = 3;
        graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
        draw.string("PROTEÍNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD,
                fontSize1);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD,
                fontSize1);
        // This rule below proteins is drawn whether or not the fat or fibre blocks follow.
        graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
        xPos = 3;
        // Fat rows (totals, saturated, trans) print only when gordura is set, adding three rules
        // and three 3 mm text rows.
        if (model.gordura) {
            graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                    LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
            draw.string("GORDURAS TOTAIS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD,
                    fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisValDiario(), localVlDiario, yPos, maxWidth,
                    Font.BOLD, fontSize1);
            graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                    LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
            draw.string("GORDURAS SATURADAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);

            draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), localQtd, yPos, maxWidth,
                    Font.BOLD, fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaValDiario(), localVlDiario, yPos, maxWidth,
                    Font.BOLD, fontSize1);
            graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                    LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
            draw.string("GORDURAS TRANS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD,
                    fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransValDiario(), localVlDiario, yPos, maxWidth,
                    Font.BOLD, fontSize1);
        }
        xPos = 3;
        // Fibre and sodium rows print only when fibrasESodio is set, adding two rules and rows.
        if (model.fibrasESodio) {
            graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                    LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
            draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD,
                    fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth,
                    Font.BOLD, fontSize1);
            graphics2D.draw(new Line2D.Double(LabelUtil.mmToPx(dpi, xInicio), LabelUtil.mmToPx(dpi, y += 3),
                    LabelUtil.mmToPx(dpi, xFinal), LabelUtil.mmToPx(dpi, y)));
            draw.string("SÓDIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize1);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD,
                    fontSize1);
        }
        StringBuffer textoInformativo = new StringBuffer();
        // The notice lists whatever the flags left out of the table: both groups when both flags
        // are off, fats only, or fibre and sodium only. With both flags on, nothing is added.
        if (!model.gordura && !model.fibrasESodio) {
            textoInformativo.append(NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE);
            textoInformativo.append("GORDURAS TOTAIS, GORDURAS SATURADAS, ");
            textoInformativo.append("GORDURAS TRANS **, FIBRA ALIMENTAR E SÓDIO. ");
        } else if (!model.gordura) {
            textoInformativo.append(NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE);
            textoInformativo.append("GORDURAS TOTAIS, GORDURAS SATURADAS E ");
            textoInformativo.append("GORDURAS TRANS **. ");
        } else if (!model.fibrasESodio) {
            textoInformativo.append(NAO_CONTEM_QUANTIDADES_SIGNIFICATIVAS_DE);
            textoInformativo.append("FIBRA ALIMENTAR E SÓDIO. ");
        }
        textoInformativo.append("* % VALORES DIÁRIOS COM BASE EM UMA DIETA ");
        textoInformativo.append("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM ");
        textoInformativo.append("SER MAIORES OU MENORES DEPENDENDO DE SUAS ");
        textoInformativo.append("NECESSIDADES ENERGÉTICAS. ");
        // The "**" note explains the marker on "GORDURAS TRANS **", which appears whenever gordura
        // is off. It is also added when the table reports an unset daily value.
        if (!(model.gordura) || model.getTabelaNutricional().isVDNaoEstabelecido()) {
            textoInformativo.append("** VD NÃO ESTABELECIDO. ");
        }
        textoInformativo.append("NÃO CONTÉM GLÚTEN. ");

        // boxedString wraps the text to maxWidth − 2 and returns the number of lines; the cursor
        // then moves 2 mm per line plus 1, so 5 lines move it 11 mm.
        int linhas = draw.boxedString(textoInformativo.toString(), xPos, yPos += fontSize1, maxWidth - 2, Font.BOLD, fontSize1,
                TextOrientation.JUSTIFIED_EXCEPT_LAST);
        yPos += (fontSize1 * linhas) + 1;
        if (!(model.infoConsumo.isEmpty())) {
            draw.centeredString(model.infoConsumo, xPos, yPos += fontSize1, maxWidth, Font.BOLD, fontSize1);
        }
        if (!model.infoRefrigeracaoConservacao.isEmpty()) {
            draw.centeredString(model.infoRefrigeracaoConservacao, xPos, yPos += fontSize1, maxWidth, Font.BOLD, fontSize1);
        }
        // The producer block prints only with a company name. Address, location and postal code
        // are each appended only when present, and the " - " after the name is always added.
        if (!Strings.isNullOrEmpty(model.nomeEmpresa)) {
            StringBuilder textoInfoFornecedor = new StringBuilder("PRODUZIDO E EMBALADO POR: ");
            textoInfoFornecedor.append(model.nomeEmpresa).append(" - ");
            // imprime logradouro, numero, complemento (se existir) e bairro
            if (!Strings.isNullOrEmpty(model.logradouroNumeroComplementoBairroFornecedor)) {
                textoInfoFornecedor.append(model.logradouroNumeroComplementoBairroFornecedor).append(". ");

            }
            // imprime localizacao
            if (!Strings.isNullOrEmpty(model.localizacaoFornecedor)) {
                textoInfoFornecedor.append(model.localizacaoFornecedor).append(". ");
            }
            // imprime CEP
            if (!Strings.isNullOrEmpty(model.codigoPostalFornecedor)) {
                textoInfoFornecedor.append("CEP: ").append(model.codigoPostalFornecedor).append(".");
            }
            // Converte StringBuilder para String
            final String textoInfoFornecedorFinal = textoInfoFornecedor.toString();
            yPos += 1;
            linhas = draw.boxedString(textoInfoFornecedorFinal, xPos, yPos, maxWidth - 2, Font.BOLD, fontSize1,
                    TextOrientation.JUSTIFIED_EXCEPT_LAST);
            // The block's height is 2 mm per wrapped line. The cast truncates, so 3 lines add 6 mm
            // to the cursor.
            yPos = (int) (yPos + (fontSize1 * linhas + 0.5));
            draw.string(model.getDocumentoFornecedorFormatado(), xPos, yPos += fontSize1, maxWidth, Font.BOLD, fontSize1);
        }
        // The washing warning prints when the product is not marked as sanitised.
        if (!(model.higienizado)) {
            draw.centeredString("LAVAR ANTES DE CONSUMIR.", xPos, yPos += fontSize1, maxWidth, Font.BOLD, fontSize1);
        }

        // EAN13
        if (!(model.ean13Nutricional.isEmpty()))
            draw.ean13(model.ean13Nutricional, this.widthMm - 44, this.heightMm - 26.5, 39, 6.5);

        // The angle is handed to the base class only after all content is drawn: girar180 set
        // gives 0 degrees, otherwise 180.
        if (model.isGirar180()) {
            super.setAngleDegrees(0);
        } else {
            super.setAngleDegrees(180);
        }
    }

    /**
     * These getters give the base class the fixed 50 × 180 mm size, the offsets adjusted by the
     * settings constructor and the 5 mm gap.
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

    /**
     * Both rotation flags are fixed to true for this label.
     */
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

} // Class end
