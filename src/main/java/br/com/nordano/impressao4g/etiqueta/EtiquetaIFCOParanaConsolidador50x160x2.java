/*
 * Lays out a 156 by 50 mm consolidated-lot label, printed two per page and rotated on print, onto
 * a Graphics2D in millimetre coordinates. The nested Model is filled through chained setters and
 * normalized once by setup() inside the constructor. draw() then reads its fields directly and
 * places the QR code, an optional barcode, the supplier block, product traits, dates and packaging
 * weight through LabelDrawGraphicMm. The protected getters hand size, offsets and gap back to
 * AbstractDrawableLabel. With printer settings, offsets must be adjusted before initVariables
 * runs.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Lote Consolidado (na verdade usando codigoRastreamento da API).
 * Data da consolidação (na verdade usando dataEmbalagem da API, ou a data de
 * entrega quando ausente).
 */
public class EtiquetaIFCOParanaConsolidador50x160x2 extends AbstractDrawableLabel implements DrawableLabel {

    /**
     * Fixed at 156 mm in the constructor; draw() also positions the QR code and barcodes relative
     * to it.
     */
    private final Double widthMm;
    private final Double heightMm;
    /**
     * Not final because the ImpressaoSettings constructor adds the printer offset after the
     * delegated constructor has set it to zero.
     */
    private Double xOffsetMm;
    private Double yOffsetMm;
    private final Double xGapMm;
    private final Integer etiquetasPagina;
    private final Model model;
    private final boolean rotateOnPrint;

    public EtiquetaIFCOParanaConsolidador50x160x2(Model model, ImpressaoSettings impressaoSettings) {
        // Passing false defers initVariables so that it runs below only after the printer offsets
        // have been added; passing true here would run it on the zero offsets.
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();

        this.initVariables();
    }

    public EtiquetaIFCOParanaConsolidador50x160x2(Model model, Boolean isInitVariables) {
        super(model.getDpi());

        this.widthMm = 156d;
        this.heightMm = 50d;
        this.xOffsetMm = 0d;
        this.yOffsetMm = 0d;
        this.xGapMm = 0d;
        this.etiquetasPagina = 2;
        this.rotateOnPrint = true;

        if (isInitVariables) {
            this.initVariables();
        }

        // setup() normalizes the model in place and returns the same instance, so every isEmpty
        // check in draw() depends on this call having run.
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D g2d, boolean withRuler) {
        Graphics2D graphics2D = this.blankLabelCanvas(g2d, withRuler);

        String fontName = "Consolas";
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, fontName);

        // With the 156 mm width, the QR code's x position is 127 mm, giving a 20 mm square at the
        // right edge.
        draw.qrcode(model.urlQrCode, widthMm - 29, 5.5d, 20d);

        draw.poweredByNordanoShortFont(widthMm - 29, 5d, 3d);

