/*
 * Draws one 100 x 100 mm product label onto a Graphics2D canvas: a QR code, an optional barcode, a
 * product and packaging header, a column of traceability fields, a supplier and exporter block,
 * and an optional importer block. The nested Model collects the text through chained setters. The
 * label constructor runs Model.setup once, and draw then calls isEmpty on fields directly, so it
 * relies on setup having normalised them. draw moves a running vertical cursor down the label and
 * advances it only for fields that are present. The overridden getters give the abstract base a
 * fixed size, offsets, gap, one label per page and no rotation.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;

public class EtiquetaGPA100x100x1 extends AbstractDrawableLabel implements DrawableLabel {

    private final Double widthMm = 100D;
    private final Double heightMm = 100D;
    /**
     * Not final, unlike the size fields, because the settings constructor adds the configured
     * offset to it; yOffsetMm below works the same way.
     */
    private Double xOffsetMm = 0D;
    private Double yOffsetMm = 0D;
    private final Double xGapMm = 0D;
    private final Integer etiquetasPagina = 1;
    private final boolean rotateOnPrint = false;

    private final Model model;

    /**
     * Delegates with isInitVariables false, so initVariables runs only after both offsets from
     * impressaoSettings are added. Anything it reads through getXOffsetMm or getYOffsetMm
     * therefore sees the adjusted values, and it runs once on this path.
     */
    public EtiquetaGPA100x100x1(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();
        initVariables();
    }

    /**
     * When isInitVariables is true, initVariables runs before this.model is assigned. The dpi
     * passed to the base comes from the model, which defaults to DPI_203.
     */
    public EtiquetaGPA100x100x1(Model model, Boolean isInitVariables) {
        super(model.getDpi());
        if (isInitVariables)
            initVariables();
        // setup normalises the model in place and returns the same instance. Setters called on the
        // model after this point bypass that normalisation, so fill the Model before constructing
        // the label.
        this.model = model.setup();
    }

    @Override
    public void draw(Graphics2D graphics, boolean withRuler) {
        // Everything below paints on the g2d returned here, except labelOrigemRastreada at the
        // end, which receives the original graphics.
        final Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

        final String fontName = "Consolas";
        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);

        // Coordinates are derived from widthMm and heightMm, so they share their millimetre units:
        // the QR code sits at x = 100 - 30 = 70, y 19, size 20.
        draw.qrcode(model.urlQrCode, widthMm - 30D, 19D, 20D);
        draw.poweredByNordano("BY EXAMPLECORP", widthMm - 10D, 19D, 90D, 3D);

        // Every barcode type encodes model.ean13. The type is lowercased before comparison, and a
        // value that matches none of the three constants draws no barcode. Each type uses its own
        // x (34, 29 or 30) at y = 100 - 13 = 87.
        if (!model.tipoCodigoBarras.isEmpty()) {
            if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
                draw.ean13(model.ean13, 34D, heightMm - 13D, 40D, 6D);
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
                draw.dun14(model.ean13, 29D, heightMm - 13D, 40D, 6D);
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
                draw.intercalado2a5(model.ean13, 30D, heightMm - 13D, 40D, 6D);
            }
        }

        // yPos is a running cursor. Each "yPos += ..." inside an argument moves it down before
        // that line is drawn, so the header below lands at y = 3 + 4 = 7 within a width of 100 -
        // 25 = 75.
        double xPos = 10D;
        double maxWidth = widthMm - 25D;
        double yPos = 3D;
        double minFontSize = 2.5D;
        double fontSize = 4D;
        draw.centeredString(model.textoProdutoComplemento, xPos, yPos += 4D, maxWidth, Font.BOLD, fontSize);
        fontSize = 3D;
        String tokenEmbalagem = model.getEmbalagem().getToken();
        String embalagemComplemento = model.getEmbalagem().getTextoEmbalagemUnidadeAjustada();
        // posicaoPeso = 75 / 3 = 25. The token is centred from x = 15 across 37.5 at y = 7 + 9 =
        // 16, and the complement is drawn at x = 43 on the same y with font size 3 + 9 = 12.
        double posicaoPeso = maxWidth / 3D;
        draw.centeredString(tokenEmbalagem, posicaoPeso - 10D, yPos += (fontSize + 6D), maxWidth / 2D, Font.BOLD, fontSize);
        draw.string(embalagemComplemento, posicaoPeso + 18D, yPos, maxWidth / 2D, Font.BOLD, fontSize + 9D);

        // The upper field column is capped at 58 wide, so text starting at x = 10 ends by x = 68,
        // short of the QR code at x = 70.
        double maxWidthTopItems = 58D;
        maxWidth = maxWidthTopItems;
        yPos += 1;
        // The cursor goes 16 + 1 = 17, then + 4 = 21 for this line, 25 for the site and 26 after
        // the extra gap.
        draw.string("LOTE/RASTREAMENTO: " + model.codigoRastreamento, xPos, yPos += (fontSize + 1), maxWidth, Font.PLAIN, fontSize);
        draw.string("RASTREIE EM: " + model.site, xPos, yPos += (fontSize + 1D), maxWidth, Font.PLAIN, fontSize);
        yPos += 1;
        // Each optional field below adds one line only when it is non-empty. These four lines
        // advance by fontSize (3) alone, without the extra 1 the other lines use.
        if (!model.categoria.isEmpty())
            draw.string("CATEGORIA: " + model.categoria, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);
        if (!model.pesoBruto.isEmpty()) {
            draw.string("PESO BRUTO: " + model.pesoBruto, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);
        }
        if (!model.origem.isEmpty())
            draw.string("ORIGEM: " + model.origem, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);
        if (!model.lote.isEmpty())
            draw.string("LOTE: " + model.lote, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);
        // True when any of the five fields is empty. Calibre and cultivar share one line only when
        // all five and cultivar are filled.
        boolean anyInfoBeforeIsEmpty = model.categoria.isEmpty() || model.pesoBruto.isEmpty() || model.origem.isEmpty()
                || model.lote.isEmpty() || model.calibre.isEmpty();
        if (!model.calibre.isEmpty()) {
            // 38 wide ends calibre at x = 48, leaving room for cultivar at x = 50 on the same
            // line. In every other case calibre uses the full 58.
            double maxWidthCalibre = (anyInfoBeforeIsEmpty || model.cultivar.isEmpty()) ? maxWidthTopItems : 38D;
            draw.string("CALIBRE: " + model.calibre, xPos, yPos += fontSize + 1D, maxWidthCalibre, Font.PLAIN, fontSize);
        } else {
            anyInfoBeforeIsEmpty = true;
        }
        // when every field above is filled, cultivar shares the calibre line
        if (!model.cultivar.isEmpty()) {
            double maxWidthCultivar = anyInfoBeforeIsEmpty ? maxWidthTopItems : 40D;
            double xPosCultivar = anyInfoBeforeIsEmpty ? xPos : xPos + 40D;
            // The cursor advances only when cultivar gets its own line; on the shared line it
            // reuses calibre's y.
            double yPosCultivar = anyInfoBeforeIsEmpty ? yPos += (fontSize + 1D) : yPos;
            draw.string("CULTIVAR: " + model.cultivar, xPosCultivar, yPosCultivar, maxWidthCultivar, Font.PLAIN, fontSize);
        }
        if (!model.zonaProducao.isEmpty())
            draw.string("ZONA DE PRODUCAO: " + model.zonaProducao, xPos, yPos += (fontSize + 1D), maxWidth, Font.PLAIN, fontSize);
        // Packing date takes precedence; the manufacturing date is drawn only when the packing
        // date is empty.
        if (!model.dataEmbalagem.isEmpty()) {
            draw.string("DATA DE EMBALAGEM: " + model.dataEmbalagem, xPos, yPos += (fontSize + 1D), maxWidth, Font.PLAIN, fontSize);
        } else if (!model.dataFabricacao.isEmpty()) {
            draw.string("DATA DE FABRICAÇÃO: " + model.dataFabricacao, xPos, yPos += (fontSize + 1D), maxWidth, Font.PLAIN, fontSize);
        }

        if (!model.dataConsolidacao.isEmpty()) {
            draw.string("DATA DE CONSOLIDAÇÃO: " + model.dataConsolidacao, xPos, yPos += (fontSize + 1D), maxWidth, Font.PLAIN, fontSize);
        }
        yPos += 1;
        // Clamps the cursor so the lower block starts no higher than y 40, and its first line
        // lands at y 43 or lower however few optional fields were drawn.
        yPos = yPos < 40D ? 40D : yPos;
        // The lower block spans the full width minus both margins: 100 - 2 * 10 = 80.
        maxWidth = widthMm - (2D * xPos);
        draw.string("EMBALADO POR: " + model.nomeOrigem, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);
        yPos += 1;
        draw.string("EXPORTADO POR: " + model.nomeEmpresa, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);

        if (!model.codigoFornecedor.isEmpty()) {
            draw.string("CÓDIGO DO FORNECEDOR: " + model.codigoFornecedor, xPos, yPos += (fontSize + 1D), maxWidth, Font.PLAIN, fontSize);
        }

        // Only the two address lines use stringAdapt, passing minFontSize 2.5 as its extra
        // argument.
        draw.stringAdapt("ENDEREÇO: " + model.logradouroFornecedor, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize, minFontSize);
        draw.string(model.localizacaoFornecedor, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);
        yPos += 1;
        // The whole importer block depends on nomeDestino; its document and street lines are
        // further optional, while localizacaoDestino is always drawn inside it.
        if (!model.nomeDestino.isEmpty()) {
            draw.string("IMPORTADOR: " + model.nomeDestino, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize);

            if (!model.documentoDestino.isEmpty()) {
                // The prefix comes from documentoDestinoIsCpf, which setup derives from the raw
                // document before formatting it.
                String documentoLinha = (model.documentoDestinoIsCpf ? "CPF: " : "CNPJ: ") + model.documentoDestino;
                fontSize = 3D;
                draw.string(documentoLinha, xPos, yPos += 3D, maxWidth, Font.PLAIN, fontSize);
            }
            if (!model.logradouroDestino.isEmpty()) {
                draw.stringAdapt("ENDEREÇO: " + model.logradouroDestino, xPos, yPos += fontSize, maxWidth, Font.PLAIN, fontSize, minFontSize);
            }

            // The cursor is not reassigned because this is the last line placed relative to it.
            draw.string(model.localizacaoDestino, xPos, yPos + fontSize, maxWidth, Font.PLAIN, fontSize);
        }
        // Fixed coordinates independent of the cursor, drawn with the original graphics rather
        // than g2d.
        draw.labelOrigemRastreada(graphics, 0D, 94D, 105D, 6D);
    }

    /**
     * Maps the text length to a spacing: up to 5 characters gives 12, 6 or 7 gives 16, and 8 or
     * more gives 20; e.g. "CAIXA12" (7) gives 16.
     */
    private int resolveEspacoToken(String embalagemComplemento) {
        int length = embalagemComplemento.length();
        int espaco = 12;
        if (length > 5) {
            espaco = 16;

            if (length > 7) {
                espaco = 20;
            }
        }
        return espaco;
    }

    /**
     * Mutable builder for the label text. Every setter returns this for chaining, and the
     * packaging setters forward to the embalagem instance.
     */
    public static class Model {
        private String urlQrCode;
        private String textoProdutoComplemento;
        private String categoria;
        private String pesoBruto;
        private String origem;
        private String lote;
        private String codigoRastreamento;
        private String cultivar;
        private String calibre;
        private String zonaProducao;
        private String dataEmbalagem;
        private String dataFabricacao;
        private String nomeOrigem;
        private String nomeEmpresa;
        private String logradouroFornecedor;
        private String localizacaoFornecedor;
        private String nomeDestino;
        private String logradouroDestino;
        private String localizacaoDestino;
        /**
         * Has no setter; setup sets it whenever documentoDestino is non-empty.
         */
        private boolean documentoDestinoIsCpf;
        private String documentoDestino;
        private String ean13;
        private String site;
        private String codigoFornecedor;
        /**
         * Created eagerly, so the packaging setters and getEmbalagem never start from a null
         * embalagem.
         */
        private Embalagem embalagem = new Embalagem();
        private String dataConsolidacao;
        private String tipoCodigoBarras;

        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * The order matters: the null-to-empty pass runs first so the isEmpty calls below can run,
         * the CPF check reads the raw document before it is formatted, and the upper-case pass
         * runs last, so it also covers the default site and the formatted document.
         */
        private Model setup() {
            LabelUtil.nullStringsToEmpty(this);
            if (this.site.isEmpty()) {
                this.site = "www.rastreio.example";
            }

            if (!documentoDestino.isEmpty()) {
                this.documentoDestinoIsCpf = LabelUtil.isCPF(documentoDestino);
                this.documentoDestino = LabelUtil.formatarDocumento(documentoDestino);
            }

            LabelUtil.stringsToUpperCase(this);
            return this;
        }

        public Model setUrlQrCode(String urlQrCode) {
            this.urlQrCode = urlQrCode;
            return this;
        }

        public Model setSite(String site) {
            this.site = site;
            return this;
        }

        public Model setTextoProdutoComplemento(String textoProdutoComplemento) {
            this.textoProdutoComplemento = textoProdutoComplemento;
            return this;
        }

        public Model setCategoria(String categoria) {
            this.categoria = categoria;
            return this;
        }

        public Model setPesoBruto(String pesoBruto) {
            this.pesoBruto = pesoBruto;
            return this;
        }

        public Model setOrigem(String origem) {
            this.origem = origem;
            return this;
        }

        public Model setLote(String lote) {
            this.lote = lote;
            return this;
        }

        public Model setCodigoRastreamento(String codigoRastreamento) {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public Model setCultivar(String cultivar) {
            this.cultivar = cultivar;
            return this;
        }

        public Model setCalibre(String calibre) {
            this.calibre = calibre;
            return this;
        }

        public Model setZonaProducao(String zonaProducao) {
            this.zonaProducao = zonaProducao;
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

        public Model setLogradouroFornecedor(String logradouroFornecedor) {
            this.logradouroFornecedor = logradouroFornecedor;
            return this;
        }

        public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
            this.localizacaoFornecedor = localizacaoFornecedor;
            return this;
        }

        public Model setNomeDestino(String nomeDestino) {
            this.nomeDestino = nomeDestino;
            return this;
        }

        public Model setLogradouroDestino(String logradouroDestino) {
            this.logradouroDestino = logradouroDestino;
            return this;
        }

        public Model setLocalizacaoDestino(String localizacaoDestino) {
            this.localizacaoDestino = localizacaoDestino;
            return this;
        }

        public Model setDocumentoDestino(String documentoDestino) {
            this.documentoDestino = documentoDestino;
            return this;
        }

        public Model setEan13(String ean13) {
            this.ean13 = ean13;
            return this;
        }

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;
            return this;
        }

        public Model setCodigoFornecedor(String codigoFornecedor) {
            this.codigoFornecedor = codigoFornecedor;
            return this;
        }

        /**
         * draw reads the token and the adjusted unit text back through getEmbalagem, so these
         * three values only reach the label through that object.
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

        public Model setDataConsolidacao(String dataConsolidacao) {
            this.dataConsolidacao = dataConsolidacao;
            return this;
        }

        public String getDataEmbalagem() {
            return dataEmbalagem;
        }

        public Model setDataEmbalagem(String dataEmbalagem) {
            this.dataEmbalagem = dataEmbalagem;
            return this;
        }

        public String getDataFabricacao() {
            return dataFabricacao;
        }

        public Model setDataFabricacao(String dataFabricacao) {
            this.dataFabricacao = dataFabricacao;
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

    /**
     * Returns 0 plus any offset added by the settings constructor; getYOffsetMm below does the
     * same for the vertical offset.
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

    @Override
    public boolean rotateOnPrint() {
        return rotateOnPrint;
    }

}
