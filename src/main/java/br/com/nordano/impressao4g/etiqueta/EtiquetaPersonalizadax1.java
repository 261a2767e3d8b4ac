/*
 * Lays out and draws one custom product label in millimetres: a QR code with a signature beside
 * it, a sender header, product and packaging text, tracking and date lines, and an optional
 * barcode. The constructor takes the label and logo sizes from the Model, after setup() has
 * normalised it, and shrinks them by fixed margins. draw() works out the usable text height and
 * asks getSizesAndAligns for an array of positions and sizes indexed by IndexSizes. It then places
 * each element through a LabelDrawGraphicMm, moving a running y cursor down through the top block
 * and up through the bottom block. Size, offset, gap, per-page count and rotation are handed to
 * AbstractDrawableLabel through the overridden getters.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public class EtiquetaPersonalizadax1 extends AbstractDrawableLabel implements DrawableLabel {

    /**
     * These are the defaults used when the Model gives no largura or altura; otherwise the
     * constructor replaces them with the given value less a margin.
     */
    private Double widthMm = 85.0;
    private Double heightMm = 53.0;

    /**
     * These are the base print offsets; the ImpressaoSettings constructor adds its own offsets on
     * top of them.
     */
    private Double xOffsetMm = 0.5;
    private Double yOffsetMm = -1.0;
    private final Double xGapMm = 0.0;
    private final Integer etiquetasPagina = 1;
    private final boolean rotateOnPrint = true;
    private Model model;
    /**
     * This is the height of the logo band, replaced by Model.alturaLogo when one is given. draw
     * reserves it at the top only when the model has a logo and this value is above zero.
     */
    private Double heightLogoMm = 23.0;

    /**
     * Builds with initVariables held back so the ImpressaoSettings offsets are added first;
     * initVariables then runs once, after the offsets are final.
     */
    public EtiquetaPersonalizadax1 (Model model, ImpressaoSettings impressaoSettings) {
        this(model,false);
        xOffsetMm += impressaoSettings.getxOffsetMm();
        yOffsetMm += impressaoSettings.getyOffsetMm();
        initVariables();
    }

    /**
     * Calls setup() on the model before reading any size, so null strings are already empty and
     * the isNullOrEmpty checks only skip blank values. Sizes are parsed with Double.valueOf, so a
     * non-numeric largura, altura or alturaLogo throws NumberFormatException.
     */
    public EtiquetaPersonalizadax1(Model model, Boolean isInitVariables) {
        super(model.getDpi());
        this.model = model.setup();
        if (!Strings.isNullOrEmpty(model.getLargura())) {
            // Example: a largura of "60" gives a widthMm of 58.
            widthMm = Double.valueOf(model.getLargura()) - 2.0;
        }
        if (!Strings.isNullOrEmpty(model.getAltura())) {
            double altura = Double.valueOf(model.getAltura());
            // Labels taller than 80 lose 4 mm and others lose 3, so an altura of "100" gives 96
            // and "50" gives 47.
            heightMm = altura - (altura > 80.0 ? 4 : 3);
        }
        if (!Strings.isNullOrEmpty(model.getAlturaLogo())) {
            heightLogoMm = Double.valueOf(model.getAlturaLogo());
        }
        // Passing false leaves initVariables to the caller, as the settings constructor does after
        // it adjusts the offsets.
        if (isInitVariables) {
            initVariables();
        }
    }

    /**
     * Labels 50 mm wide or less use the shorter prefix so the line fits; wider labels spell it
     * out.
     */
    private String resolveTextCodigoRastreamento(String codigoRastreamento) {
        return (widthMm <= 50.0? "CÓD. RAST. " : "CÓD RASTREAMENTO: " ) + codigoRastreamento;
    }

    /**
     * These are slot numbers into the array built by getSizesAndAligns. The array length comes
     * from the count of declared fields through reflection (13 here), so a new slot must take the
     * next free number, and any other field added here would also lengthen the array.
     */
    private static final class IndexSizes {
        static final int X_QRCODE = 0;
        static final int Y_TEXTO_INFERIOR = 1;
        static final int Y_CODIGO_RASTREAMENTO = 2;
        static final int X_BY_NORDANO_QR_CODE = 3;
        static final int TAMANHO_QR_CODE = 4;
        static final int FONT_BY_NORDANO_QR_CODE = 5;
        static final int MAX_WIDTH_CODIGO_RASTREAMENTO = 6;
        static final int FONT_TEXTO_PRODUTO = 7;
        static final int Y_TEXTO_PRODUTO = 8;
        static final int MAX_WIDTH_TEXTO_PRODUTO_EMBALAGEM = 9;
        static final int X_EAN = 10;
        static final int WIDTH_EAN = 11;
        static final int HEIGHT_EAN = 12;
        int getNumberValues(){
            return this.getClass().getDeclaredFields().length;
        }
    }

    /**
     * Returns every layout value in millimetres, font sizes included, indexed by IndexSizes, for a
     * text area alturaEtiqueta high. Worked example for the default 85 × 53 label with no logo or
     * barcode: a text height of 51 gives a product text y of 27.03 and a QR size of 20.03, clamped
     * to 14. That puts the QR x at 69 and the signature x at 69.2, with a product font of 5 and a
     * barcode 60 wide at x 12.5.
     */
    private double[] getSizesAndAligns(double alturaEtiqueta, boolean logoConsideral) {
        double[] sizesAndAligns = new double[new IndexSizes().getNumberValues()];
        double alturaLogo = model.containsLogo ? heightLogoMm : 0.0;

        // A barcode band is reserved only when both a type and a code are given.
        boolean isWithEan = !model.tipoCodigoBarras.isEmpty() && !model.ean13.isEmpty();

        sizesAndAligns[IndexSizes.HEIGHT_EAN] = 8.0;
        // The band is the 8 mm bar plus 2 mm of spacing. alturaEtiqueta is a local copy, so this
        // subtraction does not reach draw, which repeats it.
        if (isWithEan) alturaEtiqueta -= ( sizesAndAligns[IndexSizes.HEIGHT_EAN] + 2.0);

        sizesAndAligns[IndexSizes.FONT_TEXTO_PRODUTO] = 4.0;
        sizesAndAligns[IndexSizes.MAX_WIDTH_CODIGO_RASTREAMENTO] = widthMm - 4.0;
        sizesAndAligns[IndexSizes.MAX_WIDTH_TEXTO_PRODUTO_EMBALAGEM] = widthMm - 4.0;
        // Product text sits at 53% of the text area, moved down by the logo band when the model
        // has a logo.
        sizesAndAligns[IndexSizes.Y_TEXTO_PRODUTO] = (alturaEtiqueta * (alturaEtiqueta < 30.0 ? 0.53 : 0.53)) + alturaLogo;
        // The bottom block starts 1 mm below the text area; draw stacks the other bottom lines
        // upward from here.
        sizesAndAligns[IndexSizes.Y_TEXTO_INFERIOR] = alturaEtiqueta + alturaLogo + 1.0;
        sizesAndAligns[IndexSizes.Y_CODIGO_RASTREAMENTO] = Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)? alturaEtiqueta * 0.87 : alturaEtiqueta * 0.86;
        sizesAndAligns[IndexSizes.FONT_BY_NORDANO_QR_CODE] = 5.0;
        // The QR top offset is the logo height when a logo is shown, and a 2 mm margin otherwise.
        double offsetTopQR = (logoConsideral ? heightLogoMm : 2.0);
        // QR size is the space between the top offset and the product text, less the product font
        // and 1 mm. abs keeps it positive when the product text sits above the offset, and the
        // clamp below holds it between 10 and 14 mm.
        sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] = Math.abs(sizesAndAligns[IndexSizes.Y_TEXTO_PRODUTO] - sizesAndAligns[IndexSizes.FONT_TEXTO_PRODUTO] - 1.0 - offsetTopQR);

        if (sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] > 14.0) {
            sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] = 14.0;
        } else if (sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] < 10.0) {
            sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] = 10.0;
        }

        // The QR goes to the right edge in one of three ways. Short or narrow labels leave a 3.5
        // mm margin and put the signature just right of the QR, where draw writes it turned 90
        // degrees. Otherwise both sides exceed 30, so the middle case applies when either side is
        // under 40, with the signature 0.5 mm in from the QR's left edge. Labels of at least 40 on
        // both sides use 0.2 mm.
        if (alturaEtiqueta <= 30.0 || widthMm <= 30.0) {
            sizesAndAligns[IndexSizes.X_QRCODE] = widthMm - sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] - 3.5;
            sizesAndAligns[IndexSizes.X_BY_NORDANO_QR_CODE] = sizesAndAligns[IndexSizes.X_QRCODE] + sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] + 0.5;
        } else if ((alturaEtiqueta >  30 || widthMm > 30)  && (alturaEtiqueta < 40.0 || widthMm < 40.0)) {
            sizesAndAligns[IndexSizes.X_QRCODE] = widthMm - sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] - 2.0;
            sizesAndAligns[IndexSizes.X_BY_NORDANO_QR_CODE] = sizesAndAligns[IndexSizes.X_QRCODE] + 0.5;
        } else {
            sizesAndAligns[IndexSizes.X_QRCODE] = widthMm - sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] - 2;
            sizesAndAligns[IndexSizes.X_BY_NORDANO_QR_CODE] = sizesAndAligns[IndexSizes.X_QRCODE] + 0.2;
        }

        // Wide but short labels cap the tracking line at 60 mm.
        if (widthMm > 64 && alturaEtiqueta < 35) {
            sizesAndAligns[IndexSizes.MAX_WIDTH_CODIGO_RASTREAMENTO] = 60.0;
        }

        // If the space above the product text, less 3 mm, is smaller than the QR, the product and
        // packaging lines would run under the QR, so their width loses the QR size plus 6 mm.
        // Example: a text area of 28 on an 85 mm label puts the product text at y 14.84. That
        // leaves a space of 5.84 under a 10 mm QR, so the width of 81 drops to 65.
        if (Math.abs(sizesAndAligns[IndexSizes.Y_TEXTO_PRODUTO] - sizesAndAligns[IndexSizes.FONT_TEXTO_PRODUTO] - 3.0 - offsetTopQR) < sizesAndAligns[IndexSizes.TAMANHO_QR_CODE]) {
            sizesAndAligns[IndexSizes.MAX_WIDTH_TEXTO_PRODUTO_EMBALAGEM] -= (sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] + 6.0);
        }

        // The product font grows to 10 on labels over 80 in both directions and to 5 when only the
        // height is over 50; otherwise it stays at 4.
        if (alturaEtiqueta > 80.0 && widthMm > 80.0) {
            sizesAndAligns[IndexSizes.FONT_TEXTO_PRODUTO] = 10.0;
        } else if (alturaEtiqueta > 50.0){
            sizesAndAligns[IndexSizes.FONT_TEXTO_PRODUTO] = 5.0;
        }

        // The barcode is 60 mm wide on labels over 80 mm. Otherwise it is 80% of the width,
        // truncated. For example, a width of 58 gives a barcode 46 wide at x = (58 - 46) / 2 = 6,
        // which is centered.
        sizesAndAligns[IndexSizes.WIDTH_EAN] = widthMm > 80 ? 60.0 : (int)(widthMm * .80);
        sizesAndAligns[IndexSizes.X_EAN] = (widthMm - sizesAndAligns[IndexSizes.WIDTH_EAN]) / 2.0;
        return sizesAndAligns;
    }


    /**
     * Draws every element onto the canvas returned by blankLabelCanvas and sets the rotation last.
     * yPos moves down through the header and the product block, then is reset to the bottom start
     * and moves up through the tracking and date lines.
     */
    @Override
    public void draw(Graphics2D g2d, boolean withRuler) {
        Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);
        final String fontName = "Consolas";
        Font fontCreated = null;

        // A logo with zero height reserves no top band for positions, yet alturaEtiqueta below
        // still deducts 3 mm instead of 2.
        boolean logoConsideral = model.containsLogo && (heightLogoMm > 0.0);
        // The text area is the label height less the logo band plus 3 mm, or less a 2 mm margin
        // when there is no logo. On the default label that is 53 − 2 = 51.
        double alturaEtiqueta = heightMm - (model.containsLogo ? heightLogoMm + 3.0: 2.0);
        double yPos = logoConsideral? heightLogoMm + 2.0 : 2.0;
        double maxWidth = widthMm - 4.0;

        double[] sizesAndAligns = getSizesAndAligns(alturaEtiqueta, logoConsideral);

        // This deduction must use the same condition as the one inside getSizesAndAligns, so both
        // agree on the text area that decides the signature branch below.
        if (!model.tipoCodigoBarras.isEmpty() && !model.ean13.isEmpty()) {
            alturaEtiqueta -= (sizesAndAligns[IndexSizes.HEIGHT_EAN] + 2.0);
        }
        LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, fontName);

        // ASSINATURA AO LADO DO QR-CODE
        if (alturaEtiqueta <= 30 || widthMm <= 30) {
            // On short or narrow labels the signature is drawn at 90 degrees beside the QR code,
            // to save height.
            draw.rotatedString("BY ETIQUETAS", sizesAndAligns[IndexSizes.X_BY_NORDANO_QR_CODE], yPos + 0.3, sizesAndAligns[IndexSizes.TAMANHO_QR_CODE], 90.0, Font.BOLD, sizesAndAligns[IndexSizes.FONT_BY_NORDANO_QR_CODE]);
        } else {
            // The upright signature goes at the X_BY position, 0.2 mm lower than the rotated one.
            fontCreated = draw.string("BY ETIQUETAS", sizesAndAligns[IndexSizes.X_BY_NORDANO_QR_CODE], yPos + 0.5, sizesAndAligns[IndexSizes.TAMANHO_QR_CODE], Font.BOLD, sizesAndAligns[IndexSizes.FONT_BY_NORDANO_QR_CODE]);
        }

        // QR-CODE
        draw.qrcode(model.urlQrCode, sizesAndAligns[IndexSizes.X_QRCODE], alturaEtiqueta > 30 ? yPos + 1.0 : yPos, sizesAndAligns[IndexSizes.TAMANHO_QR_CODE]);

        // TEXTO SUPERIOR ESQUERDO - (EMPRESA OU ORIGEM) E (MUNICIPIO/UF)
        double fontSize = 3.5, xPos = 2.0, subMaxWidthQrcode = sizesAndAligns[IndexSizes.TAMANHO_QR_CODE] + sizesAndAligns[IndexSizes.FONT_BY_NORDANO_QR_CODE];
        // The header starts 2 mm lower. Its width leaves out the QR size plus the signature font
        // size, so it stays clear of the QR column.
        yPos += 2.0;
        // The company header wins; the origin header is used only when there is no company name.
        if (!model.nomeEmpresa.isEmpty()) {
            fontCreated = draw.string(model.nomeEmpresa, xPos, yPos, (maxWidth - subMaxWidthQrcode), Font.BOLD, fontSize);
            // Advances by the drawn font height in mm, at least 3, plus a 0.5 mm gap; a null font
            // counts as 0 and so gives 3.5.
            yPos += (sizeFontCreated(fontCreated) < 3.0 ? 3.0 : sizeFontCreated(fontCreated)) + 0.5;
            // The city line is drawn if either part is present, so an empty part leaves a bare
            // dash beside the other.
            if (!model.municipioFornecedor.isEmpty() || !model.ufFornecedor.isEmpty()) {
                fontCreated = draw.string(model.municipioFornecedor + " - " + model.ufFornecedor, xPos, yPos, (maxWidth - subMaxWidthQrcode), Font.BOLD, fontSize);
                yPos += sizeFontCreated(fontCreated);
            }
        } else {
            if (!model.nomeOrigem.isEmpty()) {
                fontCreated = draw.string(model.nomeOrigem, xPos, yPos, (maxWidth - subMaxWidthQrcode), Font.BOLD, fontSize);
                yPos += (sizeFontCreated(fontCreated) < 3.0 ? 3.0 : sizeFontCreated(fontCreated)) + 0.5;
                if (!model.municipioOrigem.isEmpty() || !model.ufOrigem.isEmpty()) {
                    fontCreated = draw.string(model.municipioOrigem + " - " + model.ufOrigem, xPos, yPos, (maxWidth - subMaxWidthQrcode), Font.BOLD, fontSize);
                    yPos += sizeFontCreated(fontCreated);
                }
            }
        }

        fontSize = 3.0;
        // If the header ran below the planned product position, the product text moves down after
        // it instead of overlapping it.
        if (yPos > sizesAndAligns[IndexSizes.Y_TEXTO_PRODUTO]) sizesAndAligns[IndexSizes.Y_TEXTO_PRODUTO] = yPos;

        yPos = sizesAndAligns[IndexSizes.Y_TEXTO_PRODUTO];
        //TEXTO DO PRODUTO
        fontCreated = draw.centeredString(model.textoProduto, xPos, yPos, sizesAndAligns[IndexSizes.MAX_WIDTH_TEXTO_PRODUTO_EMBALAGEM], Font.BOLD, sizesAndAligns[IndexSizes.FONT_TEXTO_PRODUTO]);
        // Font heights under 2 mm advance 2.5 mm; taller fonts advance by their own height.
        yPos += ((sizeFontCreated(fontCreated)) < 2.0) ? 2.5 : sizeFontCreated(fontCreated);
        if (alturaEtiqueta > 50.0) yPos += 1.0;
        // The packaging line gets the complement as a prefix when there is one.
        if (model.complemento.isEmpty()) {
            draw.centeredString(model.embalagem.getTextoEmbalagem(), xPos, yPos, sizesAndAligns[IndexSizes.MAX_WIDTH_TEXTO_PRODUTO_EMBALAGEM], Font.BOLD, fontSize);
        } else {
            draw.centeredString(model.complemento + " - " + model.embalagem.getTextoEmbalagem(), xPos, yPos, sizesAndAligns[IndexSizes.MAX_WIDTH_TEXTO_PRODUTO_EMBALAGEM], Font.BOLD, fontSize);
        }

        // Bottom lines use 2.7 on labels wider than 45 and taller than 30, and 2 otherwise.
        fontSize = widthMm > 45.0 && alturaEtiqueta > 30.0? 2.7 : 2;

        // TEXTO INFERIOR - RASTREIE EM: SITE
        yPos = sizesAndAligns[IndexSizes.Y_TEXTO_INFERIOR];
        // Each bottom line is drawn, then yPos moves up by its font height, so the lines stack
        // upward: the site, then the tracking code, then the validity and delivery dates when
        // present.
        fontCreated = draw.string("RASTREIE EM: " + model.site, xPos, yPos, maxWidth, Font.BOLD, fontSize);
        yPos -= sizeFontCreated(fontCreated);
        String codigoRastreamento = model.codigoRastreamento;
        // With a numeric code, the tracking line shows the code followed by the numeric code in
        // brackets.
        if (!Strings.isNullOrEmpty(model.codigoRastreamentoNumerico)) {
            codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
        }
        fontCreated = draw.string(resolveTextCodigoRastreamento(codigoRastreamento), xPos, yCodigoRastreamento(yPos, alturaEtiqueta), sizesAndAligns[IndexSizes.MAX_WIDTH_CODIGO_RASTREAMENTO], Font.BOLD, fontSize);
        // Adds a 0.5 mm gap above the tracking line when the numeric code is shown.
        yPos -= (sizeFontCreated(fontCreated) + (Strings.isNullOrEmpty(model.codigoRastreamentoNumerico) ? 0.0 : 0.5));
        if (!model.dataValidade.isEmpty()) {
            fontCreated = draw.string("DATA DE VALIDADE: " + model.dataValidade, xPos, yPos, maxWidth, Font.BOLD, fontSize);
            yPos -= sizeFontCreated(fontCreated);
        }

        if (!model.dataEntrega.isEmpty()) {
            fontCreated = draw.string("DATA DE ENTREGA: " + model.dataEntrega, xPos, yPos, maxWidth, Font.BOLD, fontSize);
            yPos -= sizeFontCreated(fontCreated);
        }

        // setup runs stringsToUpperCase on the model, so the type is lowered here before it is
        // compared with the TipoCodigoDeBarras constants, and an unmatched type draws no barcode.
        // All three types encode the ean13 field at y = heightMm − 10 (43 on the default label),
        // whatever the text layout.
        if (!model.tipoCodigoBarras.isEmpty()) {
            if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
                draw.ean13(model.ean13, sizesAndAligns[IndexSizes.X_EAN], (heightMm - 10.0), sizesAndAligns[IndexSizes.WIDTH_EAN], sizesAndAligns[IndexSizes.HEIGHT_EAN]);
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
                draw.dun14(model.ean13, sizesAndAligns[IndexSizes.X_EAN], (heightMm - 10.0), sizesAndAligns[IndexSizes.WIDTH_EAN], sizesAndAligns[IndexSizes.HEIGHT_EAN]);
            } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
                draw.intercalado2a5(model.ean13, sizesAndAligns[IndexSizes.X_EAN], (heightMm - 10.0), sizesAndAligns[IndexSizes.WIDTH_EAN], sizesAndAligns[IndexSizes.HEIGHT_EAN]);
            }
        }

        // Set on every call, both branches included, so a label once drawn with girar180 returns
        // to 0 when the flag is cleared.
        if (model.isGirar180()) {
            super.setAngleDegrees(180);
        } else {
            super.setAngleDegrees(0);
        }
    }

    private double yCodigoRastreamento(double yPos, double alturaEtiqueta) {
        if (Strings.isNullOrEmpty(model.codigoRastreamentoNumerico) && widthMm < 72.0) {
            return yPos + 0.2;
        } else if (Strings.isNullOrEmpty(model.codigoRastreamentoNumerico) && alturaEtiqueta < 30.0) {
            return yPos + 0.2;
        }
        return yPos;
    }

    /**
     * Converts the font's pixel size to millimetres at the label's dpi so it can move yPos; a null
     * font gives 0.
     */
    private double sizeFontCreated(Font fontCreated) {
        return fontCreated != null ? LabelUtil.pxToMm(dpi, fontCreated.getSize()) : 0.0;
    }

    /**
     * Mutable input for one label, with fluent setters that return this. The constructor runs
     * setup() before any field is read.
     */
    public static class Model {
        private String textoProduto;
        private String nomeEmpresa;
        private String nomeOrigem;
        private String municipioOrigem;
        private String ufOrigem;
        private String complemento;
        /**
         * Starts as an empty Embalagem; the packaging setters below write into whichever object
         * this field holds.
         */
        private Embalagem embalagem = new Embalagem();
        private String ufFornecedor;
        private String municipioFornecedor;
        private String dataEntrega;
        private String dataValidade;
        private String urlQrCode;
        private String codigoRastreamento;
        private String codigoRastreamentoNumerico;
        private String site;
        private String tipoCodigoBarras;
        private String ean13;

        private boolean girar180;
        private boolean containsLogo;
        /**
         * Width, height and logo height in mm are kept as text and parsed by the label
         * constructor; empty values keep the label's defaults.
         */
        private String largura;
        private String altura;
        private String alturaLogo;

        /**
         * The pixel density handed to the label; 203 dpi unless it is set.
         */
        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * Nulls are emptied first because the site check would throw on a null site. The default
         * site is filled in before the upper-case pass, so the default goes through that pass too.
         * Returns this so the constructor can chain the call.
         */
        public Model setup() {
            LabelUtil.nullStringsToEmpty(this);

            if (site.isEmpty()) {
                site = "www.rastreamento.example";
            }

            LabelUtil.stringsToUpperCase(this);

            return this;
        }

        public String getTextoProduto() {
            return textoProduto;
        }

        public Model setTextoProduto(String textoProduto) {
            this.textoProduto = textoProduto;
            return this;
        }

        public String getNomeOrigem() {
            return nomeOrigem;
        }

        public Model setNomeOrigem(String nomeOrigem) {
            this.nomeOrigem = nomeOrigem;
            return this;
        }

        public String getMunicipioOrigem() {
            return municipioOrigem;
        }

        public Model setMunicipioOrigem(String municipioOrigem) {
            this.municipioOrigem = municipioOrigem;
            return this;
        }

        public String getUfOrigem() {
            return ufOrigem;
        }

        public Model setUfOrigem(String ufOrigem) {
            this.ufOrigem = ufOrigem;
            return this;
        }

        public String getComplemento() {
            return complemento;
        }

        public Model setComplemento(String complemento) {
            this.complemento = complemento;
            return this;
        }

        public String getNomeEmpresa() {
            return nomeEmpresa;
        }

        public Model setNomeEmpresa(String nomeEmpresa) {
            this.nomeEmpresa = nomeEmpresa;
            return this;
        }

        public Embalagem getEmbalagem() {
            return embalagem;
        }

        /**
         * Replaces the packaging object, so values from earlier setNomeEmbalagem, setCapacidade or
         * setUnidade calls are lost; call this before them.
         */
        public Model setEmbalagem(Embalagem embalagem) {
            this.embalagem = embalagem;
            return this;
        }

        public String getNomeEmbalagem() {
            return embalagem.getNomeEmbalagem();
        }

        public Model setNomeEmbalagem(String nomeEmbalagem) {
            this.embalagem.setNomeEmbalagem(nomeEmbalagem);
            return this;
        }

        public String getCapacidade() {
            return embalagem.getCapacidade();
        }

        public Model setCapacidade(String capacidade) {
            this.embalagem.setCapacidade(capacidade);
            return this;
        }

        public String getUnidade() {
            return embalagem.getUnidade();
        }

        public Model setUnidade(String unidade) {
            this.embalagem.setUnidade(unidade);
            return this;
        }

        public String getUfFornecedor() {
            return ufFornecedor;
        }

        public Model setUfFornecedor(String ufFornecedor) {
            this.ufFornecedor = ufFornecedor;
            return this;
        }

        public String getMunicipioFornecedor() {
            return municipioFornecedor;
        }

        public Model setMunicipioFornecedor(String municipioFornecedor) {
            this.municipioFornecedor = municipioFornecedor;
            return this;
        }

        public String getDataEntrega() {
            return dataEntrega;
        }

        public Model setDataEntrega(String dataEntrega) {
            this.dataEntrega = dataEntrega;
            return this;
        }

        public String getUrlQrCode() {
            return urlQrCode;
        }

        public Model setUrlQrCode(String urlQrCode) {
            this.urlQrCode = urlQrCode;
            return this;
        }

        public String getCodigoRastreamentoNumerico() {
            return codigoRastreamentoNumerico;
        }

        public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
            this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
            return this;
        }

        public String getCodigoRastreamento() {
            return codigoRastreamento;
        }

        public Model setCodigoRastreamento(String codigoRastreamento) {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public String getSite() {
            return site;
        }

        public Model setSite(String site) {
            this.site = site;
            return this;
        }

        public boolean isGirar180() {
            return girar180;
        }

        public Model setGirar180(boolean girar180) {
            this.girar180 = girar180;
            return this;
        }

        public boolean isContainsLogo() {
            return containsLogo;
        }

        public Model setContainsLogo(boolean containsLogo) {
            this.containsLogo = containsLogo;
            return this;
        }

        public String getLargura() {
            return largura;
        }

        public Model setLargura(String largura) {
            this.largura = largura;
            return this;
        }

        public String getAltura() {
            return altura;
        }

        public Model setAltura(String altura) {
            this.altura = altura;
            return this;
        }

        public String getAlturaLogo() {
            return alturaLogo;
        }

        public Model setAlturaLogo(String alturaLogo) {
            this.alturaLogo = alturaLogo;
            return this;
        }

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;
            return this;
        }

        public Model setDataValidade(String dataValidade) {
            this.dataValidade = dataValidade;
            return this;
        }

        public Model setTipoCodigoBarras(String tipoCodigoBarras) {
            this.tipoCodigoBarras = tipoCodigoBarras;
            return this;
        }

        public Model setEan13(String ean13) {
            this.ean13 = ean13;
            return this;
        }
    }

    /**
     * Reports the adjusted width (largura less 2 mm), not the raw model value.
     */
    @Override
    protected Double getWidthMm() {
        return widthMm;
    }

    /**
     * Reports the height after the 3 or 4 mm reduction.
     */
    @Override
    protected Double getHeightMm() {
        return heightMm;
    }

    /**
     * Includes the ImpressaoSettings offset when the label is built through that constructor.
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
     * This label always asks to be rotated on print and prints one label per page.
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