        // tipoCodigoBarras is lowercased before each comparison, so the match holds whatever case
        // setup() leaves it in; an unknown type draws no barcode. All three formats encode the
        // ean13 field, placed near x 59 mm and y 28 mm.
        if (!model.tipoCodigoBarras.isEmpty()) {
            if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
                draw.ean13(model.ean13, widthMm - 97d, heightMm - 22d, 62d, 10d);
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
                draw.dun14(model.ean13, widthMm - 98d, heightMm - 22d, 61d, 10d);
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
                draw.intercalado2a5(model.ean13, widthMm - 97d, heightMm - 22d, 59d, 10d);
            }
        }

        // The client logo takes room on the left, so the text column shifts right and narrows by
        // the same width. Without a logo, xPos is 5, maxWidth is 122 and the long-name width is
        // 122; with a logo of width L, these become 5+L, 122-L and 117-L.
        int widthLogo =  model.containsLogo ? EtiquetaConstants.LARGURA_LOGO_CLIENTE_MM : 0;

        int xPos = 5 + widthLogo;
        int maxWidth = 122 - widthLogo;
        int yPos = 3;
        int fontSize = 5;
        double minFontSize = 2.5d;
        int fontPesoLiq = 8;
        Integer maxWidthNomesLongos = maxWidth - (model.containsLogo ? 5 : 0);

        // yPos is an int, and the compound assignment truncates the double sum back to int.
        // Traced: 3 becomes 6 for this line, then 10 for the company name, then 13, 16 and so on,
        // in 3 mm steps, once fontSize is 3.
        draw.centeredString(model.textoProdutoComplemento, xPos, yPos += (fontSize - 2d), maxWidthNomesLongos, Font.BOLD, fontSize);

        draw.string(model.nomeEmpresa, xPos, yPos += (fontSize - 1d), maxWidthNomesLongos, Font.BOLD, fontSize - 1);

        fontSize = 3;

        // Each optional line below advances yPos only when it is drawn, so absent fields pull the
        // following lines up instead of leaving gaps.
        draw.string((model.documentoIsCpf ? "CPF: " : "CNPJ: ") + model.documentoFornecedor, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        if (!model.inscricaoRural.isEmpty()) {
            // Drawn on the same baseline as the CPF/CNPJ line, 42 mm to its right, without
            // advancing yPos.
            draw.string("I.E.: " + model.inscricaoRural, xPos + 42, yPos, maxWidthNomesLongos, Font.BOLD, fontSize);
        }

        draw.enderecoString(model.logradouroFornecedor, model.numeroFornecedor, model.complementoFornecedor, model.bairroFornecedor, xPos, yPos += fontSize,
                maxWidthNomesLongos, Font.BOLD, fontSize, minFontSize);

        String codigoPostalFornecedor = "";
        String localizacaoFornecedor = "";

        if (!model.codigoPostalFornecedor.isEmpty()) {
            codigoPostalFornecedor = "CEP: " + model.codigoPostalFornecedor + "  ";
        }

        if (!model.localizacaoFornecedor.isEmpty()) {
            localizacaoFornecedor = model.localizacaoFornecedor;
        }

        // Both parts are joined on one line. A postal code alone still carries its two trailing
        // spaces.
        if (!codigoPostalFornecedor.isEmpty() || !localizacaoFornecedor.isEmpty()) {
            draw.string(codigoPostalFornecedor + localizacaoFornecedor, xPos, yPos += fontSize, maxWidthNomesLongos, Font.BOLD, fontSize);
        }

        if (!model.codigoFornecedor.isEmpty()) {
            draw.string("CÓDIGO DO FORNECEDOR: " + model.codigoFornecedor, xPos, yPos += fontSize, maxWidthNomesLongos, Font.BOLD, fontSize);
        }

        if (!model.codigoRastreamento.isEmpty()) {
            String codigoRastreamento = model.codigoRastreamento;
            // isNullOrEmpty is used here, so a null numeric code is also skipped. For example,
            // "ABC" with "123" prints as "ABC (123)".
            if (!Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
                codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
            }

            draw.string("LOTE CONSOLIDADO/RASTREAMENTO: " + codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // The date and packaging rows return to the 5 mm margin whatever the logo width, and at
        // first get only 38 mm.
        xPos = 5;
        maxWidth = 38;
        int yPosDescricaoProduto = 0;
        // Product traits form a separate column at x 118 mm, with their own y counter starting at
        // 26. Variety, caliber and category land at 29, 32 and 35 mm, each up to 33 mm wide,
        // independent of yPos.
        if (!model.categoria.isEmpty() || !model.calibre.isEmpty() || !model.variedade.isEmpty()) {
            Integer margimDescricaoProduto = 113;
            double maxWidthCaracteristicas = maxWidth - 5;

            int xPosDescricaoProduto = xPos;
            xPosDescricaoProduto += margimDescricaoProduto;

            yPosDescricaoProduto = 26;

            if (!model.variedade.isEmpty()) {
                draw.string("VARIEDADE: " + model.variedade, xPosDescricaoProduto, yPosDescricaoProduto += fontSize, maxWidthCaracteristicas, Font.BOLD, fontSize);
            }

            if (!model.calibre.isEmpty()) {
                draw.string("CALIBRE: " + model.calibre, xPosDescricaoProduto, yPosDescricaoProduto += fontSize, maxWidthCaracteristicas, Font.BOLD, fontSize);
            }

            if (!model.categoria.isEmpty()) {
                draw.string("CATEGORIA: " + model.categoria, xPosDescricaoProduto, yPosDescricaoProduto += fontSize, maxWidthCaracteristicas, Font.BOLD, fontSize);
            }
        }

        // Validity continues the left column's yPos sequence from the last supplier line drawn.
        if (!model.dataValidade.isEmpty()) {
            draw.string("VALIDADE: " + model.dataValidade, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // The width depends on whether ean13 has data, not on whether a barcode type was chosen.
        if (!model.ean13.isEmpty()) {
            maxWidth = 100;
        } else {
            maxWidth = 140;
        }

        // setup() replaces a null packaging date with an empty string, so this check can fall back
        // to the delivery date when the packaging date is missing.
        String dataConsolidacao = model.getEmbalagem().getDataEmbalagem().isEmpty() ? model.dataEntrega : model.getEmbalagem().getDataEmbalagem();

        if (!dataConsolidacao.isEmpty()) {
            draw.string("DATA DE CONSOLIDAÇÃO: " + dataConsolidacao, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
        }

        // The weight block appears only when a capacity was set. Its token sits 3 mm lower than a
        // normal step.
        if (model.getEmbalagem() != null && model.getEmbalagem().getCapacidade() != null && !model.getEmbalagem().getCapacidade().isEmpty()) {

            draw.string(model.getEmbalagem().getToken(), xPos, yPos += fontSize + 3, maxWidth, Font.BOLD, fontSize);

            // The weight text starts 22 mm after the token for "kg" (any case) and 16 mm after it
            // otherwise. It uses the larger 8-size font on the same baseline.
            Integer espacoToken = model.getEmbalagem().getUnidade().equalsIgnoreCase("kg") ? 22 : 16;

            String pesoEUnidade = model.getEmbalagem().getTextoEmbalagemUnidadeAjustada();

            draw.string(pesoEUnidade, xPos + Integer.valueOf(espacoToken), yPos, maxWidth, Font.BOLD, fontPesoLiq);
        }

        if (!model.infoConservacao.isEmpty()) {
            // Placed at a fixed y of 41 mm rather than after yPos, so it does not move with the
            // optional lines above.
            draw.string(model.infoConservacao, xPos, 41d, maxWidth, Font.BOLD, fontSize);
        }

        if (model.containsBarra) {
            // Draws a 155 by 6 mm band from y 42 mm, which reaches to 48 of the label's 50 mm
            // height.
            draw.labelOrigemRastreada(g2d, 4d, 42d, 155d, 6d);
        }

        // The base-class angle is set to 90 degrees only when girar180 is true. draw() never
        // resets it when the flag is false.
        if (model.isGirar180()) {
            super.setAngleDegrees(90);
        }
    }

    /**
     * Mutable input for one label, built with setters that return this (setGirar180 is void and
     * cannot be chained). Capacity, unit and packaging date are forwarded to the embedded
     * Embalagem.
     */
    public static class Model {

        private String urlQrCode;
        private boolean containsBarra;
        private boolean containsLogo;
        private String textoProdutoComplemento;
        private String nomeEmpresa;
        private String documentoFornecedor;
        private boolean documentoIsCpf;
        private String inscricaoRural;
        private String localizacaoFornecedor;
        private String logradouroFornecedor;
        private String numeroFornecedor;
        private String complementoFornecedor;
        private String bairroFornecedor;
        private String codigoPostalFornecedor;
        private String codigoRastreamento;
        private String variedade;
        private String calibre;
        private String categoria;
        private String dataValidade;
        private String infoConservacao;
        private String ean13;
        private String dataEntrega;
        /**
         * Created eagerly so that the delegating setters and draw() can reach it without a null
         * check.
         */
        private Embalagem embalagem = new Embalagem();
        private boolean girar180;
        private String codigoFornecedor;
        private String codigoRastreamentoNumerico;
        private String tipoCodigoBarras;

        /**
         * Read by the label constructor and passed to its superclass, so it must be set before the
         * label is built; otherwise 203 DPI applies.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Order matters here. Null strings are emptied first so that the isEmpty checks cannot
         * fail. The CPF test reads the raw document before it is reformatted. Uppercasing runs
         * last, so formatted values are uppercased too.
         */
        public Model setup() {
            LabelUtil.nullStringsToEmpty(this);

            if (!documentoFornecedor.isEmpty()) {
                // Decides the "CPF: " versus "CNPJ: " prefix that draw() prints.
                this.documentoIsCpf = LabelUtil.isCPF(documentoFornecedor);
                this.documentoFornecedor = LabelUtil.formatarDocumento(documentoFornecedor);
            }

            if (!codigoPostalFornecedor.isEmpty()) {
                this.codigoPostalFornecedor = LabelUtil.formatarCEP(codigoPostalFornecedor);
            }

            // The packaging date is normalized on its own because draw() calls isEmpty on it
            // directly.
            if (this.getEmbalagem().getDataEmbalagem() == null) {
                this.getEmbalagem().setDataEmbalagem("");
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

        public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
            this.localizacaoFornecedor = localizacaoFornecedor;
            return this;
        }

        public Model setVariedade(String variedade) {
            this.variedade = variedade;
            return this;
        }

        public Model setCalibre(String calibre) {
            this.calibre = calibre;
            return this;
        }

        public Model setCategoria(String categoria) {
            this.categoria = categoria;
            return this;
        }

        public Model setLogradouroFornecedor(String logradouroFornecedor) {
            this.logradouroFornecedor = logradouroFornecedor;
            return this;
        }

        public Model setNumeroFornecedor(String numeroFornecedor) {
            this.numeroFornecedor = numeroFornecedor;
            return this;
        }

        public Model setComplementoFornecedor(String complementoFornecedor) {
            this.complementoFornecedor = complementoFornecedor;
            return this;
        }

        public Model setBairroFornecedor(String bairroFornecedor) {
            this.bairroFornecedor = bairroFornecedor;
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

        public Model setNomeEmpresa(String nomeEmpresa) {
            this.nomeEmpresa = nomeEmpresa;
            return this;
        }

        public Model setDocumentoFornecedor(String documentoFornecedor) {
            this.documentoFornecedor = documentoFornecedor;
            return this;
        }

        public Model setInscricaoRural(String inscricaoRural) {
            this.inscricaoRural = inscricaoRural;
            return this;
        }

        public Model setCodigoPostalFornecedor(String codigoPostalFornecedor) {
            this.codigoPostalFornecedor = codigoPostalFornecedor;
            return this;
        }

        public Model setCodigoRastreamento(String codigoRastreamento) {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public Model setDataValidade(String dataValidade) {
            this.dataValidade = dataValidade;
            return this;
        }

        public Model setInfoConservacao(String infoConservacao) {
            this.infoConservacao = infoConservacao;
            return this;
        }

        public Model setEan13(String ean13) {
            this.ean13 = ean13;
            return this;
        }

        public Model setContainsBarra(boolean containsBarra) {
            this.containsBarra = containsBarra;
            return this;
        }

        /**
         * A non-empty capacity is what makes draw() print the token and weight line.
         */
        public Model setCapacidade(String capacidade) {
            this.embalagem.setCapacidade(capacidade);
            return this;
        }

        /**
         * A unit of "kg" in any case widens the gap before the weight text in draw().
         */
        public Model setUnidade(String unidade) {
            this.embalagem.setUnidade(unidade);
            return this;
        }

        public Model setDataEmbalagem(String dataEmbalagem) {
            this.embalagem.setDataEmbalagem(dataEmbalagem);
            return this;
        }

        public boolean isContainsLogo() {
            return containsLogo;
        }

        public Model setContainsLogo(boolean containsLogo) {
            this.containsLogo = containsLogo;
            return this;
        }

        public String getDataEntrega() {
            return dataEntrega;
        }

        public Model setDataEntrega(String dataEntrega) {
            this.dataEntrega = dataEntrega;
            return this;
        }

        public boolean isGirar180() {
            return girar180;
        }

        public void setGirar180(boolean girar180) {
            this.girar180 = girar180;
        }

        public Embalagem getEmbalagem() {
            return embalagem;
        }

        public Model setCodigoFornecedor(String codigoFornecedor) {
            this.codigoFornecedor = codigoFornecedor;
            return this;
        }

        public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
            this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
            return this;
        }

        public String getTipoCodigoBarras() {
            return tipoCodigoBarras;
        }

        public Model setTipoCodigoBarras(String tipoCodigoBarras) {
            this.tipoCodigoBarras = tipoCodigoBarras;
            return this;
        }

    }

    /**
     * Width, height, offsets and gap are read through these overrides by AbstractDrawableLabel.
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
        return this.etiquetasPagina;
    }

}
