/*
 * Draws one label of 85 x 53 mm per page, holding a QR code, a vertical credit line, destination
 * and origin text, centred product and packaging text, and dates with tracking data. The nested
 * Model is filled through chained setters and prepared by setup inside the constructor, before any
 * initVariables call. draw chooses the QR size, the font sizes and the vertical spacing according
 * to whether a logo is present, then moves a running yPos down the label. The width, height and
 * logo height are static and non-final, so every instance shares them. Each draw sets the rotation
 * angle explicitly to 0 or 180 degrees.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * One 85 x 53 mm label per page. With a logo, content starts at heightLogoMm (23 mm); without one,
 * it starts at 3 mm.
 */
public class Etiqueta85x55x1 extends AbstractDrawableLabel implements DrawableLabel{

    // DADOS DA ETIQUETA
    private static Double widthMm = 85.0;
    private static Double heightMm = 53.0;

    /**
     * SETA A POSICAO INICIAL DE DESENHO DA ETIQUETA RELATIVA A REGUA, CASO NECESSÁRIO
     */
    private Double xOffsetMm = 0.0;
    /**
     * Not final, because the settings constructor adds the printer's offsets to these zero
     * defaults.
     */
    private Double yOffsetMm = 0.0;
    private final Double xGapMm  = 0.0;
    private final Integer etiquetasPagina = 1;

    private final boolean rotateOnPrint = true;

    private Model model;
    /**
     * The height reserved at the top for a logo, where drawing starts when the model has one.
     */
    private static Double heightLogoMm = 23.0;

    public Etiqueta85x55x1(Model model, ImpressaoSettings impressaoSettings) {
        this(model, false);
        this.xOffsetMm += impressaoSettings.getxOffsetMm();
        this.yOffsetMm += impressaoSettings.getyOffsetMm();
        // initVariables runs only after the print settings' offsets have been added.
        this.initVariables();
    }

    public Etiqueta85x55x1(Model model, Boolean isInitVariables){
        super(model.dpi);
        // Unlike the other label, the model is prepared here before initVariables is called.
        this.model = model.setup();
        if (isInitVariables)
            this.initVariables();
    }

    @Override
    public void draw(Graphics2D g2d, boolean withRuler) {
        final Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);

        final String fontName = "Consolas";
        // With a logo, the content starts below the 23 mm logo area and uses a smaller 11 mm QR
        // code. Without one, it starts at y = 3 with a 14 mm QR code at x = 66 instead of 69.
        double yPos = (model.containsLogo) ? heightLogoMm : 3;
        double maxWidth = widthMm - 4;

