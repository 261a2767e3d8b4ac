/*
 * Renders a 50 x 140 mm nutrition label for a product that has both a producer and a distributor,
 * printed two per page without rotation. A Model is filled through chained setters and normalised
 * once by setup() inside the constructor. draw() then reads its fields from top to bottom: product
 * name and net content, dates, tracking data and QR code, the nutrition table, the producer block,
 * the distributor block and an EAN-13 barcode. Text rows advance a running millimetre cursor,
 * while most separator rules sit at fixed millimetre heights. The overridden getters report page
 * geometry to the base class, and two word-wrapping helpers split long names and addresses into
 * lines.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.StringTokenizer;

/**
 * Text, QR and barcode positions passed to the drawing helper are in millimetres; only the rules
 * drawn straight on the Graphics2D go through mmToPx.
 */
public class EtiquetaNutricionalProduzidoDistribuido50x140x2 extends AbstractDrawableLabel implements DrawableLabel {

    /**
     * draw() derives its widths from widthMm (for example maxWidth = 50 - 4 = 46) and the
     * barcode's vertical position from heightMm.
     */
    private final Double widthMm = 50d;
    private final Double heightMm = 140d;
    /**
     * Offsets start at zero and change only in the settings constructor, which adds the configured
     * printer offsets.
     */
    private Double xOffsetMm = 0d;
    private Double yOffsetMm = 0d;
    private final Double xGapMm = 0d; // Distancia entre as etiquetas
    /**
     * Reported to the base class through getEtiquetasPorPagina().
     */
    private final Integer etiquetasPagina = 2;
    private final boolean rotateOnPrint = false;

    /**
     * Holds the instance returned by setup(), so every field read in draw() has already gone
     * through that normalisation.
     */
    private final Model model;

    /**
     * Delegates with false so initVariables() does not run before the configured offsets are
     * added. It is called once at the end, after xOffsetMm and yOffsetMm hold their final values.
     */
    public EtiquetaNutricionalProduzidoDistribuido50x140x2(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);

        xOffsetMm += impressaoSettings.getxOffsetMm();
        yOffsetMm += impressaoSettings.getyOffsetMm();

