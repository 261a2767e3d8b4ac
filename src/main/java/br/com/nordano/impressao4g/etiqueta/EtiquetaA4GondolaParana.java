/*
 * Renders one full-page 275 x 200 mm label, rotated on print, from a Model with product text,
 * location, company names, document and tracking data. The constructor passes the model's dpi to
 * the base class, then replaces the model with the result of setup(), and only afterwards runs
 * initVariables() if asked. draw() stacks a centred header by advancing a running y position in
 * millimetres, then places a footer at fixed positions with the tracking code, the tracking site
 * and a QR code. The getters hand the fixed page geometry to AbstractDrawableLabel.
 */
package br.com.nordano.impressao4g.etiqueta;

import static br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference.DPI_400_A4;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.formatarDocumento;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.isCPF;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.nullStringsToEmpty;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.shortSite;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.stringsToUpperCase;

import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;

import com.google.common.io.Resources;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

public class EtiquetaA4GondolaParana extends AbstractDrawableLabel implements DrawableLabel {

  /**
   * Page size in millimetres, returned through getWidthMm/getHeightMm; draw() also uses widthMm
   * directly to limit line widths and to place the QR code.
   */
  private final Double widthMm = 275D;
  private final Double heightMm = 200D;
  private final Double xOffsetMm = 0D;
  private final Double yOffsetMm = 0D;
  private final Double xGapMm = 2.5D;
  private final Integer etiquetasPagina = 1;
  private final boolean rotateOnPrint = true;
  private final Model model;

  public EtiquetaA4GondolaParana(final Model model, final Boolean isInitVariables) {
    // The dpi is read before setup() runs; setup() changes the model in place and returns the same
    // instance.
    super(model.getDpi());
    this.model = model.setup();
    // initVariables() runs only on request, and only after the model has been normalised.
    if (isInitVariables)
      this.initVariables();
  }

  @Override
  public void draw(final Graphics2D graphics, final boolean withRuler) {

    final Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

    final String fontName = "Telegrama";

    final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);

    try {
      // Guava's Resources.getResource throws IllegalArgumentException when the image is not on the
      // classpath; only an IOException while reading it is caught, printed, and drawing goes on
      // without the border.
      final Image borda = ImageIO.read(Resources.getResource("img/etiqueta_parana_a4_borda.png"));
      // The border is stretched over the pixel canvas inset by 20 px on every side, so 40 px come
      // off each dimension.
      int w = widthPx - 40;
      int h = heightPx - 40;
      graphics.drawImage(borda, 20, 20, w, h, null);
    } catch (final IOException ex) {
      ex.printStackTrace();
    }

    double xPos = 14;
    double maxWidth = widthMm - 20D;
    double yPos = 25;
    double fontSizeName = 18;
    double fontSizeValue = 11;
    double espaco = 6D;

    // addLinebreaks with 24 splits the title into lines joined by newline characters, which the
    // loop below draws one by one.
    final String textoTitulo = LabelUtil.addLinebreaks(model.textoProdutoComplemento, 24);

    for (final String line : textoTitulo.split("\n")) {
      // Each title line moves yPos down by its font size before drawing: starting at 25, the first
      // line sits at 43 and a second line at 61.
      draw.centeredString(line, xPos, yPos += fontSizeName, maxWidth, Font.BOLD, fontSizeName);
    }

    maxWidth = widthMm - 30D;

    // With a one-line title this takes yPos from 43 to 63.5; if municipio or estado is empty, that
    // slot stays blank but is still used.
    yPos += fontSizeName + 2.5;
    if (!model.municipio.isEmpty() && !model.estado.isEmpty()) {
      draw.centeredString(model.municipio + " - " + model.estado, xPos, yPos, maxWidth, Font.PLAIN, fontSizeValue);
    }

    // A wrapped title already took extra height, so the gap before the names shrinks from 32 (11 +
    // 6 × 3.5) to 17 (11 + 6).
    final double middleBreak =
        textoTitulo.contains("\n") ? fontSizeValue + espaco : fontSizeValue + (espaco * 3.5);

    if (!model.nomeEmpresa.equals(model.razaoSocial)) {
      draw.centeredString(model.razaoSocial, xPos, yPos += middleBreak, maxWidth, Font.PLAIN, fontSizeValue);
    }

