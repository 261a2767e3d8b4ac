/*
 * Draws a 50 × 27 mm label, two per page, with a tracking caption, the tracking code, a site and
 * optionally a barcode whose symbology is chosen from the model's type string. Each constructor
 * normalises the model through setup(), and the settings constructor adds the configured offsets
 * to the defaults of 6 and -2 mm before initVariables runs. resetOffset later zeroes those
 * offsets.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;

public class EtiquetaOval50x30x2 extends AbstractDrawableLabel implements DrawableLabel {

  private final Double widthMm = 50.0;
  private final Double heightMm = 27.0;
  /**
   * Non-final defaults that the settings constructor adds to and resetOffset zeroes.
   */
  private Double xOffsetMm = 6.0;
  private Double yOffsetMm = -2.0;
  private final Double xGapMm = 2.0;
  private final Integer etiquetasPagina = 2;
  private final boolean rotateOnPrint = false;
  private final Model model;

  public EtiquetaOval50x30x2(Model model, ImpressaoSettings impressaoSettings) {
    this(model, false);
    this.xOffsetMm += impressaoSettings.getxOffsetMm();
    this.yOffsetMm += impressaoSettings.getyOffsetMm();
    initVariables();
  }

  /**
   * Here initVariables runs before model.setup(), and the DPI is read from the model before
   * either.
   */
  public EtiquetaOval50x30x2(Model model, Boolean isInitVariables) {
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

    double xPos = 3.0; //coluna esquerda
    double maxWidth = widthMm - 6.0;
    // Text starts 4 mm higher when there is barcode data: rows at 9, 12.5 and 15 mm, or at 13,
    // 16.5 and 19 mm when ean13 is empty; the barcode goes 1.5 mm below the site row.
    double yPos = model.ean13.isEmpty() ? 10.0 : 6.0;

    draw.centeredString("COD. RASTREAMENTO", xPos, yPos += 3.0, maxWidth, Font.BOLD, 3.0);
    draw.centeredString(model.codigoRastreamento, xPos, yPos += 3.5, maxWidth, Font.BOLD, 4.0);
    draw.centeredString(model.site, xPos, yPos += 2.5, maxWidth, Font.BOLD, 3.0);

    if (!model.tipoCodigoBarras.isEmpty()) {
      // The type is lowered before comparison because setup() upper-cases the model's strings; all
      // three symbologies encode model.ean13, and an unmatched type draws no barcode. EAN-13 sits
      // at x = 50 - 38 = 12 mm, the others at 10 mm.
      if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.EAN_13)) {
        draw.ean13(model.ean13, widthMm - 30 - 8, yPos + 1.5, 30, 7);
      } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.DUN_14)) {
        draw.dun14(model.ean13, widthMm - 40, yPos + 1.5, 30, 7);
      } else if (model.tipoCodigoBarras.toLowerCase().equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
        draw.intercalado2a5(model.ean13, widthMm - 40, yPos + 1.5, 30, 7);
      }
    }
  }

  public static class Model {
    private String codigoRastreamento;
    private String site;
    private String ean13;
    private String tipoCodigoBarras;
    private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

    /**
     * Private, yet callable from the enclosing label; nulls become empty strings before the site
     * check, so a missing site gets the default.
     */
    private Model setup() {
      LabelUtil.nullStringsToEmpty(this);
      if (site.isEmpty()) {
        this.site = "www.etiquetas.example";
      }
      LabelUtil.stringsToUpperCase(this);
      return this;
    }

    public Model setCodigoRastreamento(String codigoRastreamento) {
      this.codigoRastreamento = codigoRastreamento;
      return this;
    }

    public Model setSite(String site) {
      this.site = site;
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

  @Override
  protected Double getXOffsetMm() {
    return xOffsetMm;
  }

  /**
   * Zeroes both millimetre offsets, including anything added from the settings, then calls
   * resetOffsetPx.
   */
  public void resetOffset() {
    xOffsetMm = 0.0;
    yOffsetMm = 0.0;
    resetOffsetPx();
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
