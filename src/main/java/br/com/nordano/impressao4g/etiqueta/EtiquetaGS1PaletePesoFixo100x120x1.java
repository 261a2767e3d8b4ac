/*
 * Renders a 100 x 120 mm pallet label for a fixed-weight product, with GS1-128 barcodes, onto a
 * Graphics2D for printing or into a preview image. A caller fills the nested Model through chained
 * setters and hands it to a constructor, which runs setup on it and fixes the GS1 coordinate
 * layout. draw lays out a header, three two-column boxed rows, an SSCC row and a tare-weight box,
 * then draws barcodes built by the Model's getters. The SSCC text and its barcode are drawn only
 * in preview mode. getSscc and getCoordinates expose the SSCC and its fixed positions through
 * EtiquetaGS1.
 */
package br.com.nordano.impressao4g.etiqueta;

import br.com.nordano.impressao4g.etiqueta.gs1.EtiquetaGS1;
import br.com.nordano.impressao4g.etiqueta.gs1.FormatoEtiquetaGS1;
import br.com.nordano.impressao4g.etiqueta.gs1.GS1Coordinates;
import br.com.nordano.impressao4g.etiqueta.gs1.SsccGS1;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EtiquetaGS1PaletePesoFixo100x120x1 extends AbstractDrawableLabel implements DrawableLabel, EtiquetaGS1 {

    private final Double widthMm = 100.0;
    private final Double heightMm = 120.0;
    /**
     * Not final because the settings constructor adds the printer's X offset to it; yOffsetMm
     * below works the same way.
     */
    private Double xOffsetMm = 0.0;
    private Double yOffsetMm = 0.0;
    private final Double xGapMm = 0.0;
    private final Integer etiquetasPagina = 1;
    private final boolean rotateOnPrint = false;

    /**
     * Vertical step in mm for one text row; each 7 mm box below holds two such rows, a bold
     * caption and a value.
     */
    private static final double linhaTexto = 3.5;

    private final GS1Coordinates gs1Coordinates;
    private final Model model;

    /**
     * The delegated constructor gets false, so initVariables runs once, here, after the settings
     * offsets have been added.
     */
    public EtiquetaGS1PaletePesoFixo100x120x1(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();

        initVariables();
    }

    /**
     * When isInitVariables is true, initVariables runs before the model is assigned. setup
     * replaces nulls and uppercases the strings of the given Model in place, and that same
     * instance is kept.
     */
    public EtiquetaGS1PaletePesoFixo100x120x1(Model model, Boolean isInitVariables) {
        super(model.getDpi());

        if (isInitVariables) {
            initVariables();
        }

        this.model = model.setup();
        gs1Coordinates = new GS1Coordinates(FormatoEtiquetaGS1.$100x120).text(35, 33).barcode(23, 101).barcodeText(32, 110);
    }

    @Override
    public BufferedImage renderPreview(boolean withRuler) {
        // One-bit black-and-white image sized by the pixel dimensions the superclass derives from
        // the DPI.
        BufferedImage renderedLabel = new BufferedImage(widthPx, heightPx, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g2dImage = renderedLabel.createGraphics();
        draw(g2dImage, true, withRuler);
        g2dImage.dispose();

        return renderedLabel;
    }

    @Override
    public SsccGS1 getSscc() {
        // A new SsccGS1 is built on every call, so the preview's text and barcode each make their
        // own; the sequence is 1 when sequencialSscc is empty.
        return new SsccGS1().setPrefixoGS1(model.getPrefixoGs1()).setSequencial(model.getLongSequencialSscc()).setCentered(true);
    }

    @Override
    public GS1Coordinates getCoordinates() {
        return gs1Coordinates;
    }

    @Override
    public void draw(Graphics2D graphics, boolean withRuler) {
        // The print path passes isPreview false, which leaves out the SSCC text and the SSCC
        // barcode.
        draw(graphics, false, withRuler);
    }

    /**
     * y starts at 5 mm and grows by linhaTexto per row; every caption and value is drawn slightly
     * above the current y, inside the box that ends there. Traced: header 5 to 8.5, boxes 8.5,
     * 15.5 and 22.5 (7 mm each), SSCC box 29.5, tare box 36.5 to 56.
     */
    public void draw(Graphics2D graphics, boolean isPreview, boolean withRuler) {
        Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

        String fontName = "Consolas";
        double y = 5;

        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);
        draw.rectangle(g2d, 5, y, 90, linhaTexto, 1f);
        y += linhaTexto;
        draw.centeredString(model.getNomeEmpresa(), 7, y - 1, 90 - 4, Font.BOLD, 3);

        draw.rectangle(g2d, 5, y, 90, 7, 1f);
        // The column divider at x = 50 runs from 8.5 to 29.5 mm, splitting exactly the three 7 mm
        // boxes and not the SSCC row.
        draw.line(g2d, 50, y, 50, y + 21, 1f);
        y += linhaTexto;
        draw.centeredString("Conteúdo", 5, y - 1, 45, Font.BOLD, 3);
        draw.centeredString("Data de Validade", 50, y - 1, 45, Font.BOLD, 3);

        y += linhaTexto;
        draw.centeredString(model.getConteudo(), 5, y - 1.5, 45, Font.PLAIN, 3);
        draw.centeredString(model.getDataValidade(), 50, y - 1.5, 45, Font.PLAIN, 3);

        draw.rectangle(g2d, 5, y, 90, 7, 1f);
        y += linhaTexto;
        draw.centeredString("Quantidade", 5, y - 1, 45, Font.BOLD, 3);
        draw.centeredString("Data de Prod.", 50, y - 1, 45, Font.BOLD, 3);

        y += linhaTexto;
        draw.centeredString(model.getItensNoPalete(), 5, y - 1.5, 45, Font.PLAIN, 3);
        draw.centeredString(model.getDataProducao(), 50, y - 1.5, 45, Font.PLAIN, 3);

        draw.rectangle(g2d, 5, y, 90, 7, 1f);
        y += linhaTexto;
        draw.centeredString("Lote Rastreamento", 5, y - 1, 45, Font.BOLD, 3);
        draw.centeredString("Produto", 50, y - 1,45, Font.BOLD, 3);

        y += linhaTexto;

        String codigo = !Strings.isNullOrEmpty(model.getCodigoRastreamentoNumerico())
            ? model.getCodigoRastreamentoNumerico()
            : model.getCodigoRastreamento();
        draw.centeredString(codigo, 5, y - 1.5, 45, Font.PLAIN, 3);
        String produto = model.getTextoProduto();

        // Long product names are split over two lines in a smaller font
        if(produto.length() > 50) {

            // The first 40 characters go on the upper line in size 2. The rest starts at index 41
            // when index 40 is a space, so that one space is dropped; a 60-character name with a
            // space at 40 leaves 19 characters on the lower line.
            draw.string(produto.substring(0,40),51, y - 2.6, 45, Font.PLAIN, 2);
            int beginPosition = produto.charAt(40) == ' ' ? 41 : 40;
            draw.string(produto.substring(beginPosition,produto.length()), 51, y - 1, 45, Font.PLAIN, 2);
        } else {
            draw.centeredString(model.getTextoProduto(), 50, y - 1.5,45, Font.PLAIN, 3);
        }

        draw.rectangle(g2d, 5, y, 90, 7, 1f);
        y += linhaTexto;
        draw.centeredString("SSCC - Código de Série da Unidade Logística", 0, y - 1, 100, Font.BOLD, 3);

        y += linhaTexto;
        if(isPreview) {
            draw.centeredString(getSscc().toString(getSscc().getSequencial()), 0, y - 1.5, 100, Font.BOLD, 3);
        }

        // This 19.5 mm box spans 36.5 to 56 mm and holds up to five tare lines: two columns for
        // two rows, then cantoneira and the total.
        draw.rectangle(g2d, 5, y, 90, 19.5, 1f);
        y += linhaTexto;
        // Each tare line is drawn only when its value is non-empty; isEmpty needs a non-null
        // value.
        if(!model.getTaraEmbalagem().isEmpty()){
            draw.string("Tara Embalagem = "+model.getTaraEmbalagem()+"Kg", 6, y - 1, 40, Font.BOLD, 3);
        }
        if(!model.getTaraPalete().isEmpty()){
            draw.string("Tara do Palete = "+model.getTaraPalete()+"Kg", 55, y - 1, 40, Font.BOLD, 3);
        }
        y+= linhaTexto;
        if(!model.getTaraRack().isEmpty()){
            draw.string("Tara do Rack = "+model.getTaraRack()+"Kg", 6, y - 1.5, 40, Font.BOLD, 3);
        }
        if(!model.getTaraStrech().isEmpty()) {
            draw.string("Tara do Strech = "+model.getTaraStrech()+"Kg", 55, y - 1.5, 40, Font.BOLD, 3);
        }
        y+= linhaTexto;
        if(!model.getTaraCantoneira().isEmpty()){
            draw.string("Tara da Cantoneira = "+model.getTaraCantoneira()+"Kg", 6, y - 1.8, 48, Font.BOLD, 3);
        }
        // Skips 7 mm to y = 54 so the total sits at the bottom of the tare box; its value uses a
        // Font object with size 77 rather than the size-3 argument the other calls take.
        y+= 7;
        if(!model.getTaraTotal().isEmpty()){
            draw.string("Tara Total = ", 6, y - 2, 100, Font.BOLD , 3);
            draw.string(model.getTaraTotal()+"Kg", 27, y - 0.5,  new Font("Arial",Font.BOLD, 77));
        }

        try {
            // The barcodes sit at fixed heights of 60, 81 and 102 mm, independent of y. A date
            // ParseException from line 1 fails the draw before any barcode.
            draw.centeredEan128(model.getCodigoGS1Linha1(), 0, 60, widthMm, widthMm - 6, 13);
            draw.centeredEan128(model.getCodigoGS1Linha2(), 0, 81, widthMm, widthMm - 6, 13);
            if(isPreview) {
                // The "00" prefix is the GS1 application identifier for an SSCC. This barcode is
                // narrower (86 mm) and shorter (11) than the two above.
                draw.centeredEan128("00" + getSscc().toString(getSscc().getSequencial()), 0, 102, widthMm, widthMm - 14, 11);
            }
        } catch (ParseException e) {
            // Rethrown unchecked, so a bad date string aborts drawing for callers of both draw
            // overloads.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Holds every label value as a raw string; each setter returns this so the values can be
     * chained before the Model is passed to a constructor.
     */
    public static class Model {
        private String nomeEmpresa;
        private String conteudo;
        private String dataValidade;
        private String dataProducao;
        private String codigoRastreamento;
        private String codigoRastreamentoNumerico;
        private String itensNoPalete;
        private String textoProduto;
        private String taraEmbalagem;
        private String taraPalete;
        private String taraRack;
        private String taraStrech;
        private String taraCantoneira;
        private String taraTotal;
        private String prefixoGs1;
        private String sequencialSscc;

        /**
         * GS1_FORMAT gives the six-digit yyMMdd form the GS1 date identifiers use; WEB_FORMAT is
         * the dd/MM/yyyy form the date fields must be in.
         */
        private static final DateFormat GS1_FORMAT = new SimpleDateFormat("yyMMdd");
        private static final DateFormat WEB_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
        /**
         * Read by the outer constructor before setup runs, so 203 DPI applies unless setDpi is
         * called first.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        private Model setup() {
            LabelUtil.nullStringsToEmpty(this);
            LabelUtil.stringsToUpperCase(this);
            return this;
        }

        public String getNomeEmpresa() {
            return nomeEmpresa;
        }

        public Model setNomeEmpresa(String nomeEmpresa) {
            this.nomeEmpresa = nomeEmpresa;
            return this;
        }

        public String getDataValidade() {
            return dataValidade;
        }

        public Model setDataValidade(String dataValidade) {
            this.dataValidade = dataValidade;
            return this;
        }

        public String getDataProducao() {
            return dataProducao;
        }

        public Model setDataFabricacao(String  dataProducao) {
            this.dataProducao = dataProducao;
            return this;
        }

        public String getCodigoRastreamento() {
            return codigoRastreamento;
        }

        public Model setCodigoRastreamento(String codigoRastreamento) {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public String getCodigoRastreamentoNumerico() {
                return codigoRastreamentoNumerico;
            }

        public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
                this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
                return this;
            }

        public String getTextoProduto() {
            return textoProduto;
        }

        public Model setTextoProduto(String nomeTipoProduto) {
            this.textoProduto = nomeTipoProduto;
            return this;
        }

        public String getTaraEmbalagem() { return taraEmbalagem; }

        public Model setTaraEmbalagem(String taraEmbalagem) {
            this.taraEmbalagem = taraEmbalagem;
            return this;
        }

        public String getTaraTotal() { return taraTotal; }

        public Model setTaraTotal(String taraTotal) {
            this.taraTotal = taraTotal;
            return this;
        }

        /**
         * Concatenates GS1 application identifiers 02 (padded content), 15 (expiry), 11
         * (production) and 37 (count). With conteudo "789" and 40 items: "02" + "00000000000789" +
         * "15" + six expiry digits + "11" + six production digits + "37" + "40". A date not in
         * dd/MM/yyyy throws ParseException.
         */
        public String getCodigoGS1Linha1() throws ParseException {
            Date dataValidadeWeb = WEB_FORMAT.parse(getDataValidade());
            Date dataProducaoWeb = WEB_FORMAT.parse(getDataProducao());

            return String.format("02%s15%s11%s37%s",
                getConteudo(),
                GS1_FORMAT.format(dataValidadeWeb),
                GS1_FORMAT.format(dataProducaoWeb),
                getItensNoPalete()
            );
        }

        /**
         * Application identifier 10 followed by the plain tracking code; no parsing happens here
         * despite the declared exception.
         */
        public String getCodigoGS1Linha2() throws ParseException {
            return String.format("10%s", getCodigoRastreamento());
        }

        public String getPrefixoGs1() {
            return prefixoGs1;
        }

        public Model setPrefixoGs1(String prefixoGs1) {
            this.prefixoGs1 = prefixoGs1;
            return this;
        }

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;
            return this;
        }

        public String getSequencialSscc() {
            return sequencialSscc;
        }

        public Model setSequencialSscc(String sequencialSscc) {
            this.sequencialSscc = sequencialSscc;
            return this;
        }

        /**
         * Empty means sequence 1; any other value must parse as a long or Long.valueOf throws
         * NumberFormatException.
         */
        public Long getLongSequencialSscc() {
            if (sequencialSscc.isEmpty()) {
                return 1L;
            }
            return Long.valueOf(sequencialSscc);
        }

        public String getConteudo() {
            // Left-pads the numeric content to 14 digits, e.g. "789" becomes "00000000000789";
            // this padded form is also what the label prints under "Conteúdo". An empty or
            // non-numeric value throws NumberFormatException.
            return String.format("%014d", Long.valueOf(conteudo));
        }

        public Model setConteudo(String conteudo) {
            this.conteudo = conteudo;
            return this;
        }

        public String getItensNoPalete() {
            return itensNoPalete;
        }

        /**
         * Fills itensNoPalete, shown under "Quantidade" and used as application identifier 37.
         */
        public Model setQuantidadeCaixas(String quantidade) {
            this.itensNoPalete = quantidade;
            return this;
        }

        public String getTaraPalete() {
            return taraPalete;
        }

        public Model setTaraPalete(String taraPalete) {
            this.taraPalete = taraPalete;
            return this;
        }

        public String getTaraRack() {
            return taraRack;
        }

        public Model setTaraRack(String taraRack) {
            this.taraRack = taraRack;
            return this;
        }

        public String getTaraStrech() {
            return taraStrech;
        }

        public Model setTaraStrech(String taraStrech) {
            this.taraStrech = taraStrech;
            return this;
        }

        public String getTaraCantoneira() {
            return taraCantoneira;
        }

        public Model setTaraCantoneira(String taraCantoneira) {
            this.taraCantoneira = taraCantoneira;
            return this;
        }
    }

    @Override
    public int getEtiquetasPorPagina() {
        // The constant 1 makes one label per page.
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
        // Always false for this layout, so the label is printed without rotation.
        return rotateOnPrint;
    }

    }