    // When both names match, only nomeEmpresa is printed, and this jump of 32 takes the place of
    // the skipped line; with a one-line title nomeEmpresa lands at 112.5 in both branches (63.5 +
    // 32 + 17).
    if (model.nomeEmpresa.equals(model.razaoSocial)) {
      yPos += fontSizeValue + (espaco * 3.5);
    }
    yPos += fontSizeValue + espaco;
    draw.centeredString(model.nomeEmpresa, xPos, yPos, maxWidth, Font.PLAIN, fontSizeValue);
    yPos += fontSizeValue + espaco;
    // documentoIsCpf stays false when no document was given, so the prefix then reads CNPJ.
    draw.centeredString((model.documentoIsCpf ? "CPF: " : "CNPJ: ") + model.documentoFornecedor, xPos, yPos, maxWidth,
        Font.PLAIN, fontSizeValue);

    /* FOOTER */
    maxWidth = widthMm - 61D;
    // Footer positions do not depend on the header height: the tracking code goes at 165 and the
    // site at 177 (153, plus 12 for each line).
    xPos = 14;
    yPos = 153;
    fontSizeValue = 7;
    espaco = 5;

    draw.poweredByNordanoA4(widthMm - 48D, 145D);
    // Drawn at x = 227 (275 − 48) with size 33, one millimetre below the powered-by mark.
    draw.qrcode(model.urlQrCode, widthMm - 48D, 146D, 33D);

    yPos += fontSizeValue + espaco;
    draw.string("CÓD. RASTREAMENTO: " + model.codigoRastreamento, xPos, yPos, maxWidth, Font.PLAIN, fontSizeValue);

    yPos += fontSizeValue + espaco;
    draw.string("RASTREIE EM " + model.site, xPos, yPos, maxWidth, Font.PLAIN, fontSizeValue);
  }

  public static class Model {

    private String urlQrCode;
    private String textoProdutoComplemento;
    public String razaoSocial;
    private String nomeEmpresa;
    private String estado;
    private String municipio;
    private boolean documentoIsCpf;
    private String documentoFornecedor;
    private String codigoRastreamento;
    private String site;

    /**
     * Used by the constructor when setDpi was never called.
     */
    private EnumPixelReference dpi = DPI_400_A4;

    /**
     * Order matters: nulls become empty strings first, so the isEmpty checks below can run; the
     * document type is decided from the raw value; upper-casing comes last, so the formatted
     * document and the shortened site are upper-cased too.
     */
    private Model setup() {
      // 0) NULLS
      nullStringsToEmpty(this);

      // 1) DOCUMENTOS
      if (!documentoFornecedor.isEmpty()) {
        documentoIsCpf = isCPF(documentoFornecedor);
        // isCPF sees the unformatted value, before formatarDocumento changes it.
        documentoFornecedor = formatarDocumento(documentoFornecedor);
      }

      // An empty site gets a default, and shortSite is then applied to both the given site and the
      // default.
      if (site.isEmpty())
        site = "www.rastreio.example";

      site = shortSite(site);

      // Em caixa alta
      stringsToUpperCase(this);
      return this;
    }

    public Model setCodigoRastreamento(final String codigoRastreamento) {
      this.codigoRastreamento = codigoRastreamento;
      return this;
    }

    public Model setUrlQrCode(final String urlQrCode) {
      this.urlQrCode = urlQrCode;
      return this;
    }

    public Model setNomeEmpresa(final String nomeEmpresa) {
      this.nomeEmpresa = nomeEmpresa;
      return this;
    }

    public Model setRazaoSocial(final String razaoSocial) {
      this.razaoSocial = razaoSocial;
      return this;
    }


    public EnumPixelReference getDpi() {
      return dpi;
    }

    public Model setDpi(final EnumPixelReference dpi) {
      this.dpi = dpi;
      return this;
    }

    public Model setEstado(final String estado) {
      this.estado = estado;
      return this;
    }

    public Model setMunicipio(final String municipio) {
      this.municipio = municipio;
      return this;
    }

    public Model setDocumentoFornecedor(final String documentoFornecedor) {
      this.documentoFornecedor = documentoFornecedor;
      return this;
    }

    public Model setTextoProdutoComplemento(final String textoProdutoComplemento) {
      this.textoProdutoComplemento = textoProdutoComplemento;
      return this;
    }

    public Model setSite(final String site) {
      this.site = site;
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