	    double mmQrcode = (model.containsLogo) ? 11 : 14;
        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, super.dpi, fontName);

	    double positionX_logo = (model.containsLogo) ? widthMm - 16 : widthMm - 19;

	    draw.qrcode(
			    model.urlQrCode,
				positionX_logo,
			    yPos,
			    mmQrcode
	    );

	    double fonteByNordano = (model.containsLogo) ? 1.7 : 2.1;
        // The credit text is drawn at 90 degrees at x = 80.5, along the right edge, in 1.7 mm type
        // with a logo or 2.1 mm type without.
        draw.rotatedString(
                "BY ACMETRACE",
                widthMm - 4.5,
                yPos,
                maxWidth, 90.0, Font.BOLD, fonteByNordano
        );

        /*
         * Inicio da Fonte Local
         */
        double fontSize = 3.0;
        double xPos = 3.0;
	    // The width taken up by the QR code and the credit column, which is removed from the text
	    // width. Without a logo it is 14 + 2.1 + 3 = 19.1, leaving 81 - 19.1 = 61.9 mm for the
	    // destination and origin lines.
	    double subMaxWidthQrcode = mmQrcode + fonteByNordano + 3.0;
        if (!model.nomeDestino.isEmpty()){
            draw.string(model.nomeDestino , xPos, (yPos += fontSize), maxWidth - subMaxWidthQrcode, Font.BOLD, fontSize);
        }

        // The line is printed if either the town or the state is present, so one missing part
        // leaves an empty side of the " - ".
        if (!model.municipioProdutor.isEmpty() || !model.ufProdutor.isEmpty()) {
            draw.string(
                    "ORIGEM: " + model.municipioProdutor + " - " + model.ufProdutor,
                    xPos, (yPos += fontSize), maxWidth - subMaxWidthQrcode, Font.BOLD, fontSize
            );
        }

	    double paddingProdutoAndEmbalagem = 4.0;
	    // Pushes the product text below the QR code. With a logo the offset is 11 - 0.5 - 3 = 7.5,
	    // plus 3 when there is no destination or plus 1 otherwise (10.5 or 8.5). Without a logo it
	    // is 14 + 4 + 1 = 19.
	    double offsetQrCode = ((model.containsLogo) ? (mmQrcode - 0.5 - fontSize) : (mmQrcode + paddingProdutoAndEmbalagem));
	    offsetQrCode += ((model.nomeDestino.isEmpty() && model.containsLogo) ? 3.0 : 1.0);

        // Without a logo but with both upper lines, yPos runs 3, 6, 9 and then 28 for the 4 mm
        // product text, with the packaging at 31. With a logo, the same lines give 37.5 and 40.5.
        yPos += offsetQrCode;
        draw.centeredString(model.textoProduto, xPos , yPos, maxWidth, Font.BOLD, fontSize + 1);
        draw.centeredString(model.embalagem.getTextoEmbalagem(), xPos , yPos += fontSize, maxWidth, Font.BOLD, fontSize);

        // Without a logo it adds a 7 mm gap and uses 3 mm type, so the dates and tracking rows end
        // at 41, 44, 47 and 50. With a logo it adds 1 mm and uses 2 mm type, ending at 43.5, 45.5,
        // 47.5 and 49.5, which keeps both layouts inside the 53 mm height.
        yPos += (model.containsLogo) ? 1.0 : paddingProdutoAndEmbalagem + 3.0;
        double sizeFonteSite = (model.containsLogo) ? fontSize - 1.0 : fontSize;

        if (!model.dataEntrega.isEmpty()) {
            draw.string("DATA DE ENTREGA: " + model.dataEntrega, xPos, (yPos +=  sizeFonteSite), maxWidth, Font.BOLD, sizeFonteSite);
        }

        if (!model.dataValidade.isEmpty()){
            draw.string("DATA DE VALIDADE: " + model.dataValidade, xPos, (yPos += sizeFonteSite), maxWidth, Font.BOLD, sizeFonteSite);
        }

        String codigoRastreamento = model.codigoRastreamento;

        // Appends the numeric code in parentheses when it is present, for example "ABC123
        // (987654)".
        if ((!Strings.isNullOrEmpty(model.codigoRastreamentoNumerico))){
            codigoRastreamento = String.format("%s (%s)", codigoRastreamento, model.codigoRastreamentoNumerico);
        }

        // These last two rows are 5 mm narrower than the full text width, giving 76 mm.
        draw.string("CÓD RASTREAMENTO: " + codigoRastreamento, xPos, (yPos += sizeFonteSite), maxWidth - 5, Font.BOLD, sizeFonteSite);
        draw.string("RASTREIE EM: " + model.site, xPos , (yPos  += sizeFonteSite), maxWidth - 5, Font.BOLD, sizeFonteSite);

        // Both branches set the angle, so a label drawn earlier with a different flag does not
        // carry its rotation over.
        if (model.isGirar180()){
            super.setAngleDegrees(180);
        } else {
            super.setAngleDegrees(0);
        }
    }

    /**
     * Representa os dados de uma etiqueta 85x55
     */
    public static class Model {
        private String textoProduto;
        private String nomeDestino;

        private Embalagem embalagem = new Embalagem();

        private String ufProdutor;
        private String municipioProdutor;

        private String dataEntrega;
        private String dataValidade;
        private String urlQrCode;
        private String codigoRastreamento;
        private String codigoRastreamentoNumerico;
        private String site;
        private boolean girar180;
        private boolean containsLogo;

        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        public Model() {
        }

        /**
         * Null strings are made empty before the site check, and an empty site gets a fixed
         * default address. Uppercasing runs last so that the default is uppercased too. Returns
         * the same instance for the constructor to keep.
         */
        public Model setup(){
            LabelUtil.nullStringsToEmpty(this);

            if (site.isEmpty()) {
                site = "www.acmetrace.example";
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

        public String getNomeDestino() {
            return nomeDestino;
        }

        public Model setNomeDestino(String nomeDestino) {
            this.nomeDestino = nomeDestino;
            return this;
        }

        public Embalagem getEmbalagem() {
            return embalagem;
        }

        /**
         * Replaces the whole Embalagem, so any packaging name, capacity or unit set before this
         * call is lost.
         */
        public Model setEmbalagem(Embalagem embalagem) {
            this.embalagem = embalagem;
            return this;
        }

        public String getNomeEmbalagem() {
            return this.embalagem.getNomeEmbalagem();
        }

        public Model setNomeEmbalagem(String nomeEmbalagem) {
            this.embalagem.setNomeEmbalagem(nomeEmbalagem);
            return this;
        }

        public String getCapacidade() {
            return this.embalagem.getCapacidade();
        }

        public Model setCapacidade(String capacidade) {
            this.embalagem.setCapacidade(capacidade);
            return this;
        }

        public String getUnidade() {
            return this.embalagem.getUnidade();
        }

        public Model setUnidade(String unidade) {
            this.embalagem.setUnidade(unidade);
            return this;
        }

        public String getUfProdutor() {
            return ufProdutor;
        }

        public Model setUfProdutor(String ufProdutor) {
            this.ufProdutor = ufProdutor;
            return this;
        }

        public String getMunicipioProdutor() {
            return municipioProdutor;
        }

        public Model setMunicipioProdutor(String municipioProdutor) {
            this.municipioProdutor = municipioProdutor;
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

        public Model setDataValidade(String dataValidade) {
            this.dataValidade = dataValidade;
            return this;
        }

        public LabelDraw.EnumPixelReference getDpi() {
            return dpi;
        }

        public Model setDpi(LabelDraw.EnumPixelReference dpi) {
            this.dpi = dpi;
            return this;
        }


    }

    /**
     * These overrides hand the shared static size, the adjusted offsets, the gap, the rotation
     * flag and the count of one label per page to AbstractDrawableLabel.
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
        return etiquetasPagina;
    }
}
