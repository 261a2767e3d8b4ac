/*
 * Lays out one 40 x 30 mm traceability label, printed two per page, that carries a QR code, a
 * short credit mark, a tracking code, up to two dates and a tracking site. A Model is filled
 * through chained setters and normalised once by setup() in the constructor, and draw() then reads
 * its fields directly. The constructor that takes ImpressaoSettings adds the printer's offsets to
 * the base offsets before it calls initVariables(). The getters hand the fixed size, offsets, gap,
 * per-page count and rotation flag to AbstractDrawableLabel.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;

public class Etiqueta30x40x2 extends AbstractDrawableLabel implements DrawableLabel
{
    private final Double widthMm = 40.0;

    private final Double heightMm = 30.0;

    /**
     * Not final, because the settings constructor adds the printer's x offset to this base of 0
     * mm.
     */
    private Double xOffsetMm = 0.0;

    private Double yOffsetMm = 0.0;

    private final Double xGapMm = 5.0;

    private final Integer etiquetasPagina = 2;

    private final boolean rotateOnPrint = false;

    private final Model model;

    /**
     * Delegates with false so that initVariables() is not run before the printer offsets are
     * added; it then runs once, after both offsets already include the settings values.
     */
    public Etiqueta30x40x2( Model model, ImpressaoSettings impressaoSettings )
    {
        this( model, false );

        this.xOffsetMm = this.xOffsetMm + impressaoSettings.getxOffsetMm();
        this.yOffsetMm = this.yOffsetMm + impressaoSettings.getyOffsetMm();

        this.initVariables();
    }

    /**
     * With true, initVariables() runs before the model is assigned, while the offsets still hold
     * their base values.
     */
    public Etiqueta30x40x2( Model model, Boolean isInitVariables )
    {
        super( model.getDpi() );
        if ( isInitVariables )
        {
            initVariables();
        }

        // setup() mutates and returns the same Model, so the caller's instance is normalised as
        // well.
        this.model = model.setup();
    }

    /*
    POWERED BY PARI PASSU  // LOGO

    URL APP   // QRCODE

    COD. RASTREAMENTO
    9514220407@4425
    DATA FABRICAÇÃO
    00/00/000
    DATA EMBALAGEM
    00/00/0000
    DATA VALIDADE
    00/00/0000

    RASTREIE EM
    SITE

     */
    @Override
    public void draw( final Graphics2D graphics, final boolean withRuler )
    {
        Graphics2D g2d = blankLabelCanvas( graphics, withRuler );

        String fontName = "Consolas";

        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm( g2d, this.dpi, fontName );

        // The QR code starts at x = 40 - 15 = 25 mm, just right of the text column, which ends at
        // 2 + 22.5 = 24.5 mm.
        draw.qrcode( this.model.urlQrCode, this.widthMm - 15d, 5.5, 13d );

        draw.poweredByNordanoShort( this.widthMm - 14.5, 5 );

        double xPos = 2, xMaxWidth = 22.5;
        double yPos = 2;

        double textSize = 2.5;
        double valueTextSize = 3;

        draw.string( "COD RASTREAMENTO", xPos, yPos + 3, xMaxWidth, Font.BOLD, textSize );
        draw.string( this.model.codigoRastreamento, xPos, yPos + 5, xMaxWidth, Font.BOLD, 2.6 );
        // Only one date fills the slot at y 12 and 14.5: the fabrication date when present,
        // otherwise the packing date, otherwise nothing.
        if ( !this.model.dataFabricacao.isEmpty() )
        {
            draw.string( "DATA FABRICAÇÃO", xPos, yPos + 10, xMaxWidth, Font.BOLD, textSize );
            draw.string( this.model.dataFabricacao, xPos, yPos + 12.5, xMaxWidth, Font.BOLD, valueTextSize );
        }
        else if ( !this.model.dataEmbalagem.isEmpty() )
        {
            draw.string( "DATA EMBALAGEM", xPos, yPos + 10, xMaxWidth, Font.BOLD, textSize );
            draw.string( this.model.dataEmbalagem, xPos, yPos + 12.5, xMaxWidth, Font.BOLD, valueTextSize );
        }
        if ( !this.model.dataValidade.isEmpty() )
        {
            draw.string( "DATA DE VALIDADE", xPos, yPos + 15, xMaxWidth, Font.BOLD, textSize );
            draw.string( this.model.dataValidade, xPos, yPos + 17.5, xMaxWidth, Font.BOLD, valueTextSize );
        }
        // The last two rows, at y 24 and 26, may use 40 - 4 = 36 mm, which is wider than the 22.5
        // mm column that runs beside the QR code.
        xMaxWidth = this.widthMm - 4;

        draw.string( "RASTREIE EM", xPos, yPos + 22, xMaxWidth, Font.BOLD, textSize );
        draw.string( this.model.site, xPos, yPos + 24, xMaxWidth, Font.BOLD, textSize );
    }

    public static class Model
    {
        private String urlQrCode;

        private String dataEmbalagem;

        private String dataFabricacao;

        private String dataValidade;

        private String codigoRastreamento;

        private String site;

        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        /**
         * The draw method calls isEmpty() on these strings without a null check, so this
         * normalisation must run first.
         */
        private Model setup()
        {
            LabelUtil.nullStringsToEmpty( this );

            // The default site is set before the upper-case pass, so it is printed in upper case
            // as well.
            if ( site.isEmpty() )
            {
                site = "www.nordano.com.br";
            }

            LabelUtil.stringsToUpperCase( this );

            return this;
        }

        public LabelDraw.EnumPixelReference getDpi()
        {
            return dpi;
        }

        public Model setDpi( LabelDraw.EnumPixelReference dpi )
        {
            this.dpi = dpi;
            return this;
        }

        public Model setDataEmbalagem( String dataEmbalagem )
        {
            this.dataEmbalagem = dataEmbalagem;
            return this;
        }

        public Model setDataValidade( String dataValidade )
        {
            this.dataValidade = dataValidade;
            return this;
        }

        public Model setCodigoRastreamento( String codigoRastreamento )
        {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public Model setUrlQrCode( String urlQrCode )
        {
            this.urlQrCode = urlQrCode;
            return this;
        }

        public Model setSite( String site )
        {
            this.site = site;
            return this;
        }

        public Model setDataFabricacao( String dataFabricacao )
        {
            this.dataFabricacao = dataFabricacao;
            return this;
        }
    }

    @Override
    public int getEtiquetasPorPagina()
    {
        return this.etiquetasPagina;
    }

    @Override
    protected Double getWidthMm()
    {
        return this.widthMm;
    }

    @Override
    protected Double getHeightMm()
    {
        return this.heightMm;
    }

    @Override
    protected Double getXOffsetMm()
    {
        return this.xOffsetMm;
    }

    @Override
    protected Double getYOffsetMm()
    {
        return this.yOffsetMm;
    }

    @Override
    protected Double getXGapMm()
    {
        return this.xGapMm;
    }

    @Override
    public boolean rotateOnPrint()
    {
        return this.rotateOnPrint;
    }
}
