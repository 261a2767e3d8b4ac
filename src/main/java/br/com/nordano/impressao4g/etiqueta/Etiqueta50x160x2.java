/*
 * Draws a label of 156 x 50 mm, two to a page, holding a supplier header, a QR code, an optional
 * barcode, centred product text, tracking data and dates. A caller fills the nested Model through
 * chained setters and passes it to a constructor, which runs setup on it once. draw then reads the
 * prepared fields and places each element with LabelDrawGraphicMm in millimetre coordinates, on
 * the canvas that blankLabelCanvas returns. The size, offsets, gap, labels per page and rotation
 * flag reach AbstractDrawableLabel through the overridden getters at the end. The model's dpi must
 * be set before construction, because the constructor hands it to the superclass.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public class Etiqueta50x160x2 extends AbstractDrawableLabel implements DrawableLabel {

    // DADOS DA ETIQUETA
    private final Double widthMm = 156.0;
    /**
     * Every x and y passed to the drawing calls is in millimetres inside this 156 x 50 mm area,
     * with y growing downwards.
     */
    private final Double heightMm = 50.0;
    /**
     * SETA A POSICAO INICIAL DE DESENHO DA ETIQUETA RELATIVA A REGUA, CASO NECESSÁRIO
     */
    private Double xOffsetMm = 0.0;
    /**
     * Not final, because the settings constructor adds the printer's own offsets to these zero
     * defaults.
     */
    private Double yOffsetMm = 0.0;
    private final Double xGapMm  = 0.0;
    /**
     * Two labels per page are reported through getEtiquetasPorPagina.
     */
    private final Integer etiquetasPagina = 2;

    private final boolean rotateOnPrint = true;

    private final Model model;

    /**
     * Adds the print settings' offsets to the defaults before calling initVariables, so that call
     * only runs once the final offsets are in place.
     */
    public Etiqueta50x160x2(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();

        this.initVariables();
    }

    /**
     * With isInitVariables true, initVariables runs here, before the model field is assigned. The
     * settings constructor passes false so that it can adjust the offsets first.
     */
    public Etiqueta50x160x2(Model model, Boolean isInitVariables){
        super(model.dpi);

        if (isInitVariables)
            this.initVariables();

        // setup turns null strings into empty ones, formats the document and phone, and uppercases
        // the text fields. It returns the same instance, so the label keeps the caller's object in
        // its prepared form.
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D graphics, boolean withRuler) {
        graphics = blankLabelCanvas(graphics, withRuler);

        final String fontName = "Consolas";
        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics, super.dpi, fontName);

        // heightMm - heightMm + 7 always works out to 7, so the 20 mm QR code sits at x = 156 - 29
        // = 127 and y = 7 in the top-right corner.
        draw.qrcode(
                model.urlQrCode,
                (widthMm - 29),
                heightMm - heightMm + 7,
                20.0
        );

        // The 3 mm credit line goes at x = 126 and y = 6, just above the QR code.
        draw.poweredByNordanoShortFont(
                (widthMm - 30),
                heightMm - heightMm + 6,
                3.0
        );

        // Código de Barras
        if (!model.tipoCodigoBarras.isEmpty()){
            // The type is lowercased before it is compared. An empty type, or one that matches
            // none of the three constants, draws no barcode. Each branch encodes model.ean13 in a
            // 53 x 9 mm box at y = 35, and only the x position differs (104, 99 or 101).
            if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)){
                draw.ean13(
                        model.ean13,
                        (widthMm - 52),
                        heightMm - 15.0,
                        53.0, 9.0
                );
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)){
                draw.dun14(
                        model.ean13,
                        (widthMm - 57),
                        heightMm - 15.0,
                        53.0, 9.0
                );
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
                draw.intercalado2a5(
                        model.ean13,
                        (widthMm - 55),
                        heightMm - 15.0,
                        53.0, 9.0
                );
            }
        }

        /*
         * LOGO
         */
        final int widthLogo = (model.containsLogo) ? EtiquetaConstants.LARGURA_LOGO_CLIENTE_MM : 0;

        /*
         *  Fonte Locatário
         */
        int xPos = 3 + widthLogo;
        // The header column moves right and narrows by the logo width, so the header text never
        // overlaps a logo. With no logo it starts at x = 3 and is 120 mm wide.
        final int maxWidth = 120 - widthLogo;
        int yPos = 3;
        double minFontSize = 2.5;

        // Each header line advances yPos before it is drawn. With every field present, the company
        // name lands at y = 7, the address at 10, the location at 13, the document at 16 and the
        // phone at 19. A skipped optional line moves the ones below it up by 3 mm.
        draw.string(model.nomeEmpresa,                  xPos , (yPos += 4), maxWidth, Font.BOLD,4);
        draw.enderecoString(
                model.logradouroFornecedor,
                model.numeroFornecedor,
                model.complementoFornecedor,
                model.bairroFornecedor,
                xPos , (yPos += 3), maxWidth, Font.BOLD, 3, minFontSize
        );
        draw.string(model.localizacaoFornecedor,        xPos , (yPos += 3), maxWidth, Font.BOLD,3);

        if (!model.documentoFornecedor.isEmpty())
            draw.string(
                    ((model.documentoIsCpf) ? "CPF: " : "CNPJ: ") + model.documentoFornecedor,
                    xPos, (yPos += 3), maxWidth, Font.BOLD, 3
            );

        if (!model.telefone.isEmpty())
            draw.string(
                    "TELEFONE: " + model.telefone,
                    xPos, (yPos += 3), maxWidth, Font.BOLD, 3
            );

        // Uses yPos + 3 without assigning it, so the supplier code is drawn one 3 mm step below
        // the last line and yPos is not advanced.
        if (!model.codigoFornecedor.isEmpty())
            draw.string(
                    "CÓDIGO DO FORNECEDOR: " + model.codigoFornecedor,
                    xPos, (yPos + 3), maxWidth, Font.BOLD, 3
            );

        /*
         *  Inicio da area de fontes centralizadas
         */
        xPos = 3;
        yPos = 21;
        int areWidth = 120;

        // Squeezes text horizontally to 80 % so that long product text fits the 120 mm centred
        // area. The scale must be reset afterwards, or every later string would stay narrowed.
        draw.setToScale(0.8, 1.0);
        draw.centeredString(
                model.textoProduto,
                xPos, (yPos += 7),
                areWidth, Font.BOLD, 7
        );

        final String complementoEEmbalagem = complementoEEmbalagem(model);
        // Drawn 5 mm below the product line, at y = 33, without moving yPos.
        draw.centeredString(
                complementoEEmbalagem,
                xPos, (yPos + 5),
                areWidth, Font.BOLD, 5
        );
        // Restores the normal scale before the bottom rows are drawn.
        draw.setToScale(1.0, 1.0);

        /*
         *  Fonte comuns
         */
        areWidth = 70;
        // The bottom row sits at y = 46.5. The date lines above it are stacked upwards from this
        // baseline.
        yPos = 46;

        String codigoRastreamento = model.codigoRastreamento;
        // When a numeric tracking code exists it is appended in parentheses, giving for example
        // "ABC123 (987654)". Otherwise the plain code is shown alone.
        if (!Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)){
            codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
        }

        draw.string("CÓD RASTREAMENTO: ", xPos, (yPos + 0.5), areWidth, Font.BOLD, 3.0);
        draw.string(codigoRastreamento, (xPos + 28), (yPos + 0.5), areWidth, Font.BOLD, 4.0);
        // Aligned to end at x = 153, 3 mm from the right edge, within a width of 54 mm.
        draw.rightAlignedString(
                "RASTREIE EM: " + model.site,
                (widthMm - 3),
                (yPos + 0.5),
                (areWidth - (16)),
                Font.BOLD, 3.0
        );

        areWidth = 110;

        // Dates climb upwards 3 mm at a time. With all of them present, the validity date is at
        // 43, the delivery date at 40 and the manufacturing date at 37. Whichever optional date is
        // missing lets the next one take its slot.
        if (!model.dataValidade.isEmpty())
            draw.string(
                    "DATA DE VALIDADE: " + model.dataValidade,
                    xPos, (yPos -= 3), areWidth, Font.BOLD, 3
            );

        if (!model.dataEntrega.isEmpty())
            draw.string(
                    "DATA DE ENTREGA: " + model.dataEntrega,
                    xPos, (yPos -= 3), areWidth, Font.BOLD, 3
            );

        // Only one of the manufacturing and packing dates is printed, and the manufacturing date
        // wins when both are set.
        if (!model.dataFabricacao.isEmpty())
            draw.string(
                    "DATA DE FABRICAÇÃO: " + model.dataFabricacao,
                    xPos, (yPos - 3), areWidth, Font.BOLD, 3
            );
        else if (!model.dataEmbalagem.isEmpty())
            draw.string(
                    "DATA DE EMBALAGEM: " + model.dataEmbalagem,
                    xPos, (yPos - 3), areWidth, Font.BOLD, 3
            );

        // The superclass angle is set to 90 degrees only when the flag is true. Otherwise this
        // method leaves the angle as it already is.
        if (model.isGirar180()){
            super.setAngleDegrees(90);
        }

    }

    /**
     * Joins the complement and the packaging text, adding " - " only when both are non-empty. For
     * example, "LOTE A" and "CAIXA 10 KG" give "LOTE A - CAIXA 10 KG", while an empty complement
     * gives just the packaging text.
     */
    private String complementoEEmbalagem(Model model) {
        String complemento = model.complemento;
        String embalagem = model.getEmbalagem().getTextoEmbalagem();

        if (!Strings.isNullOrEmpty(complemento)
                && !Strings.isNullOrEmpty(embalagem)) {
            complemento = complemento + " - ";
        }

        complemento = complemento + model.getEmbalagem().getTextoEmbalagem();

        return complemento;
    }

    /**
     * Representa os dados de uma etiqueta 50x160
     */
    public static class Model {
        /**
         * Chooses whether draw reserves the logo width at the left of the header.
         */
        private boolean containsLogo;
        private String urlQrCode;

        private String nomeEmpresa;
        private String logradouroFornecedor;
        private String numeroFornecedor;
        private String complementoFornecedor;
        private String bairroFornecedor;
        private String localizacaoFornecedor;
        private String telefone;
        private String codigoFornecedor;

        private String textoProduto;

        private String dataFabricacao;
        private String dataEmbalagem;
        private String dataValidade;
        private String dataEntrega;

        private String codigoRastreamento;
        private String ean13;
        private String site;

        private String complemento;
        private String documentoFornecedor;
        private String tipoCodigoBarras;

        private boolean documentoIsCpf;
        private boolean girar180;

        /**
         * Defaults to 203 DPI. The label's constructor reads this value, so any change must happen
         * before the label is created.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        private Embalagem embalagem = new Embalagem();
        private String codigoRastreamentoNumerico;

        public Model() {
        }

        /**
         * Null strings become empty first, so the isEmpty checks below can run on every field. The
         * CPF/CNPJ flag is worked out from the unformatted document, before formatting replaces
         * it. Uppercasing runs last, so the formatted values and the default site are uppercased
         * as well.
         */
        private Model setup(){
            LabelUtil.nullStringsToEmpty(this);

            if (!this.documentoFornecedor.isEmpty()){
                this.documentoIsCpf = LabelUtil.isCPF(this.documentoFornecedor);
                this.documentoFornecedor = LabelUtil.formatarDocumento(this.documentoFornecedor);
            }

            if (!this.telefone.isEmpty())
                this.telefone = LabelUtil.formatarTelefone(this.telefone);

            // An empty site falls back to a fixed default address, so the "RASTREIE EM" line is
            // never left blank.
            if (this.site.isEmpty())
                this.site = "www.acmetrace.example";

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

        public Model setContainsLogo(boolean containsLogo) {
            this.containsLogo = containsLogo;
            return this;
        }

        public Model setUrlQrCode(String urlQrCode) {
            this.urlQrCode = urlQrCode;
            return this;
        }

        public Model setNomeEmpresa(String nomeEmpresa) {
            this.nomeEmpresa = nomeEmpresa;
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

        public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
            this.localizacaoFornecedor = localizacaoFornecedor;
            return this;
        }

        public Model setTelefone(String telefone) {
            this.telefone = telefone;
            return this;
        }

        public Model setCodigoFornecedor(String codigoFornecedor) {
            this.codigoFornecedor = codigoFornecedor;
            return this;
        }

        public Model setTextoProduto(String textoProduto) {
            this.textoProduto = textoProduto;
            return this;
        }

        public Model setDataFabricacao(String dataFabricacao) {
            this.dataFabricacao = dataFabricacao;
            return this;
        }

        public Model setDataEmbalagem(String dataEmbalagem) {
            this.dataEmbalagem = dataEmbalagem;
            return this;
        }

        public Model setDataValidade(String dataValidade) {
            this.dataValidade = dataValidade;
            return this;
        }

        public Model setDataEntrega(String dataEntrega) {
            this.dataEntrega = dataEntrega;
            return this;
        }

        public Model setCodigoRastreamento(String codigoRastreamento) {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public Model setEan13(String ean13) {
            this.ean13 = ean13;
            return this;
        }

        public Model setSite(String site) {
            this.site = site;
            return this;
        }

        /**
         * The packaging setters write into the single Embalagem instance held by the model, and
         * draw later reads its combined text.
         */
        public Model setNomeEmbalagem(String nomeEmbalagem) {
            this.embalagem.setNomeEmbalagem(nomeEmbalagem);
            return this;
        }

        public Model setCapacidade(String capacidade) {
            this.embalagem.setCapacidade(capacidade);
            return this;
        }

        public Model setUnidade(String unidade) {
            this.embalagem.setUnidade(unidade);
            return this;
        }

        public Embalagem getEmbalagem() {
            return embalagem;
        }

        public String getComplemento() {
            return complemento;
        }

        /**
         * Unlike most setters here, this one and setGirar180 return void, so they cannot be
         * chained.
         */
        public void setComplemento(String complemento) {
            this.complemento = complemento;
        }

        public Model setDocumentoFornecedor(String documentoFornecedor) {
            this.documentoFornecedor = documentoFornecedor;
            return this;
        }

        public boolean isGirar180() {
            return girar180;
        }

        public void setGirar180(boolean girar180) {
            this.girar180 = girar180;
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
     * These overrides hand the fixed label geometry, the offsets adjusted in the constructor and
     * the print rotation flag to AbstractDrawableLabel.
     */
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
