/*
 * Lays out and draws a 118 by 50 mm traceability label, two per page and rotated when printed. The
 * nested Model is filled through chained setters, then normalised once by setup() when the label
 * is built. draw() paints the label from top to bottom: a QR code, an optional barcode, a supplier
 * block and a producer block stacked with a running vertical position, the product lines, and then
 * tracking and date lines at fixed heights. All positions are in millimetres, and the geometry
 * getters at the end give the page layout to the base class.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

import org.apache.commons.validator.routines.checkdigit.EAN13CheckDigit;
import org.apache.commons.validator.routines.checkdigit.ModulusCheckDigit;

public class EtiquetaSCProdutor50x120x2 extends AbstractDrawableLabel implements DrawableLabel {

    public static final String PRODUZIDO_POR = "PRODUZIDO POR";

    /**
     * The label size in millimetres; draw() measures the QR code and barcode positions from these
     * right and bottom edges.
     */
    private final Double widthMm = 118.;
    private final Double heightMm = 50.;
    /**
     * Not final, because the settings constructor adds the configured offsets to these defaults.
     */
    private Double xOffsetMm = 0.;
    private Double yOffsetMm = -1.0;
    private final Double xGapMm = 0.;
    private final Integer etiquetasPagina = 2;
    private final boolean rotateOnPrint = true;
    private ModulusCheckDigit ean13Validator = new EAN13CheckDigit();
    private final EtiquetaSCProdutor50x120x2.Model model;

    /**
     * Delegates with false so initVariables is skipped, then calls it only after the settings
     * offsets are added; with a y setting of 2, yOffsetMm is -1.0 + 2 = 1.0.
     */
    public EtiquetaSCProdutor50x120x2(EtiquetaSCProdutor50x120x2.Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        xOffsetMm += impressaoSettings.getxOffsetMm();
        yOffsetMm += impressaoSettings.getyOffsetMm();
        initVariables();
    }

    public EtiquetaSCProdutor50x120x2(EtiquetaSCProdutor50x120x2.Model model, Boolean isInitVariables) {
        // The dpi is read from the model before setup() runs; setup() changes the caller's model
        // in place and returns that same object.
        super(model.getDpi());
        if (isInitVariables) {
            initVariables();
        }
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D graphics, boolean withRuler) {

        Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

        String fontName = "Consolas";
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);

        //
        // TOP

        // qrcode + nordano logo
        draw.qrcode(model.urlQrCode, widthMm - 25., 5, 20.);
        // The logo sits at the QR code's left edge (93 mm from the left, 5 mm down, 20 mm wide),
        // slightly above it.
        draw.poweredByNordanoShortFont(widthMm - 25.25, 4., 3.);

        // barcode
        if (!model.tipoCodigoBarras.isEmpty()) {
            // setup() upper-cases every string, so the type is lower-cased again before it is
            // compared with the TipoCodigoDeBarras constants. A type that matches none of them
            // draws no barcode. All three symbologies encode the ean13 field, and the top of the
            // barcode is at 50 - 20.5 = 29.5 mm.
            if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)){
                draw.ean13(model.ean13, widthMm - 47., heightMm - 20.50, 45., 9.);
            }else if(model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
                draw.dun14(model.ean13, widthMm - 51., heightMm - 20.50, 45., 9.);
            }else if(model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
                draw.intercalado2a5(model.ean13, widthMm - 50., heightMm - 20.50, 45., 9.);
            }
        }

        //
        // Supply chain
        int xPos = 3;
        int maxWidth = 85;
        // yPos is an int, so each compound += with a fractional step truncates. Traced with every
        // field filled: name at 5, document and phone at 8, addresses at 10 and 12, producer at
        // 15, 17, 19 and 21, product text at 25.
        int yPos = 1;

        // Company name
        double minFontSize = 2.5;
        draw.string(model.nomeEmpresa, xPos, yPos+=4, maxWidth, Font.BOLD, 4d);

        // margemDoc shifts the phone to the right of the document text; margemNomeEmpresa is the
        // vertical step taken before the phone line.
        int margemDoc = 0;
        int margemNomeEmpresa = 3;
        if (!model.documentoFornecedor.isEmpty()) {
            // A trailing comma is added only when a phone number will follow on the same line.
            String separador = model.telefone.isEmpty() ? "" : ", ";
            draw.string(
                (model.documentoFornecedorIsCpf ? "CPF: " : "CNPJ: ") + model.documentoFornecedor + separador,
                xPos, yPos+=3, maxWidth, Font.BOLD, 3d);
            // The fixed widths are 35 mm after a CPF and 43 mm after a CNPJ, and they reserve room
            // for the phone. If no document is given, the phone starts at the left margin 3 mm
            // lower.
            margemDoc += (model.documentoFornecedorIsCpf ? 35 : 43);
            margemNomeEmpresa -= 3; // keep the phone on the same line as the document
        }
        if (!model.telefone.isEmpty()) {
            draw.string("TEL. " + model.telefone, xPos + margemDoc, yPos += margemNomeEmpresa, maxWidth, Font.BOLD, 3d);
        }

        // 8 + 2.5 is stored as 10, not 10.5.
        draw.enderecoString(model.logradouroFornecedor, model.numeroFornecedor, model.complementoFornecedor, model.bairroFornecedor, xPos, yPos += 2.5, maxWidth, Font.BOLD, 2.5, minFontSize);

        draw.string(model.localizacaoFornecedor, xPos, yPos += 2.5, maxWidth, Font.BOLD, 2.5);

        String documentoProdutor = "";
        if (!model.documentoProdutor.isEmpty()) {
            documentoProdutor = (model.documentoProdutorIsCpf ? "CPF: " : "CNPJ: ") + model.documentoProdutor;
        }
        // The producer name always prints after the fixed prefix, even when it is empty.
        draw.string(String.format("%s: %s", PRODUZIDO_POR, model.nomeOrigem), xPos, yPos += 3, maxWidth, Font.BOLD, 3d);
        // When no producer document is given, an empty string is drawn here and the line still
        // takes its 2 mm step.
        draw.string(documentoProdutor, xPos, yPos += 2.5, maxWidth, Font.BOLD, minFontSize);

        draw.enderecoString(model.logradouroProdutor, model.numeroProdutor, model.complementoProdutor, model.bairroProdutor, xPos, yPos += minFontSize, maxWidth, Font.BOLD, minFontSize, 2.5);
        draw.string(model.localizacaoProdutor, xPos, yPos += minFontSize, maxWidth, Font.BOLD, minFontSize);

        //
        // MIDDLE
        xPos = 3;
        maxWidth = 85;
        // A 0.8 by 1 scale applies only to the two centred product lines. It is reset to 1 by 1
        // right after, so the later text is drawn unscaled.
        draw.setToScale(0.8, 1.);
        draw.centeredString(model.textoProduto, xPos, yPos+=minFontSize+2, maxWidth, Font.BOLD, minFontSize+2d);
        // Inset 13 mm on each side, and placed at yPos + 3.5 without moving yPos; with yPos at 25
        // it lands at 28.5 mm.
        draw.centeredString(complementoEEmbalagem(model), xPos+13, yPos+minFontSize+1, maxWidth-26, Font.BOLD, minFontSize+1);
        draw.setToScale(1., 1.);

        // Tracking code
        yPos = 41;
        // From here on, positions are fixed rather than running: the tracking lines sit at 41 and
        // 43.5 mm, whatever height the upper blocks reached.
        String codigoRastreamento = model.codigoRastreamento;
        // The numeric code, when present, goes in parentheses after the main code, e.g. "AB12
        // (3456)".
        if(!Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
            codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
        }

        draw.string("CÓD RASTREAMENTO: " + codigoRastreamento, xPos, yPos, maxWidth, Font.BOLD, 3d);
        draw.string("RASTREIE EM: " + model.site, xPos, yPos + 2.5, maxWidth, Font.BOLD, 2.5d);

        // Dates
        maxWidth = 80;
        // The dates stack upwards from 41 mm in steps of 3. With fabrication, expiry and delivery
        // dates they land at 38, 35 and 32 mm.
        yPos = 41;

        // The fabrication date wins over the packing date; at most one of the two is printed.
        if (!model.dataFabricacao.isEmpty()) {
            draw.string("DATA DE FABRICAÇÃO: " + model.dataFabricacao, xPos, yPos -= 3, maxWidth, Font.BOLD, 3d);
        } else if (!model.dataEmbalagem.isEmpty()) {
            draw.string("DATA DE EMBALAGEM: " + model.dataEmbalagem, xPos, yPos -= 3, maxWidth, Font.BOLD, 3d);
        }

        if (!model.dataValidade.isEmpty()) {
            draw.string("DATA DE VALIDADE: " + model.dataValidade, xPos, yPos -= 3, maxWidth, Font.BOLD, 3d);
        }
        // The delivery line is drawn even when its date is empty, and it is always the highest of
        // the date lines.
        draw.string("DATA DE ENTREGA: " + model.dataEntrega, xPos, yPos -= 3, maxWidth, Font.BOLD, 3d);

        // Labels origem

        draw.labelOrigemRastreada(g2d, xPos, heightMm-6, widthMm-3, 4.0);
    }

    /**
     * Joins the complement and the packaging text with " - " only when both are non-empty. For
     * example, "LOTE 3" and "CAIXA 1 KG" give "LOTE 3 - CAIXA 1 KG", and an empty complement gives
     * just the packaging text.
     */
    private String complementoEEmbalagem(Model model) {
        String complemento = "";
        String embalagem = model.getEmbalagem().getTextoEmbalagem();
        if (!Strings.isNullOrEmpty(model.complemento)) {
            complemento = model.complemento;
            if (!Strings.isNullOrEmpty(embalagem)) {
                complemento = complemento + " - ";
            }
        }
        return complemento + model.getEmbalagem().getTextoEmbalagem();
    }

    /**
     * Holds the label data as raw input strings until setup() formats them. Every setter returns
     * this for chaining, except setComplemento, which returns nothing.
     */
    public static class Model {

        private String urlQrCode;
        private String nomeOrigem;
        private String nomeEmpresa;
        private boolean documentoFornecedorIsCpf;
        private boolean documentoProdutorIsCpf;
        private String documentoProdutor;
        private String documentoFornecedor;
        private String telefone;
        private String textoProduto;
        private String dataFabricacao;
        private String dataEmbalagem;
        private String dataValidade;
        private String dataEntrega;
        private String codigoRastreamento;
        private String ean13;
        private String site;
        private String complemento;
        
        private String logradouroFornecedor;
        private String numeroFornecedor;
        private String complementoFornecedor;
        private String bairroFornecedor;
        private String localizacaoFornecedor;

        private String logradouroProdutor;
        private String numeroProdutor;
        private String complementoProdutor;
        private String bairroProdutor;
        private String localizacaoProdutor;

        /**
         * setNomeEmbalagem, setCapacidade and setUnidade write into this object, and
         * complementoEEmbalagem reads its text back.
         */
        private Embalagem embalagem = new Embalagem();
        private String codigoRastreamentoNumerico;
        private String tipoCodigoBarras;
        /**
         * Defaults to 203 dpi unless setDpi is called before the label is constructed.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Runs once from the label constructor. The order matters: each document is tested for CPF
         * while it is still raw and only then formatted, and the default site is set before the
         * final upper-case pass, so it prints in capitals too. The isEmpty checks follow
         * LabelUtil.nullStringsToEmpty.
         */
        private Model setup() {
            LabelUtil.nullStringsToEmpty(this);

            // prev calculations
            if (!documentoProdutor.isEmpty()) {
                documentoProdutorIsCpf = LabelUtil.isCPF(documentoProdutor);
                documentoProdutor = LabelUtil.formatarDocumento(documentoProdutor);
            }
            if (!documentoFornecedor.isEmpty()) {
                documentoFornecedorIsCpf = LabelUtil.isCPF(documentoFornecedor);
                documentoFornecedor = LabelUtil.formatarDocumento(documentoFornecedor);
            }

            if (!telefone.isEmpty()) {
                telefone = LabelUtil.formatarTelefone(telefone);
            }

            if (site.isEmpty())
                site = "www.nordano.com.br";

            // set upper case on the whole model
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

        public Model setUrlQrCode(String urlQrCode) {
            this.urlQrCode = urlQrCode;
            return this;
        }

        public Model setNomeOrigem(String nomeOrigem) {
            this.nomeOrigem = nomeOrigem;
            return this;
        }

        public Model setNomeEmpresa(String nomeEmpresa) {
            this.nomeEmpresa = nomeEmpresa;
            return this;
        }

        public Model setDocumentoProdutor(String documentoProdutor) {
            this.documentoProdutor = documentoProdutor;
            return this;
        }

        public Model setDocumentoFornecedor(String documentoFornecedor) {
            this.documentoFornecedor = documentoFornecedor;
            return this;
        }

        public Model setTelefone(String telefone) {
            this.telefone = telefone;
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

        public Model setLogradouroProdutor(String logradouroProdutor) {
            this.logradouroProdutor = logradouroProdutor;
            return this;
        }

        public Model setNumeroProdutor(String numeroProdutor) {
            this.numeroProdutor = numeroProdutor;
            return this;
        }

        public Model setComplementoProdutor(String complementoProdutor) {
            this.complementoProdutor = complementoProdutor;
            return this;
        }

        public Model setBairroProdutor(String bairroProdutor) {
            this.bairroProdutor = bairroProdutor;
            return this;
        }

        public Model setLocalizacaoProdutor(String localizacaoProdutor) {
            this.localizacaoProdutor = localizacaoProdutor;
            return this;
        }

        public Embalagem getEmbalagem() {
            return embalagem;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
         */
        public void setComplemento(String complemento) {
            this.complemento = complemento;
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
     * Two labels per page, matching the fixed count above.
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

    /**
     * Always true for this layout; there is no setter.
     */
    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }

}
