/*
 * Lays out one 113 x 50 mm product label, printed two per page with rotation at print time. It
 * shows supplier data, product text, a QR code, an optional barcode, a tracking code and the
 * applicable dates. A Model is filled through chained setters and normalised by setup() in the
 * constructor, which also formats the document and phone number. draw() then reads the model's
 * fields and places three blocks. The supplier block runs downward from the top left, the product
 * text is centred in the middle, and the tracking block starts at the bottom and runs upward. The
 * ImpressaoSettings constructor adds the printer offsets before it calls initVariables().
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public class Etiqueta50x120x2 extends AbstractDrawableLabel implements DrawableLabel
{
    private final Double widthMm = 113d;

    private final Double heightMm = 50d;

    private Double xOffsetMm = 0.0;

    /**
     * Base vertical offset of -1 mm; the settings constructor adds the printer's y offset to it.
     */
    private Double yOffsetMm = -1.0;

    private final Double xGapMm = 0.0; // gap entre etiquetas em mm (branco entre etiquetas)

    private final Integer etiquetasPagina = 2;

    private final boolean rotateOnPrint = true; // rotaciona no momento da impressão

    private final Model model;

    /**
     * Delegates with false so that initVariables() runs only once, after the printer offsets have
     * been added to the base values.
     */
    public Etiqueta50x120x2( Model model, ImpressaoSettings impressaoSettings )
    {
        this( model, false );

        this.xOffsetMm = this.xOffsetMm + impressaoSettings.getxOffsetMm();
        this.yOffsetMm = this.yOffsetMm + impressaoSettings.getyOffsetMm();
        this.initVariables();
    }

    /**
     * With true, initVariables() runs with the base offsets, before the model is set up and
     * assigned.
     */
    public Etiqueta50x120x2( Model model, Boolean isInitVariables )
    {
        super( model.getDpi() );
        if ( isInitVariables )
        {
            initVariables();
        }

        this.model = model.setup();
    }

    @Override
    public void draw( final Graphics2D graphics, final boolean withRuler )
    {
        Graphics2D g2d = blankLabelCanvas( graphics, withRuler );

        String fontName = "Consolas";

        final LabelDrawGraphicMm draw = new LabelDrawGraphicMm( g2d, this.dpi, fontName );

        // The QR code starts at x = 113 - 22 = 91 mm, right of the 86 mm text columns that begin
        // at x 3, which end at 89 mm.
        draw.qrcode( this.model.urlQrCode, this.widthMm - 22, 5, 20 );

        draw.poweredByNordanoShortFont( this.widthMm - 22.25, 4, 3 );

        // The lower-cased type is compared with each TipoCodigoDeBarras constant, and a type that
        // matches none draws no barcode. Each of the three kinds encodes the ean13 field, and they
        // differ only in x: 64, 58 or 61 mm. All of them sit at y = 50 - 16 = 34 mm.
        if ( !this.model.tipoCodigoBarras.isEmpty() )
        {
            if ( this.model.tipoCodigoBarras.toLowerCase().equals( TipoCodigoDeBarras.EAN_13 ) )
            {
                draw.ean13( this.model.ean13, this.widthMm - 49, this.heightMm - 16, 50, 9 );
            }
            else if ( this.model.tipoCodigoBarras.toLowerCase().equals( TipoCodigoDeBarras.DUN_14 ) )
            {
                draw.dun14( this.model.ean13, this.widthMm - 55, this.heightMm - 16, 50, 9 );
            }
            else if ( this.model.tipoCodigoBarras.toLowerCase().equals( TipoCodigoDeBarras.INTERCALADO_2_A_5 ) )
            {
                draw.intercalado2a5( this.model.ean13, this.widthMm - 52, this.heightMm - 16, 50, 9 );
            }
        }

        // When a logo is present the supplier column moves right by the logo width and narrows by
        // the same amount, so its right edge stays at 3 + 86 = 89 mm.
        int espacoPorMenosLogo = 0;
        if ( this.model.containsLogo )
        {
            espacoPorMenosLogo = EtiquetaConstants.LARGURA_LOGO_CLIENTE_MM;
        }

        int coluna = 3 + espacoPorMenosLogo, larguraColuna = 86 - espacoPorMenosLogo;
        int linha = 2;
        // linha is advanced before each use, so rows land at y 6, 9 and 12. The optional rows then
        // take 15, 18 and 22, and each skipped row lets the rows after it move up.
        draw.string( this.model.nomeEmpresa, coluna, linha += 4, larguraColuna, Font.BOLD, 4 );
        draw.enderecoString(this.model.logradouroFornecedor, this.model.numeroFornecedor, this.model.complementoFornecedor, this.model.bairroFornecedor, coluna, linha += 3, larguraColuna, Font.BOLD, 3, 2.5);
        draw.string( this.model.localizacaoFornecedor, coluna, linha += 3, larguraColuna, Font.BOLD, 3 );

        if ( !this.model.documentoFornecedor.isEmpty() )
        {
            // The prefix depends on documentoIsCpf, which setup() derived from the raw document
            // before formatting it.
            draw.string( (this.model.documentoIsCpf ? "CPF: " : "CNPJ: ") + this.model.documentoFornecedor, coluna, linha += 3, larguraColuna, Font.BOLD, 3 );
        }

        if ( !this.model.telefone.isEmpty() )
        {
            draw.string( "TELEFONE: " + this.model.telefone, coluna, linha += 3, larguraColuna, Font.BOLD, 3 );
        }

        if ( !this.model.codigoFornecedor.isEmpty() )
        {
            draw.string( "CÓDIGO DO FORNECEDOR: " + this.model.codigoFornecedor, coluna + 0, linha += 4, larguraColuna, Font.BOLD, 4 );
        }

        // Reset to the full column, because the product block below is never shifted for the logo.
        coluna = 3;
        larguraColuna = 86;
        linha = 20;

        // The horizontal scale of 0.8 applies only to the two centred product lines, which fall at
        // y 27 and 31. The scale is restored to 1 right after them, so later text is not squeezed.
        draw.setToScale( 0.8, 1 );

        draw.centeredString( this.model.textoProduto, coluna, linha += 7, larguraColuna, Font.BOLD, 7 );
        draw.centeredString( complementoEEmbalagem(this.model), coluna, linha += 5 - 1, larguraColuna, Font.BOLD, 5 - 0);

        draw.setToScale( 1D, 1D );

        // The tracking block is built from the bottom up. The code sits at y 47, the site at 44,
        // and each date that is present takes the next row 3 mm higher.
        linha = 47;

        String codigoRastreamentoImprimir = this.model.codigoRastreamento;
        // Adds the numeric code in parentheses when present; for example, codes "ABC" and "123"
        // print "ABC (123)".
        if ( !Strings.isNullOrEmpty( this.model.codigoRastreamentoNumerico ) )
        {
            codigoRastreamentoImprimir = String.format( "%s (%s)", this.model.codigoRastreamento,
                this.model.codigoRastreamentoNumerico );
        }

        draw.string( "CÓD RASTREAMENTO: ", coluna, linha, 30, Font.BOLD, 3 );
        // The value starts 28 mm right of the label text, at x 31.
        draw.string( codigoRastreamentoImprimir, coluna + 28, linha, larguraColuna, Font.BOLD, 4 );

        String site = "RASTREIE EM: " + this.model.site;
        draw.string( site, coluna, linha -= 3, larguraColuna - 22, Font.BOLD, 3 );

        larguraColuna = 80;

        if ( !this.model.dataValidade.isEmpty() )
        {
            draw.string( "DATA DE VALIDADE: " + this.model.dataValidade, coluna, linha -= 3, larguraColuna, Font.BOLD, 3 );
        }

        if ( !this.model.dataEntrega.isEmpty() )
        {
            draw.string( "DATA DE ENTREGA: "+this.model.dataEntrega, coluna, linha -= 3, larguraColuna, Font.BOLD, 3 );
        }

        // Only the first non-empty date among fabrication, packing and production is printed, in
        // that order of priority.
        if ( !this.model.dataFabricacao.isEmpty() )
        {
            draw.string( "DATA DE FABRICAÇÃO: " + this.model.dataFabricacao, coluna, linha -= 3, larguraColuna, Font.BOLD, 3 );
        }
        else if ( !this.model.dataEmbalagem.isEmpty() )
        {
            draw.string( "DATA DE EMBALAGEM: " + this.model.dataEmbalagem, coluna, linha -= 3, larguraColuna, Font.BOLD, 3 );
        }
        else if ( !this.model.dataProducao.isEmpty() )
        {
            draw.string( "DATA DE PRODUÇÃO: " + this.model.dataProducao, coluna, linha -= 3, larguraColuna, Font.BOLD, 3 );
        }

        // Runs after every element is drawn, so the angle set here does not affect the drawing
        // calls above it.
        if ( this.model.isGirar180() )
        {
            super.setAngleDegrees( 90 );
        }
    }

    // Junta complemento e texto da embalagem, separados por " - " quando ambos existem
    private String complementoEEmbalagem( Model model )
    {
        String complementoTexto = model.complemento;
        String embalagenTexto = model.getEmbalagem().getTextoEmbalagem();
        // With complement "X" and packaging text "1 KG" the result is "X - 1 KG". When either one
        // is empty, the two are joined with no separator.
        if ( !Strings.isNullOrEmpty( complementoTexto ) && !Strings.isNullOrEmpty( embalagenTexto ) )
        {
            complementoTexto = complementoTexto + " - ";
        }

        return complementoTexto + model.getEmbalagem().getTextoEmbalagem();
    }

    public static class Model
    {
        private boolean containsLogo;

        private String urlQrCode;

        private String nomeEmpresa;

        private String logradouroFornecedor;

        private String numeroFornecedor;

        private String complementoFornecedor;

        private String bairroFornecedor;

        private String localizacaoFornecedor;

        private boolean documentoIsCpf;

        private String documentoFornecedor;

        private String telefone;

        private String codigoFornecedor;

        private String textoProduto;

        private String dataFabricacao;

        private String dataEmbalagem;

        private String dataValidade;

        private String dataEntrega;

        private String dataProducao;

        private String codigoRastreamento;

        private String codigoRastreamentoNumerico;

        private String tipoCodigoBarras;

        private String ean13;

        private String site;

        private String complemento;

        private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

        private boolean girar180 = false;

        private Embalagem embalagem = new Embalagem();

        /**
         * Converts null strings to empty ones first, because the checks below and in draw() call
         * isEmpty() directly.
         */
        private Model setup()
        {
            LabelUtil.nullStringsToEmpty( this );

            if ( !documentoFornecedor.isEmpty() )
            {
                // The CPF test runs on the raw document before formatarDocumento changes it.
                documentoIsCpf = LabelUtil.isCPF( documentoFornecedor );

                documentoFornecedor = LabelUtil.formatarDocumento( documentoFornecedor );
            }

            if ( !telefone.isEmpty() )
            {
                // Only a non-empty phone number is formatted, so an empty one stays empty and its
                // row is skipped in draw().
                this.telefone = LabelUtil.formatarTelefone( this.telefone );
            }

            if ( site.isEmpty() )
            {
                site = "www.nordano.com.br";
            }

            // Runs last, so the default site and the formatted document and phone number are
            // upper-cased as well.
            LabelUtil.stringsToUpperCase( this );

            return this;
        }

        public String getDataProducao()
        {
            return dataProducao;
        }

        public Model setDataProducao( String dataProducao )
        {
            this.dataProducao = dataProducao;
            return this;
        }

        public Model setLogradouroFornecedor( String logradouroFornecedor )
        {
            this.logradouroFornecedor = logradouroFornecedor;
            return this;
        }

        public Model setNumeroFornecedor( String numeroFornecedor )
        {
            this.numeroFornecedor = numeroFornecedor;
            return this;
        }

        public Model setComplementoFornecedor( String complementoFornecedor )
        {
            this.complementoFornecedor = complementoFornecedor;
            return this;
        }

        public Model setBairroFornecedor( String bairroFornecedor )
        {
            this.bairroFornecedor = bairroFornecedor;
            return this;
        }

        public Model setContainsLogo( boolean containsLogo )
        {
            this.containsLogo = containsLogo;
            return this;
        }

        public Model setUrlQrCode( String urlQrCode )
        {
            this.urlQrCode = urlQrCode;
            return this;
        }

        public Model setNomeEmpresa( String nomeEmpresa )
        {
            this.nomeEmpresa = nomeEmpresa;
            return this;
        }

        public Model setLocalizacaoFornecedor( String localizacaoFornecedor )
        {
            this.localizacaoFornecedor = localizacaoFornecedor;
            return this;
        }

        public Model setDocumentoFornecedor( String documentoFornecedor )
        {
            this.documentoFornecedor = documentoFornecedor;
            return this;
        }

        public Model setTelefone( String telefone )
        {
            this.telefone = telefone;
            return this;
        }

        public Model setCodigoFornecedor( String codigoFornecedor )
        {
            this.codigoFornecedor = codigoFornecedor;
            return this;
        }

        public Model setTextoProduto( String textoProduto )
        {
            this.textoProduto = textoProduto;
            return this;
        }

        public Model setDataFabricacao( String dataFabricacao )
        {
            this.dataFabricacao = dataFabricacao;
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

        public Model setDataEntrega( String dataEntrega )
        {
            this.dataEntrega = dataEntrega;
            return this;
        }

        public Model setCodigoRastreamento( String codigoRastreamento )
        {
            this.codigoRastreamento = codigoRastreamento;
            return this;
        }

        public Model setCodigoRastreamentoNumerico( String codigoRastreamentoNumerico )
        {
            this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
            return this;
        }

        public Model setEan13( String ean13 )
        {
            this.ean13 = ean13;
            return this;
        }

        public Model setSite( String site )
        {
            this.site = site;
            return this;
        }

        /**
         * The three packaging setters write into the embedded Embalagem, whose combined text is
         * read by complementoEEmbalagem during drawing.
         */
        public Model setNomeEmbalagem( String nomeEmbalagem )
        {
            this.embalagem.setNomeEmbalagem( nomeEmbalagem );
            return this;
        }

        public Model setCapacidade( String capacidade )
        {
            this.embalagem.setCapacidade( capacidade );
            return this;
        }

        public Model setUnidade( String unidade )
        {
            this.embalagem.setUnidade( unidade );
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

        public String getTipoCodigoBarras()
        {
            return tipoCodigoBarras;
        }

        public Model setTipoCodigoBarras( String tipoCodigoBarras )
        {
            this.tipoCodigoBarras = tipoCodigoBarras;
            return this;
        }

        public boolean isGirar180()
        {
            return girar180;
        }

        public Model setGirar180( boolean girar180 )
        {
            this.girar180 = girar180;
            return this;
        }

        public Embalagem getEmbalagem()
        {
            return embalagem;
        }

        public String getComplemento()
        {
            return complemento;
        }

        /**
         * This setter returns nothing, so unlike the other setters it cannot be used inside a call
         * chain.
         */
        public void setComplemento( String complemento )
        {
            this.complemento = complemento;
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
        return widthMm;
    }

    @Override
    protected Double getHeightMm()
    {
        return heightMm;
    }

    @Override
    protected Double getXOffsetMm()
    {
        return xOffsetMm;
    }

    @Override
    protected Double getYOffsetMm()
    {
        return yOffsetMm;
    }

    @Override
    protected Double getXGapMm()
    {
        return this.xGapMm;
    }

    @Override
    public boolean rotateOnPrint()
    {
        return rotateOnPrint;
    }
}