        initVariables();
    }

    /**
     * The dpi for the base class is read from the model once, here, so setDpi must be called on
     * the model before construction.
     */
    public EtiquetaNutricionalProduzidoDistribuido50x140x2(Model model, Boolean isInitVariables) {
        super(model.getDpi());

        // When true, initVariables() runs here, before this.model is assigned and before setup(),
        // with both offsets still zero.
        if (isInitVariables) {
            initVariables();
        }

        // setup() changes and returns the same object, so the caller's Model is normalised as
        // well.
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D g2d, boolean withRuler) {

        // All drawing goes to the canvas returned by blankLabelCanvas rather than to g2d directly.
        Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);

        String fontName = "Consolas";
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, fontName);

        // The QR code is placed at x = 50 - 20 = 30 mm and y = 19, with 15 as the last argument.
        draw.qrcode(model.urlQrCode, widthMm - 20d, 19d, 15d);

        // Running cursor in millimetres. Each text row adds its step to yPos before drawing, so a
        // row skipped because a field is empty pulls every later row up. Because yPos is an int,
        // the steps are whole millimetres.
        int xPos = 2;
        double maxWidth = widthMm - 4;
        int yPos = 2;

        // fontSize starts at 3 and becomes 2 once the nutrition rows begin, which also shortens
        // every later yPos += fontSize step.
        double fontRastreamento = 2.0;
        int fontSize = 3;
        int fontNomeProduto = 4;
        int fontPesoLiq = 6;

        // NOME + COMPLEMENTO DO PRODUTO
        draw.centeredString(model.textoProdutoComplemento,
                xPos, yPos += fontSize, maxWidth, Font.BOLD, fontNomeProduto);

        // PESO LIQUIDO
        yPos = 4;
        String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
        String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
        // The abbreviated token is followed directly by the unit-adjusted complement; no separator
        // is added here.
        String textoEmbalagem = tokenEmbalagem + embalagemComplemento;
        // After the reset to 4 above, the net content row lands at 11 mm, independent of the
        // product name row drawn at 2 + 3 = 5.
        yPos += 7;
        draw.centeredString(textoEmbalagem, xPos, yPos,
                maxWidth, Font.BOLD, fontPesoLiq);

        // Vertical credit text at x = 46, y = 20, turned 90 degrees, in the smallest font used so
        // far.
        draw.rotatedString("BY ACMETRACE", widthMm - 4, 20d, maxWidth, 90d, Font.BOLD, fontRastreamento);

        // Only one date is printed. The packing date wins, and the manufacture date appears only
        // when the packing date is empty. With both this row and validity present, they fall at 11
        // + 4 = 15 and 18.
        if (!model.dataEmbalagem.isEmpty()) {
            draw.centeredString("EMBALADO EM: " + model.dataEmbalagem, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
        } else if (!model.dataFabricacao.isEmpty()) {
            draw.centeredString("FABRICADO EM: " + model.dataFabricacao, xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
        }

        // VALIDADE
        if (!model.dataValidade.isEmpty()) {
            draw.centeredString("VALIDADE: " + model.dataValidade, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // Fixed rule at 18.5 mm. The text rows above shift up when dates are missing, but this
        // rule stays put.
        graphics2D.draw(new Line2D.Double(mmToPx(6), mmToPx(18.5), mmToPx(44), mmToPx(18.5)));

        // COD. RASTREAMENT
        maxWidth = widthMm - 21;
        // Width narrowed to 50 - 21 = 29, so this block is centred between x = 2 and 31, the band
        // that also holds the QR code placed from x = 30. With every earlier row present, the
        // heading falls at 21 and the code at 24.
        if (!model.codigoRastreamento.isEmpty()) {
            draw.centeredString("COD. RASTREAMENTO:", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            draw.centeredString(model.codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // SITE
        if (!model.site.isEmpty()) {
            // site is never empty here, because setup() fills in a default when none was given.
            draw.centeredString(model.site, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);
        }

        // CODIGO DO FORNECEDOR
        String codigoFornecedor = model.codigoFornecedor.length() >= 1 ? "FORNECEDOR: " + model.codigoFornecedor : " ";
        draw.centeredString(codigoFornecedor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);

        // PAIS DA PRODUCAO
        draw.centeredString(model.paisProducao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontRastreamento);

        // Second fixed rule, closing the tracking band; like the one at 18.5, its height does not
        // follow yPos.
        graphics2D.draw(new Line2D.Double(mmToPx(6), mmToPx(34.2), mmToPx(44), mmToPx(34.2)));

        //
        // INFORMACAO NUTRICIONAL
        //
        maxWidth = widthMm - 4;
        // y tracks the table's horizontal rules separately from yPos. Rules start at 44 and step
        // by 3, while the text rows step by espaco = 3, starting at 46 when every earlier row is
        // present.
        double y;
        draw.centeredString("INFORMAÇÃO NUTRICIONAL", xPos, yPos += fontNomeProduto, maxWidth, Font.BOLD, fontSize);
        // Fixed rule under the heading, spanning x = 2.6 to 47.1 mm, the same span as the table
        // rules (xInicio, xFinal).
        graphics2D.draw(new Line2D.Double(mmToPx(2.6), mmToPx(40.5), mmToPx(47.1), mmToPx(40.5)));

        // porcao is printed in lower case, whatever case setup() left it in.
        draw.centeredString(model.porcao.toLowerCase(), xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("QUANTIDADE POR PORÇÃO    %VD(*)", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        // From here on, each yPos += fontSize step is 2 mm instead of 3.
        fontSize = 2;
        int espaco = 3;
        // localQtd and localVlDiario are the right edges, in mm, of the quantity and daily-value
        // columns.
        int localQtd = 32;
        int localVlDiario = 45;
        double xInicio = 2.6;
        double xFinal = 47.1;

        // VALOR ENEGETICO
        y = 44.0;
        xPos = 3;
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y), mmToPx(xFinal), mmToPx(y)));
        draw.string("VALOR ENERGÉTICO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        // The energy quantity is drawn from x = 21.5 in a 16 mm box, unlike the other quantities,
        // which are right-aligned at 32. Its font is 1.8 at 300 dpi and 2 otherwise.
        draw.string(model.getTabelaNutricional().getValorEnergeticoQtPorcao(), 21.5, yPos, 16, Font.BOLD, dpi.equals(LabelDraw.EnumPixelReference.DPI_300) ? 1.8 : 2);
        draw.rightAlignedString(model.getTabelaNutricional().getValorEnergeticoValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

        // CARBOIDRATOS
        xPos = 3;
        // y += 3 inside the call is evaluated before the second mmToPx(y), so both ends of the
        // rule use the new height: 47 here, then 50 for proteins.
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
        draw.string("CARBOIDRATOS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getCarboidratosValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

        // PROTEINAS
        xPos = 3;
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
        draw.string("PROTEÍNAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
        draw.rightAlignedString(model.getTabelaNutricional().getProteinasValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

        // This rule at y = 53 is drawn whatever the flags say; when fats are printed, the next
        // rule goes to 56, above the first fat row.
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
        // GORDURAS
        xPos = 3;
        // Fat rows print only when gordura is true; otherwise the note block further down explains
        // their absence.
        if (model.gordura) {
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("GORDURAS TOTAIS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getGordurasTotaisValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            // GORDURAS SATURADAS
            draw.string("GORDURAS SATURADAS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraSaturadaValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            // GORDURAS TRANS
            draw.string("GORDURAS TRANS ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getGorduraTransValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
        }

        //  FIBRA ALIMENTAR E SODIO
        xPos = 3;
        // Fibre and sodium rows depend only on fibrasESodio, and when fats are also printed they
        // continue the same y and yPos sequence.
        if (model.fibrasESodio) {
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            // FIBRA ALIMENTAR
            draw.string("FIBRA ALIMENTAR ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getFibraAlimentarValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);

            // SODIO
            graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y += 3), mmToPx(xFinal), mmToPx(y)));
            draw.string("SÓDIO ", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioQtPorcao(), localQtd, yPos, maxWidth, Font.BOLD, fontSize);
            draw.rightAlignedString(model.getTabelaNutricional().getSodioValDiario(), localVlDiario, yPos, maxWidth, Font.BOLD, fontSize);
        }

        // NAO CONTEM QUANTIDADES
        if (!model.gordura && !model.fibrasESodio) {
            xPos = 2;
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TRANS **. FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        } else if (!model.gordura) {
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TOTAIS, GORDURAS SATURADAS E", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("GORDURAS TRANS **.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        } else if (!model.fibrasESodio) {
            draw.centeredString("NÃO CONTÉM QUANTIDADES SIGNIFICATIVAS DE", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
            draw.centeredString("FIBRA ALIMENTAR E SÓDIO.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // The footnote lines all start at x = 2, whichever note branch ran.
        xPos = 2;
        draw.centeredString("* % VALORES DIÁRIOS COM BASE EM UMA DIETA", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("DE 2000KCAL OU 8400KJ. SEUS VALORES PODEM", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("SER MAIORES OU MENORES DEPENDENDO DE SUAS", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        draw.centeredString("NECESSIDADES ENERGÉTICAS.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // The double-asterisk note is printed when the fat rows are missing, which matches the
        // "**" in the fat absence text, or when the table reports a daily value as not
        // established.
        if (!model.gordura
                || model.getTabelaNutricional().isVDNaoEstabelecido()) {
            draw.centeredString("** VD NÃO ESTABELECIDO.", xPos, yPos += espaco, maxWidth, Font.BOLD, fontSize);
        }

        // Printed on every label, with no condition.
        draw.centeredString("NÃO CONTÉM GLÚTEN.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // The washing instruction appears only when higienizado is false.
        if (!model.higienizado) {
            draw.centeredString("LAVAR ANTES DE CONSUMIR.", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // INFORMACOES DO CONSUMO
        if (!model.infoConsumo.isEmpty()) {
            draw.centeredString(model.infoConsumo, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // INFORMACOES DE REFRIGERACAO E CONSERVACAO
        if (!model.infoRefrigeracaoConservacao.isEmpty()) {
            draw.centeredString(model.infoRefrigeracaoConservacao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // DADOS DA EMPRESA PRODUTORA
        double fontLabels = 3;
        // The producer block starts below a fixed rule at 87.5 mm. yPos is then reset to 88 and
        // later to 91, regardless of where the nutrition text ended.
        graphics2D.draw(new Line2D.Double(mmToPx(7), mmToPx(87.5), mmToPx(43), mmToPx(87.5)));

        // The heading lands at 88 + 2 = 90 in the 3 mm label font, and the name lines start at 91
        // + 2 = 93.
        yPos = 88;
        draw.centeredString("Produzido e embalado por:", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontLabels);

        // NOME FANTASIA PRODUTOR
        yPos = 91;
        // The producer name is wrapped at 42 characters, and each resulting line costs one 2 mm
        // step. An empty name still yields one empty line and one step.
        String produtorNomeFantasia = adicionaQuebraLinhaNome(model.nomeEmpresa, 42);
        for (String line : produtorNomeFantasia.split("\n")) {
            draw.centeredString(line, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // The wrapped address carries the "END: " prefix on its first line only.
        String logradouroProdutor = adicionaQuebraLinhaEndereco(model.logradouroNumeroComplementoBairroFornecedor, 42);
        for (String line : logradouroProdutor.split("\n")) {
            draw.centeredString(line, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        draw.centeredString(model.localizacaoFornecedor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // setup() already stored the CPF flag and formatted the number, so this line only picks
        // the prefix.
        if (!model.documentoFornecedor.isEmpty()) {
            draw.centeredString(
            		(model.documentoFornecedorIsCpf ? "CPF: " : "CNPJ: ") + model.documentoFornecedor,
                    xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // The supplier code is printed again here with its own prefix, but only when non-empty;
        // the earlier tracking row drew a blank instead.
        if (!model.codigoFornecedor.isEmpty()) {
            draw.centeredString("COD. FORNECEDOR: " + model.codigoFornecedor,
                    xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        if (!model.sacMeuCadastro.isEmpty()) {
            draw.centeredString("SAC: " + model.sacMeuCadastro, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // Separador
        yPos = yPos + 1;
        graphics2D.draw(new Line2D.Double(mmToPx(7), mmToPx(yPos + 0.5), mmToPx(43.0), mmToPx(yPos + 0.5)));

        // DADOS DA EMPRESA DISTRIBUIDORA
        yPos = yPos + 1;
        // After two 1 mm moves and the 2 mm step, the heading sits 4 mm below the last producer
        // row, 2.5 mm under the rule.
        draw.centeredString("Distribuído por:", xPos, yPos += fontSize, maxWidth, Font.BOLD, fontLabels);

        yPos = yPos + 1;
        // Unlike the producer block, an empty distributor name or address is skipped and uses no
        // step.
        if (!model.nomeDestino.isEmpty()) {
            String distribuidorNomeFantasia = adicionaQuebraLinhaNome(model.nomeDestino, 42);
            for (String line : distribuidorNomeFantasia.split("\n")) {
                draw.centeredString(line, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            }
        }

        if (!model.logradouroDestino.isEmpty()) {
            String logradouroDistribuidor = adicionaQuebraLinhaEndereco(model.logradouroDestino, 42);
            for (String line : logradouroDistribuidor.split("\n")) {
                draw.centeredString(line, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
            }
        }

        // The location row is drawn even when empty, so it always takes a step.
        draw.centeredString(model.localizacaoDestino, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // Only a CNPJ is printed for the distributor; a document that setup() classified as CPF is
        // left off.
        if (!model.documentoDestino.isEmpty()
                && !model.documentoDestinoIsCpf) {
            LabelUtil.formatarDocumento(model.documentoDestino);
            draw.centeredString("CNPJ: " + model.documentoDestino, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        if (!model.sacDestino.isEmpty()) {
            draw.centeredString("SAC: " + model.sacDestino, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // separador
        y = 125.5;
        graphics2D.draw(new Line2D.Double(mmToPx(xInicio), mmToPx(y), mmToPx(xFinal), mmToPx(y)));

        // The barcode is placed at x = 50 - 44 = 6 and y = 140 - 14 = 126, with 39 and 10 as the
        // remaining arguments, and is drawn only when an EAN-13 value exists.
        if (!model.ean13Nutricional.isEmpty()) {
            draw.ean13(model.ean13Nutricional, widthMm - 44, heightMm - 14, 39, 10);
        }
    }

    /**
     * Converts millimetres to pixels at this label's dpi; used only for the rules drawn directly
     * on graphics2D.
     */
    private double mmToPx(double mm) {
        return LabelUtil.mmToPx(dpi, mm);
    }

    /**
     * Mutable input for the label, with most setters returning this so calls can be chained.
     * Fields may be null until setup() runs, and draw() calls isEmpty() on many of them.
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
         * gordura and fibrasESodio each choose between printing the nutrient rows and printing the
         * matching absence note.
         */
        private boolean gordura;
        private boolean fibrasESodio;
        private String infoConsumo;
        private String infoRefrigeracaoConservacao;
        private boolean higienizado;
        /**
         * These objects are created eagerly, so delegating setters such as setCapacidade and
         * setSodioQtPorcao work on a fresh model. Replacing them with setEmbalagemNutricional or
         * setTabelaNutricional discards values set earlier through those setters, so any
         * replacement has to come first.
         */
        private Embalagem embalagemNutricional = new Embalagem();
        private TabelaNutricional tabelaNutricional = new TabelaNutricional();
        private String nomeDestino;
        private String logradouroDestino;
        private String localizacaoDestino;
        private String documentoDestino;
        private String nomeEmpresa;
        private String logradouroNumeroComplementoBairroFornecedor;
        private String localizacaoFornecedor;
        private String documentoFornecedor;
        private String sacMeuCadastro;
        /**
         * Computed in setup() from the document strings; a value set through these setters is
         * overwritten whenever the matching document is non-empty.
         */
        private boolean documentoDestinoIsCpf;
        private boolean documentoFornecedorIsCpf;
        private String sacDestino;

        /**
         * Defaults to 203 dpi; the label constructor reads it.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * The order matters. The isEmpty() calls below rely on the null-to-empty step coming
         * first. CPF detection looks at each document as given, before it is replaced by its
         * formatted form. The default site is filled in before the final case conversion, so it
         * passes through that step too.
         */
        public Model setup() {
            LabelUtil.nullStringsToEmpty(this);

            if (!documentoDestino.isEmpty()) {
                documentoDestinoIsCpf = LabelUtil.isCPF(documentoDestino);
                documentoDestino = LabelUtil.formatarDocumento(documentoDestino);
            }

            if (!documentoFornecedor.isEmpty()) {
                documentoFornecedorIsCpf = LabelUtil.isCPF(documentoFornecedor);
                documentoFornecedor = LabelUtil.formatarDocumento(documentoFornecedor);
            }

            if (site.isEmpty()) {
                site = "www.acmetrace.example";
            }

            // Applied last, after the formatted documents and the default site are in place.
            LabelUtil.stringsToUpperCase(this);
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

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        /**
         * Must be set before the model is passed to a label constructor, which reads it only once.
         */
        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;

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
         * Nutrition values are forwarded to the held TabelaNutricional rather than stored on Model
         * itself.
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
         * Name, capacity and unit go into the embalagem object, whose token and unit-adjusted text
         * make up the net content row.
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
         * Unlike most setters, this one returns void, so it cannot be chained.
         */
        public void setTabelaNutricional(TabelaNutricional tabelaNutricional) {
            this.tabelaNutricional = tabelaNutricional;
        }

        public Model setUnidade(String unidade) {
            this.embalagemNutricional.setUnidade(unidade);
            return this;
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
         * Returns the same field as isHigienizado().
         */
        public boolean getHigienizado() {
            return higienizado;
        }

        public TabelaNutricional getTabelaNutricional() {
            return tabelaNutricional;
        }

        public String getInfoRefrigeracaoConservacao() {
            return infoRefrigeracaoConservacao;
        }

        public boolean isHigienizado() {
            return higienizado;
        }

        public String getNomeDestino() {
            return nomeDestino;
        }

        public Model setNomeDestino(String nomeDestino) {
            this.nomeDestino = nomeDestino;
            return this;
        }

        public String getLogradouroDestino() {
            return logradouroDestino;
        }

        public Model setLogradouroDestino(String logradouroDestino) {
            this.logradouroDestino = logradouroDestino;
            return this;
        }

        public String getLocalizacaoDestino() {
            return localizacaoDestino;
        }

        public Model setLocalizacaoDestino(String localizacaoDestino) {
            this.localizacaoDestino = localizacaoDestino;
            return this;
        }

        public String getDocumentoDestino() {
            return documentoDestino;
        }

        public Model setDocumentoDestino(String documentoDestino) {
            this.documentoDestino = documentoDestino;
            return this;
        }

        public String getNomeEmpresa() {
            return nomeEmpresa;
        }

        public Model setNomeEmpresa(String nomeEmpresa) {
            this.nomeEmpresa = nomeEmpresa;
            return this;
        }

        public String getLogradouroNumeroComplementoBairroFornecedor() {
            return logradouroNumeroComplementoBairroFornecedor;
        }

        public Model setLogradouroNumeroComplementoBairroFornecedor(String logradouroNumeroComplementoBairroFornecedor) {
            this.logradouroNumeroComplementoBairroFornecedor = logradouroNumeroComplementoBairroFornecedor;
            return this;
        }

        public String getLocalizacaoFornecedor() {
            return localizacaoFornecedor;
        }

        public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
            this.localizacaoFornecedor = localizacaoFornecedor;
            return this;
        }

        public String getDocumentoFornecedor() {
            return documentoFornecedor;
        }

        public Model setDocumentoFornecedor(String documentoFornecedor) {
            this.documentoFornecedor = documentoFornecedor;
            return this;
        }

        public String getSacMeuCadastro() {
            return sacMeuCadastro;
        }

        public Model setSacMeuCadastro(String sacMeuCadastro) {
            this.sacMeuCadastro = sacMeuCadastro;
            return this;
        }

        public boolean isDocumentoDestinoIsCpf() {
            return documentoDestinoIsCpf;
        }

        public Model setDocumentoDestinoIsCpf(boolean documentoDestinoIsCpf) {
            this.documentoDestinoIsCpf = documentoDestinoIsCpf;
            return this;
        }

        public boolean isDocumentoFornecedorIsCpf() {
            return documentoFornecedorIsCpf;
        }

        public Model setDocumentoFornecedorIsCpf(boolean documentoFornecedorIsCpf) {
            this.documentoFornecedorIsCpf = documentoFornecedorIsCpf;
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

        public String getSacDestino() {
            return sacDestino;
        }

        public Model setSacDestino(String sacDestino) {
            this.sacDestino = sacDestino;
            return this;
        }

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
     * Includes the printer offsets added by the settings constructor; it stays zero when the other
     * constructor is used.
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

    /**
     * false: the label is printed in the orientation it is drawn.
     */
    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }

    /**
     * Two labels per page.
     */
    @Override
    public int getEtiquetasPorPagina() {
        return etiquetasPagina;
    }

    /**
     * Formata o texto, quebrando as linhas e adicionando um prefixo do item.
     *
     * @param input Input text ou o nome fantasia.
     * @param maxLineLength Maximo de caracteres por linha.
     * @return String formatada com quebra de linha e prefixo.
     */
    public String adicionaQuebraLinhaEndereco(String input, int maxLineLength) {

        // Splitting on spaces skips runs of blanks, so repeated spaces disappear and each word is
        // re-joined with exactly one trailing space; every line therefore ends with a space.
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        int linesNumber = 0;

        while (tok.hasMoreTokens()) {
            // The trailing space counts toward the limit. With a limit of 10, "RUA " and "DAS "
            // fill 8 characters; "FLORES " would reach 15, so it starts line two, and "123 " would
            // reach 11, so it starts line three.
            String word = tok.nextToken() + " ";
            // A break is added before the word even when the current line is empty, so a first
            // word longer than the limit produces an empty first line.
            if (lineLen + word.length() > maxLineLength) {
                output.append("\n");
                lineLen = 0;
                linesNumber++;
            }
            // After the second break the limit becomes 150, so the third line takes nearly all
            // remaining words. The example with a limit of 10 ends as "RUA DAS \nFLORES \n123 ".
            if (linesNumber == 2) {
                maxLineLength = 150;
            }

            output.append(word);
            lineLen += word.length();
        }
        // The prefix is added after wrapping, so the first line can run five characters over the
        // limit; an empty input returns just "END: ".
        return "END: " + output.toString();
    }

    /**
     * Formata o texto, quebrando as linhas.
     *
     * @param input Input text ou o nome fantasia.
     * @param maxLineLength Maximo de caracteres por linha.
     * @return String formatada com quebra de linha.
     */
    public String adicionaQuebraLinhaNome(String input, int maxLineLength) {

        // Same wrapping as the address helper but without a prefix. An empty input returns an
        // empty string, which split("\n") in draw() turns into one empty line.
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        int linesNumber = 0;

        while (tok.hasMoreTokens()) {
            String word = tok.nextToken() + " ";
            if (lineLen + word.length() > maxLineLength) {
                output.append("\n");
                lineLen = 0;
                linesNumber++;
            }
            // From the third line on, the limit is 150, so a long name is not cut: everything
            // after the second break stays on the third line unless that line itself goes past 150
            // characters.
            if (linesNumber == 2) {
                maxLineLength = 150;
            }

            output.append(word);
            lineLen += word.length();
        }
        return output.toString();
    }
}
