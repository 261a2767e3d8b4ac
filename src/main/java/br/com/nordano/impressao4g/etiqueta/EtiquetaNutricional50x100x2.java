/*
 * Draws a 50 x 100 mm nutrition label from a Model onto a Graphics2D, laying out text, horizontal
 * rules, a QR code and an EAN-13 barcode in millimetres. The Model is filled through chained
 * setters and then passed through setup() in the constructor, and draw reads its fields directly,
 * calling isEmpty on them with no null checks. draw works down the label with a running yPos that
 * grows after each printed line. The table rules use a separate y counter and fixed positions.
 * Printer offsets from ImpressaoSettings are added before initVariables runs, and the remaining
 * overrides give AbstractDrawableLabel a fixed size, gap, rotation and labels-per-page count.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class EtiquetaNutricional50x100x2 extends AbstractDrawableLabel implements DrawableLabel {

    /**
     * Label size in millimetres; draw derives positions from these, e.g. the QR code x of widthMm
     * - 20 = 30 and the EAN-13 y of heightMm - 12 = 88.
     */
    private final Double widthMm = 50.0;
    private final Double heightMm = 100.0; //Tamanho da etiqueta
    /**
     * Offsets start at 0 and are not final because the settings constructor adds the printer's x
     * and y correction to them; getXOffsetMm and getYOffsetMm return the summed values.
     */
    private Double xOffsetMm = 0.0;
    private Double yOffsetMm = 0.0;       //Referência para o canto superior esquerdo da etiqueta
    private final Double xGapMm = 0.0;
    
    /**
     * Returned by getEtiquetasPorPagina and rotateOnPrint; both are fixed for every instance of
     * this layout.
     */
    private final Integer etiquetasPagina = 2;
    private final boolean rotateOnPrint = false;
    /**
     * Holds the instance returned by setup(), so every string draw reads has already gone through
     * LabelUtil's null and upper-case passes.
     */
    private final Model model;

    /**
     * Passes false so the chained constructor skips initVariables, then adds the offsets from
     * impressaoSettings to the zero defaults and only then calls initVariables; calling it first
     * would run it while both offsets are still 0.
     */
    public EtiquetaNutricional50x100x2(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        xOffsetMm += impressaoSettings.getxOffsetMm();
        yOffsetMm += impressaoSettings.getyOffsetMm();       
        initVariables();
    }

    /**
     * getDpi is read before setup() runs, so any dpi must be set on the Model before construction,
     * or the DPI_203 default applies. When isInitVariables is true, initVariables runs with both
     * offsets at 0.
     */
    public EtiquetaNutricional50x100x2(Model model, Boolean isInitVariables) {
        super(model.getDpi());
        if (isInitVariables) {
            initVariables();
        }
        this.model = model.setup();
    }

    @Override
    public void draw(final Graphics2D g2d, boolean withRuler) {
        
        // All drawing below goes onto the Graphics2D returned by blankLabelCanvas, not onto g2d
        // directly; withRuler is only passed through.
        final Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);
        final String fontName = "Consolas";
        // The helper receives the canvas, the dpi and the font name; the positions, widths and
        // sizes passed to it below are in millimetres.
        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, fontName);

        //QR Code
        draw.qrcode(model.urlQrCode, widthMm - 20.0, 19.0, 15.0);

        //Textos iniciais
        int xPos = 2, yPos = 2, sizeFonte = 3, marginMm = 4;
        // sizeFonte5Mm holds 2, so the small-print lines that use it are drawn at size 2 and step
        // yPos by 2 mm when it is used as the advance.
        int sizeFonte4Mm = 4, sizeFonte6Mm = 6, sizeFonte5Mm = 2;
        double maxWidth = widthMm - marginMm; //Exemplo largura 50 - margem 4 = 46 (mm) local de impressao dentro da etiqueta.

        // yPos += sizeFonte is evaluated before the call, so the product text sits at 2 + 3 = 5.
        draw.centeredString(model.textoProdutoComplemento, xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte4Mm);

        //Reinicia a posicao vertical para o texto da embalagem
        yPos = 4;
        // The packaging text joins the abbreviated token and the adjusted unit text with no
        // separator between them.
        String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
        String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
        String embalagemTexto = tokenEmbalagem + embalagemComplemento;
        // yPos restarts at 4, so the packaging line lands at 4 + 7 = 11 and the lines after it
        // step down from there: the date at 15 and the validity date at 18.
        draw.centeredString(embalagemTexto, xPos, yPos += 7, maxWidth, Font.BOLD, sizeFonte6Mm);

        // Vertical text at x = 50 - 4 = 46 along the right edge, turned 90 degrees; it does not
        // change yPos.
        draw.rotatedString("BY EXEMPLO", widthMm - 4, 20.0, maxWidth, 90.0, Font.BOLD, 2.2);
        
        // At most one date prints: the packing date takes precedence over the manufacturing date.
        // With neither set, yPos stays at 11 and the validity line moves up to 14.
        if (!model.dataEmbalagem.isEmpty()) {
            draw.centeredString("EMBALADO EM: " + model.dataEmbalagem, xPos, yPos += sizeFonte4Mm, maxWidth, Font.BOLD, sizeFonte);
        } else if (!model.dataFabricacao.isEmpty()) {
            draw.centeredString("FABRICADO EM: " + model.dataFabricacao, xPos, yPos += sizeFonte4Mm, maxWidth, Font.BOLD, sizeFonte);
        }
        
        if (!model.dataValidade.isEmpty()) {
            draw.centeredString("VALIDADE: " + model.dataValidade, xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte);
        }

        // Rule at a fixed 18.5 mm, independent of yPos; it sits just under the validity line when
        // all three header lines print (yPos 18).
        graphics2D.draw(new Line2D.Double(mmToPx(6), mmToPx(18.5), mmToPx(44), mmToPx(18.5)));

        //Segunda Parte Da Etiqueta
        maxWidth = widthMm - 22.0;
        
        // From here maxWidth is 50 - 22 = 28, so centred text spans x 2 to 30 and ends where the
        // QR code starts at x 30. The tracking code adds two lines (yPos 21 and 24 when every
        // earlier line printed).
        if (!model.codigoRastreamento.isEmpty()) {
            draw.centeredString("COD. RASTREAMENTO:", xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte);
            draw.centeredString(model.codigoRastreamento, xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte);
        }

        // setup() replaces an empty site with a default, so this branch prints unless setSite is
        // called with an empty value after construction.
        if (!model.site.isEmpty()) {
            draw.centeredString(model.site, xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte5Mm);
        }
        
        // An empty supplier code still draws a single space, so yPos advances by 3 and the country
        // line keeps its slot.
        String codigoFornecedor = (model.codigoFornecedor.length() >= 1) ? "FORNECEDOR: " + model.codigoFornecedor : " ";
        draw.centeredString(codigoFornecedor, xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte5Mm);
        // The country of production is drawn unconditionally, so it always takes a 3 mm step.
        draw.centeredString(model.paisProducao, xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte5Mm);
        
        // Second fixed rule at 34.2 mm, just under the country line at yPos 33 when every optional
        // line above printed.
        graphics2D.draw(new Line2D.Double(mmToPx(6), mmToPx(34.2), mmToPx(44), mmToPx(34.2)));
        // Width goes back to 46 mm for the table and the footer, which run below the QR code.
        maxWidth = widthMm - marginMm;

        // Heading and serving size at yPos 37 and 40 in the full case; porcao is lower-cased here
        // even though setup ran its upper-case pass on it.
        draw.centeredString("INFORMAÇÃO NUTRICIONAL", xPos, yPos += sizeFonte4Mm, maxWidth, Font.BOLD, sizeFonte);
        draw.centeredString(model.porcao.toLowerCase(), xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte);

        // Full-width rule from 2.6 to 47.1 mm, the same span as every table rule below.
        graphics2D.draw(new Line2D.Double(mmToPx(2.6), mmToPx(40.7), mmToPx(47.1), mmToPx(40.7)));

        // Column header; the spaces inside the string, not separate positions, set the gap between
        // the two headings.
        draw.centeredString("QUANTIDADE POR PORÇÃO    %VD(*)", xPos, yPos += sizeFonte, maxWidth, Font.BOLD, sizeFonte);

        
        // espaco is the row pitch; localQtd and localVlDiario are the x positions, in mm, that the
        // amount and %VD columns are right-aligned on.
        int espaco = 3;
        int localQtd = 32;
        int localVlDiario = 45;
        
        // y tracks the table rules separately from yPos. Each row adds 3 to both, so rules and
        // text keep the same 3 mm pitch, starting at 43.8.
        double xInicio = 2.6, xFinal = 47.1, y = 43.8;
        
        xPos = 3;
        // First table rule at y 43.8, with the energy row's text at yPos 46 when every earlier
        // line printed.
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y), mmToPx(xFinal), mmToPx(y)));
        draw.string("VALOR ENERGÉTICO ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
        // The energy amount is left-aligned from x 32 - 10.5 = 21.5 in a 16 mm box, unlike the
        // other rows, and uses a smaller size at 300 dpi (1.8 instead of 2.0).
        draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(), localQtd - 10.5, yPos, 16.0, Font.BOLD, (dpi.equals(LabelDraw.EnumPixelReference.DPI_300) ? 1.8 : 2.0));
        // %VD values are right-aligned on x 45 in every row.
        draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);

        xPos = 3;
        // y += 3 inside the call updates y before the second endpoint reads it, so the line stays
        // horizontal at 46.8.
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
        draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
        
        xPos = 3;
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
        draw.string("PROTEÍNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
        
        // Closes the protein row at y 52.8 whatever follows; each optional block then draws its
        // own first rule 3 mm lower.
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
         xPos = 3;
        // Fat rows print only when gordura is true, adding three rules and three rows (9 mm to
        // both y and yPos).
        if (model.gordura) {
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("GORDURAS TOTAIS ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
           
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("GORDURAS SATURADAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
            
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("GORDURAS TRANS ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
        
        }
        
        xPos = 3;
        // Fibre and sodium rows print only when fibrasESodio is true, adding 6 mm to both
        // counters.
        if (model.fibrasESodio) {
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
          
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("SÓDIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, sizeFonte5Mm);
        }

        //*************************
        //****Nutritivos 0% VD****
        //
        if (!model.gordura && !model.fibrasESodio) {
            // Each branch lists the groups whose rows were skipped; when both flags are true, none
            // of them runs. Only this branch resets xPos to 2; the other two keep the 3 left by
            // the table, which centeredString receives as its x.
            xPos = 2;
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.centeredString("GORDURAS TRANS **. FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        } else if (!model.gordura) {
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.centeredString("GORDURAS TRANS **.", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        } else if (!model.fibrasESodio) {
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
            draw.centeredString("FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm
            );
        }

        xPos = 2;
        draw.centeredString("* % VALORES DIÁRIOS COM BASE EM UMA DIETA", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.centeredString("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.centeredString("SER MAIORES OU MENORES DEPENDENDO DE SUAS", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        draw.centeredString("NECESSIDADES ENERGÉTICAS.", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);

        // The ** note prints when the fat rows were skipped, matching the ** in the fat messages
        // above, or when the table reports isVDNaoEstabelecido.
        if (!model.gordura || model.getTabelaNutricional().isVDNaoEstabelecido()) {
            draw.centeredString("** VD NÃO ESTABELECIDO.", xPos, yPos += espaco, maxWidth, Font.BOLD, sizeFonte5Mm);
        }
        // Always printed. It advances by only 2, so without the ** line it sits 2 mm under the
        // footnote.
        draw.centeredString("NÃO CONTÉM GLÚTEN.", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);

        // The washing warning prints only when higienizado is false.
        if (!model.higienizado) {
            draw.centeredString("LAVAR ANTES DE CONSUMIR.", xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        }

        // Optional free-text lines, each 2 mm lower, printed only when non-empty.
        if (!model.infoConsumo.isEmpty()) {
            draw.centeredString(model.infoConsumo, xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        }
        if (!model.infoRefrigeracaoConservacao.isEmpty()) {
            draw.centeredString(model.infoRefrigeracaoConservacao, xPos, yPos += sizeFonte5Mm, maxWidth, Font.BOLD, sizeFonte5Mm);
        }
        // Fixed rule at 87.5 mm that separates the text from the barcode area.
        graphics2D.draw(new Line2D.Double(mmToPx(2.6), mmToPx(87.5), mmToPx(47.1), mmToPx(87.5)));

        //EAN 13                
        if (!model.ean13Nutricional.isEmpty()) {
            // The barcode call gets x 50 - 44 = 6 and y 100 - 12 = 88, half a millimetre under the
            // 87.5 rule, plus 39.0 and 10.0; it is skipped when no EAN-13 is set.
            draw.ean13(model.ean13Nutricional, widthMm - 44, heightMm - 12.0, 39.0, 10.0);
        }
        
        
    }

    /**
     * Converts millimetres to pixels through LabelUtil at this label's dpi; this is how the Line2D
     * rules get device coordinates.
     */
    private double mmToPx(double mm) {
        return LabelUtil.mmToPx(dpi, mm);
    }

    /**
     * Mutable data holder filled by chained setters. Its strings are null until set, and the
     * constructor's setup() call runs before draw calls isEmpty on them.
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
        private String paisProducao;
        private String porcao;
        private String ean13Nutricional;

        /**
         * Flags that choose the optional table rows and the matching "not significant" notes in
         * draw.
         */
        private boolean gordura;
        private boolean fibrasESodio;
        private String infoConsumo;
        private String infoRefrigeracaoConservacao;
        private boolean higienizado;
        
        
        /**
         * Created eagerly so the forwarding setters can write into them with no null check.
         */
        private Embalagem embalagemNutricional = new Embalagem();
        private TabelaNutricional tabelaNutricional = new TabelaNutricional();

        /**
         * Resolution used when setDpi is not called; the label constructor reads it through
         * getDpi.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Must run before draw; the label constructor calls it and keeps the returned instance.
         */
        public Model setup() {
            LabelUtil.nullStringsToEmpty(this);

            // Checked after nullStringsToEmpty, so site is compared with isEmpty. An empty site
            // gets the default address.
            if (site.isEmpty()) {
                site = "www.exemplo.example";
            }

            // Runs last, so the default site goes through the same pass as the supplied values.
            LabelUtil.stringsToUpperCase(this);

            return this;
        }

        /**
         * Setters return this, so a model can be built in one chained expression and handed to the
         * constructor.
         */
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
         * Nutrition values are not stored on Model; they are forwarded into the current
         * tabelaNutricional object.
         */
        public Model setValorEnergeticoQtPorcao(String valorEnergeticoQtPorcao) {
            tabelaNutricional.setValorEnergeticoQtPorcao(valorEnergeticoQtPorcao);
            return this;
        }

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;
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

        /**
         * Replaces the object that the packaging setters write into, so values set through
         * setNomeEmbalagem, setCapacidade or setUnidade before this call are not carried over.
         */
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

        /**
         * Returns void, unlike the other setters, so it ends a chain. Like
         * setEmbalagemNutricional, it drops any values forwarded into the previous table.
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

        public String getInfoRefrigeracaoConservacao() {
            return infoRefrigeracaoConservacao;
        }

        /**
         * isHigienizado and getHigienizado both return the same field.
         */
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
    }

    /**
     * Fixed geometry reported to AbstractDrawableLabel; only the offsets vary between instances.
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
     * rotateOnPrint is false and the labels-per-page count is 2 for every instance.
     */
    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }

    @Override
    public int getEtiquetasPorPagina() {
        return etiquetasPagina;
    }
}
