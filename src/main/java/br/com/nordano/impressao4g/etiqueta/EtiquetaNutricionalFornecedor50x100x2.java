/*
 * Draws one 50 × 100 mm nutrition-facts label for a supplier's product, laid out for two labels
 * per page, onto a Graphics2D canvas supplied by the base class. A caller fills the nested Model
 * through chained setters, then builds the label, which runs Model.setup() and hands the model's
 * dpi to the base class. draw() then works from top to bottom in millimetres: a header with the QR
 * code, a block for tracking and supplier details, the distributor's name and address, the
 * nutrition table, the fixed footnotes and finally an EAN-13 barcode. Most text is placed by a
 * running integer cursor, while the separator rules sit at fixed millimetre positions.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class EtiquetaNutricionalFornecedor50x100x2 extends AbstractDrawableLabel implements DrawableLabel {

    private final Double widthMm = 50.0;
    private final Double heightMm = 100.0;
    /**
     * Not final because the settings constructor adds the printer offset to this starting value of
     * 0, so the final offset equals the settings value.
     */
    private Double xOffsetMm = 0.0;
    private Double yOffsetMm = 0.0;
    private final Double xGapMm = 0.0;
    private final Integer etiquetasPagina = 2;
    private final boolean rotateOnPrint = false;
    private final Model model;

    /**
     * Delegates with false so that initVariables is not run yet, adds the configured offsets, and
     * only then calls initVariables, so anything it reads through getXOffsetMm/getYOffsetMm
     * already includes the settings.
     */
    public EtiquetaNutricionalFornecedor50x100x2(Model model, ImpressaoSettings impressaoSettings) {
        this(model, Boolean.FALSE);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();
        this.initVariables();
    }

    public EtiquetaNutricionalFornecedor50x100x2(Model model, Boolean isInitVariables) {
        // The model's dpi goes to the base class, so setDpi must be called on the model before
        // this constructor; otherwise the Model default DPI_203 is used.
        super(model.getDpi());
        if (isInitVariables) {
            initVariables();
        }
        // setup() returns the same instance, so the label keeps the caller's object; every setter
        // must be called before construction for its value to pass through setup's processing.
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D g2d, boolean withRuler) {
        // The canvas returned here is used both by the mm drawing helper and by the direct Line2D
        // rules below, so text and rules share one coordinate setup.
        Graphics2D graphics2D = this.blankLabelCanvas(g2d, withRuler);
        final String fontName = "Consolas";
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, this.dpi, fontName);

        // widthMm - 20 puts the QR code at x = 30 mm, which is why the rows beside it later shrink
        // maxWidth to 29.
        draw.qrcode(model.urlQrCode, this.widthMm - 20, 16.4, 15);

        int xPos = 2;
        // With xPos 2 and width 46, centred text spans x 2 to 48, leaving 2 mm on each side of the
        // 50 mm label.
        double maxWidth = this.widthMm - 4;
        int yPos = 2;
        final double fontRastreamento = 2.0;
        int fontSize = 3;
        final int fontNomeProduto = 4;
        final int fontPesoLiq = 6;

        // yPos is an int cursor advanced inside the call: `yPos += fontSize` makes it 5 before the
        // string is drawn, so every row is placed at the new value rather than the old one.
        draw.centeredString(model.textoProdutoComplemento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontNomeProduto);
        // Resets the cursor so the packaging line lands at 3 + 7 = 10 regardless of the
        // product-name step above.
        yPos = 3;
        String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
        String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
        String textoEmbalagem = tokenEmbalagem + embalagemComplemento;
        draw.centeredString(textoEmbalagem, xPos, yPos += 7, maxWidth, Font.BOLD, fontPesoLiq);

        // The vertical brand text uses different coordinates and size per resolution: x 45, y 18,
        // size 2.0 except at 300 dpi, where it uses x 46, y 17, size 2.3.
        if (!dpi.equals(LabelDraw.EnumPixelReference.DPI_300))
            draw.rotatedString("BY EXAMPLECORP", this.widthMm - 5, 18, maxWidth, 90, Font.BOLD, fontRastreamento);
        else
            draw.rotatedString("BY EXAMPLECORP", this.widthMm - 4, 17, maxWidth, 90, Font.BOLD, 2.3);

        // At most one production date is printed, and the packing date wins whenever it is
        // non-empty. With both dates present the date row is at y 13 and validity at 15; the
        // double step 2.0 is cast back to int by the compound assignment.
        if (!model.dataEmbalagem.isEmpty()) {
            draw.centeredString("EMBALADO EM: " + model.dataEmbalagem, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);
        } else if (!model.dataFabricacao.isEmpty()) {
            draw.centeredString("FABRICADO EM: " + model.dataFabricacao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);
        }
        if (!model.dataValidade.isEmpty())
            draw.centeredString("VALIDADE: " + model.dataValidade, xPos, yPos += fontRastreamento, maxWidth, Font.BOLD, fontRastreamento);

        // Rules are drawn at fixed millimetre heights that do not follow yPos, so adding or
        // removing text rows moves the text but not these lines.
        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 6),
            LabelUtil.mmToPx(this.dpi, 15.7),
            LabelUtil.mmToPx(this.dpi, 44),
            LabelUtil.mmToPx(this.dpi, 15.7)));

        // Narrows the rows beside the QR code to 29 mm, so centred text spans x 2 to 31.
        maxWidth = this.widthMm - 21;

        if (!model.codigoRastreamento.isEmpty()) {
            draw.centeredString("COD. RASTREAMENTO:", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            draw.centeredString(model.codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }
        // The site row uses a literal width of 27 rather than maxWidth.
        if (!model.site.isEmpty())
            draw.centeredString(model.site, xPos, yPos += fontSize, 27, Font.BOLD, fontRastreamento);
        // An empty supplier code becomes a single space, so the row is still drawn and its yPos
        // step is still taken, keeping the rows below in place.
        String codigoFornecedor = model.codigoFornecedor.length() >= 1  ? "FORNECEDOR: "+model.codigoFornecedor : " ";

        draw.centeredString(codigoFornecedor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);
        draw.centeredString(model.paisProducao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);

        // Restores the full 46 mm width once the block beside the QR code is done.
        maxWidth = this.widthMm - 4;
        final int espacoReduzido = 2;

        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 6),
            LabelUtil.mmToPx(this.dpi, 32),
            LabelUtil.mmToPx(this.dpi, 44),
            LabelUtil.mmToPx(this.dpi, 32)));

        //Dados do distribuidor
        draw.centeredString("DISTRIBUIDOR: ", xPos, yPos += 4, maxWidth, Font.BOLD, 2.0);
        // With every optional row above present, the distributor block falls at y 34, 36, 38 and
        // 40, between the fixed rules at 32 and 41.
        draw.centeredString(model.getRazaoSocialFornecedor(), xPos, yPos += 2, maxWidth, Font.BOLD, 2.0);
        draw.centeredString(model.getDocumentoFornecedor(), xPos, yPos += 2, maxWidth, Font.BOLD, 2.0);
        draw.centeredString(model.getEnderecoFornecedor(), xPos, yPos += 2, maxWidth, Font.BOLD, 2.0);

        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 6),
            LabelUtil.mmToPx(this.dpi, 41),
            LabelUtil.mmToPx(this.dpi, 44),
            LabelUtil.mmToPx(this.dpi, 41)));
        // Here yPos steps by fontNomeProduto (4) as a spacing value, not as a font size.
        draw.centeredString("INFORMAÇÃO NUTRICIONAL", xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 2.7),
            LabelUtil.mmToPx(this.dpi, 47.6),
            LabelUtil.mmToPx(this.dpi, 47),
            LabelUtil.mmToPx(this.dpi, 47.6)));
        draw.centeredString(model.porcao.toLowerCase(), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("QUANTIDADE POR PORÇÃO    %VD(*)", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // From here the table rows use font size 2 and a 3 mm row step. Quantities are
        // right-aligned to x 32 and daily values to x 45.
        fontSize = 2;
        int espaco = 3;
        int localQtd = 32;
        int localVlDiario = 45;
        // The table rules use this separate cursor, which starts at a fixed 53.7 and grows by 3
        // per row. The text uses yPos, which is 3 lower for each optional row above (date,
        // tracking lines, site) that was skipped. With all of them present, the energy row text is
        // at 53.
        double y = 53.7;

        xPos = 3;
        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 2.7),
            LabelUtil.mmToPx(this.dpi, y - 3),
            LabelUtil.mmToPx(this.dpi, 47),
            LabelUtil.mmToPx(this.dpi, y - 3)));
        draw.string("VALOR ENERGÉTICO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        // Unlike the other rows, the energy quantity is drawn left-anchored at x 21.5 within 16
        // mm, with a smaller 1.8 font at 300 dpi, instead of right-aligned to x 32.
        draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(), 21.5, yPos, 16, Font.BOLD, this.dpi.equals(LabelDraw.EnumPixelReference.DPI_300) ? 1.8 : fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 2.7),
            LabelUtil.mmToPx(this.dpi, y),
            LabelUtil.mmToPx(this.dpi, 47),
            LabelUtil.mmToPx(this.dpi, y)));
        xPos = 3;
        // `y += 3` inside the first argument updates y before the second argument reads it, so
        // both ends of the rule share the new height.
        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 2.7),
            LabelUtil.mmToPx(this.dpi, y += 3),
            LabelUtil.mmToPx(this.dpi, 47),
            LabelUtil.mmToPx(this.dpi, y)));
        draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

        xPos = 3;
        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 2.7),
            LabelUtil.mmToPx(this.dpi, y += 3),
            LabelUtil.mmToPx(this.dpi, 47),
            LabelUtil.mmToPx(this.dpi, y)));
        draw.string("PROTEÍNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

        xPos = 3;

        // Fibre and sodium rows, each with a rule above it, are printed only when this flag is
        // set. The footnote below then leaves fibre and sodium out of its "not significant" list.
        if (model.fibrasESodio) {
            graphics2D.draw(new Line2D.Double(
                LabelUtil.mmToPx(this.dpi, 2.7),
                LabelUtil.mmToPx(this.dpi, y += 3),
                LabelUtil.mmToPx(this.dpi, 47),
                LabelUtil.mmToPx(this.dpi, y)));
            draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

            graphics2D.draw(new Line2D.Double(
                LabelUtil.mmToPx(this.dpi, 2.7),
                LabelUtil.mmToPx(this.dpi, y += 3),
                LabelUtil.mmToPx(this.dpi, 47),
                LabelUtil.mmToPx(this.dpi, y)));
            draw.string("SÓDIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
        }
        // Without the fibre and sodium rows, the disclaimer names them as not significant and is
        // centred from x 2. The true branch keeps xPos at 3, so its disclaimer is centred from x
        // 3.
        if (!model.fibrasESodio) {
            xPos = 2;
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TRANS **. FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        if (model.fibrasESodio) {
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TRANS **.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }
        xPos = 2;
        // espacoReduzido equals the current fontSize (2), so these footnote lines are evenly
        // spaced 2 mm apart.
        draw.centeredString("* % VALORES DIÁRIOS COM BASE EM UMA DIETA", xPos, yPos += espacoReduzido, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("SER MAIORES OU MENORES DEPENDENDO DE SUAS", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("NECESSIDADES ENERGÉTICAS.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("** VD NÃO ESTABELECIDO.", xPos, yPos += espacoReduzido, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("NÃO CONTÉM GLÚTEN.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        // The washing instruction is printed only for products not flagged as sanitised.
        if (!model.higienizado)
            draw.centeredString("LAVAR ANTES DE CONSUMIR.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        if (!model.infoConsumo.isEmpty())
            draw.centeredString(model.infoConsumo, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        if (!model.infoRefrigeracaoConservacao.isEmpty())
            draw.centeredString(model.infoRefrigeracaoConservacao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // Fixed rule at 90.5 mm separating the text from the barcode area.
        graphics2D.draw(new Line2D.Double(
            LabelUtil.mmToPx(this.dpi, 6),
            LabelUtil.mmToPx(this.dpi, 90.5),
            LabelUtil.mmToPx(this.dpi, 44),
            LabelUtil.mmToPx(this.dpi, 90.5)));

        // widthMm - 44 and heightMm - 9 place the barcode at x 6, y 91, just under the rule.
        // Nothing is drawn when the code is empty.
        if (!model.ean13Nutricional.isEmpty())
            draw.ean13(model.ean13Nutricional, this.widthMm - 44, this.heightMm - 9, 39, 7);
    }

    /**
     * Mutable holder for all label text. Setters return this for chaining, except
     * setTabelaNutricional, which returns void and cannot be chained. Nutrition and packaging
     * values are forwarded into the embedded TabelaNutricional and Embalagem objects.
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
        private boolean fibrasESodio;
        private String infoConsumo;
        private String infoRefrigeracaoConservacao;
        private boolean higienizado;

        private String codigoFornecedor;
        private String razaoSocialFornecedor;
        private String municipioFornecedor;
        private String ufFornecedor;
        private String documentoFornecedor;

        /**
         * Created eagerly so the forwarding setters such as setNomeEmbalagem or
         * setCarboidratosQtPorcao work without a prior
         * setEmbalagemNutricional/setTabelaNutricional. Calling those replacements afterwards
         * discards the values already forwarded.
         */
        private Embalagem embalagemNutricional = new Embalagem();
        private TabelaNutricional tabelaNutricional = new TabelaNutricional();

        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Runs the two LabelUtil passes over the model's fields and puts a default site in when
         * the site is empty; draw() relies on the String fields being non-null for its isEmpty
         * checks.
         */
        public Model setup() {
            LabelUtil.nullStringsToEmpty(this);
            if (this.site.isEmpty()) {
                this.site = "www.examplecorp.example";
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

        /**
         * draw() prints no fat rows, so the fat values set through this and the following gordura
         * setters are stored in the table but not read by this label's drawing code.
         */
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

        public Model setNomeEmbalagem(String nomeEmbalagem) {
            this.embalagemNutricional.setNomeEmbalagem(nomeEmbalagem);
            return this;
        }

        public Model setCapacidade(String capacidade) {
            this.embalagemNutricional.setCapacidade(capacidade);
            return this;
        }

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

        public Model setRazaoSocialFornecedor(String razaoSocialFornecedor) {
            this.razaoSocialFornecedor = razaoSocialFornecedor;
            return this;
        }

        public Model setDocumentoFornecedor(String documentoFornecedor) {
            this.documentoFornecedor = documentoFornecedor;
            return this;
        }

        public Model setUfFornecedor(String ufFornecedor) {
            this.ufFornecedor = ufFornecedor;
            return this;
        }

        /**
         * Returns "" for null or empty input; otherwise returns the name uppercased.
         */
        public String getRazaoSocialFornecedor() {
            if (Strings.isNullOrEmpty(razaoSocialFornecedor)) {
                return "";
            }
            return razaoSocialFornecedor.toUpperCase();
        }

        public Model setMunicipioFornecedor(String municipioFornecedor) {
            this.municipioFornecedor = municipioFornecedor;
            return this;
        }

        /**
         * No empty check here: String.format prints a null field as "null", which becomes "NULL"
         * after uppercasing. Two empty fields give " - ".
         */
        public String getEnderecoFornecedor() {
            return String.format("%s - %s", municipioFornecedor, ufFornecedor).toUpperCase();
        }

        /**
         * Adds a "CNPJ" or "CPF" prefix and formats the number when LabelUtil recognises it,
         * checking CNPJ first. An unrecognised value is returned raw with an empty prefix, e.g. ":
         * 123".
         */
        public String getDocumentoFornecedor() {
            if (Strings.isNullOrEmpty(documentoFornecedor)) {
                return "";
            }

            String documentoFormatado = documentoFornecedor;
            String tipoDocumento = "";

            if (LabelUtil.isCNPJ(documentoFornecedor)) {
                tipoDocumento = "CNPJ";
                documentoFormatado = LabelUtil.formatarDocumento(documentoFormatado);
            } else if (LabelUtil.isCPF(documentoFornecedor)) {
                tipoDocumento = "CPF";
                documentoFormatado = LabelUtil.formatarDocumento(documentoFormatado);
            }

            return String.format("%s: %s", tipoDocumento, documentoFormatado);
        }
    }

    @Override
    protected Double getWidthMm() {
        return this.widthMm;
    }

    @Override
    protected Double getHeightMm() {
        return this.heightMm;
    }

    @Override
    protected Double getXOffsetMm() {
        return this.xOffsetMm;
    }

    @Override
    protected Double getYOffsetMm() {
        return this.yOffsetMm;
    }

    @Override
    protected Double getXGapMm() {
        return this.xGapMm;
    }

    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }

    @Override
    public int getEtiquetasPorPagina() {
        return this.etiquetasPagina;
    }

}
