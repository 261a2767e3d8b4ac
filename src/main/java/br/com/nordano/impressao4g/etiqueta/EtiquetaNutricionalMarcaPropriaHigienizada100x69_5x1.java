/*
 * Lays out a single 100 × 69 mm nutrition label on a Graphics2D, working in millimetres through
 * LabelDrawGraphicMm. A caller fills the nested Model with chained setters and passes it to a
 * constructor, which normalises it once through setup() and keeps it; draw() then reads its fields
 * directly. Drawing runs in three columns: product name, package and EAN on the left; dates,
 * tracking and QR code in the middle; serving size and an eight-row nutrition table on the right,
 * plus rotated side texts. The overridden getters hand the page geometry, offsets and rotation
 * flags to AbstractDrawableLabel.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1 extends AbstractDrawableLabel implements DrawableLabel {

  /**
   * Page size in millimetres; heightMm also places the EAN, QR code, watermark and refrigeration
   * text relative to the bottom edge.
   */
  private final Double widthMm = 100.0;
  private final Double heightMm = 69.0;
  /**
   * Not final because the settings constructor adds the configured offsets to these zero defaults.
   */
  private Double xOffsetMm = 0.0;
  private Double yOffsetMm = 0.0;
  private final Double xGapMm = 5.0;
  private final Integer etiquetasPagina = 1;
  /**
   * Rotation is applied when printing but not in the preview.
   */
  private final boolean rotateOnPrint = true;
  private final boolean rotateOnPreview = false;
  /**
   * Regex that removes every percent sign and whitespace character from daily-value text, so "12
   * %" becomes "12" before it is right-aligned in the table.
   */
  private final String VD_SPECIAL_CHARACTERS_PATTERN = "(\\%|\\s)";
  private final Model model;

  /**
   * Delegates with false so initVariables is skipped there and runs once, only after the offsets
   * from the settings have been added.
   */
  public EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1(Model model, ImpressaoSettings impressaoSettings) {
    this(model, false);
    this.xOffsetMm += impressaoSettings.getxOffsetMm();
    this.yOffsetMm += impressaoSettings.getyOffsetMm();
    initVariables();
  }

  /**
   * The DPI is read from the model before setup() runs; setup() returns the same instance it
   * changes, so the caller's model is normalised too.
   */
  public EtiquetaNutricionalMarcaPropriaHigienizada100x69_5x1(Model model, Boolean isInitVariables) {
    super(model.getDpi());
    this.model = model.setup();
    if (isInitVariables) {
      initVariables();
    }
  }

  @Override
  public void draw(Graphics2D g2d, boolean withRuler) {

    // Everything below is drawn on the canvas returned by blankLabelCanvas, not on the incoming
    // g2d.
    Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);
    LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, "Consolas");

    // yPos is advanced with += inside each call, so each call uses the new value and every line
    // lands below the previous one.
    double xPos = 7.0; //coluna esquerda
    double yPos = 32.0; //linha nomes
    double fontSize = 3.0;
    double fontSizePesoLiquido = 5.5;
    double leftColumnWidth = 36;
    double middleColumnWidth = 25;
    double middleColumnX = 40;

    //NOME DO PRODUTO
    if (model.textoProdutoComplemento.length() > 38) {
      // linhasNomeProduto returns exactly two elements, so the two next() calls cannot run past
      // the end.
      Iterator<String> linhasIt = linhasNomeProduto(model.textoProdutoComplemento).iterator();
      Font generatedFont = draw.centeredString(linhasIt.next(), xPos, yPos += (fontSize + 0.5), leftColumnWidth, Font.BOLD, fontSize);
      // The second line reuses the Font returned by the first call, converted from pixels to
      // millimetres, both as its line step and as its size, so both lines share one size.
      draw.centeredString(linhasIt.next(), xPos, yPos += pxToMm(generatedFont.getSize()), leftColumnWidth, Font.BOLD, pxToMm(generatedFont.getSize()));
    } else {
      draw.centeredString(model.textoProdutoComplemento, xPos, yPos += fontSize, leftColumnWidth, Font.BOLD, fontSize);
      yPos += 2.0;
    }

    //EMBALAGEM [token e unidade]
    String tokenEmbalagem = model.getEmbalagemNutricional().getTokenAbreviado();
    String embalagemComplemento = model.getEmbalagemNutricional().getTextoEmbalagemUnidadeAjustada();
    // The token is shifted 1 mm right within the left column; the package text follows 3.8 mm
    // lower in the larger net-weight size.
    draw.centeredString(tokenEmbalagem, xPos + 1.0, yPos += 3.0, leftColumnWidth, Font.BOLD, 4.0);
    draw.centeredString(embalagemComplemento, xPos, yPos += 3.8, leftColumnWidth, Font.BOLD, fontSizePesoLiquido);

    //PAIS PRODUCAO
    if (!Strings.isNullOrEmpty(model.paisProducao)) {
      // Rotated 270 degrees and placed 4 mm in from the right edge.
      draw.rotatedString(model.paisProducao, widthMm - 4, 55, 29.0, 270, Font.BOLD, 2.5);
    }

    //INFO REFRIGERACAO E CONSERVACAO
    if (!Strings.isNullOrEmpty(model.infoRefrigeracaoConservacao))
      draw.rotatedString(model.infoRefrigeracaoConservacao, 5, heightMm - 5, 40.0, 270, Font.BOLD, 2.5);

    //DATA EMBALAGEM/FABRICACAO e VALIDADE
    yPos = 31.0;
    // The middle column restarts at 31 mm; the packing date wins over the manufacturing date, so
    // at most one of them is drawn.
    if (!model.dataEmbalagemFormat.isEmpty()) {
      draw.centeredString("Emb: " + model.dataEmbalagemFormat, middleColumnX, yPos, middleColumnWidth, Font.BOLD, 2.5);
    } else if (!model.dataFabricacaoFormat.isEmpty()) {
      draw.centeredString("Fab: " + model.dataFabricacaoFormat, middleColumnX, yPos, middleColumnWidth, Font.BOLD, 2.5);
    }
    // Validity is drawn 3 mm lower only when present; without it yPos stays at 31 and the tracking
    // block starts from there. With every field present the middle column runs 31, 34, 38, 40.5,
    // 43.5 and 45.5 mm.
    if (!model.dataValidadeFormat.isEmpty())
      draw.centeredString("Val: " + model.dataValidadeFormat, middleColumnX, yPos += fontSize, middleColumnWidth, Font.BOLD, 2.5);

    xPos = 7.0;
    if (!Strings.isNullOrEmpty(model.codigoRastreamento)) {
      draw.centeredString("RASTREAMENTO:", middleColumnX, yPos += fontSize + 1, middleColumnWidth, Font.BOLD, 2.5, "Consolas");
      // The code itself is drawn in DejaVu Sans Mono instead of the Consolas default passed to
      // LabelDrawGraphicMm.
      draw.centeredString(model.getCodigoRastreamento(), middleColumnX, yPos += (fontSize - 0.5), middleColumnWidth, Font.BOLD, 2.5, "DejaVu Sans Mono");
    }
    // setup() replaces an empty site with a default, so once setup has run this block draws unless
    // the site is changed afterwards.
    if (!Strings.isNullOrEmpty(model.site)) {
      draw.centeredString("RASTREIE EM:", middleColumnX, yPos += fontSize, middleColumnWidth, Font.BOLD, 2.0);
      draw.centeredString(model.site, middleColumnX, yPos += (fontSize - 1.0), middleColumnWidth, Font.BOLD, 2.0);
    }

    // Right column: the serving text goes at 32.5 mm, then after 2 mm more the eight rows follow
    // 2.3 mm apart, from 36.8 to 52.9 mm.
    fontSize = 2.5;
    double espaco = 2.3;
    xPos = 63.0;
    yPos = 23.0;

    //PORCAO
    draw.centeredString(model.porcao, 68.0, yPos += 9.5, 29.0, Font.BOLD, fontSize);

    //TABELA INFO NUTRICIONAL
    yPos += 2.0;
    // Only the energy quantity has its spaces removed; the other quantities are passed as stored.
    linhaNutricional(draw, model.getTabelaNutricional().getValorEnergeticoQtPorcao().replaceAll(" ", ""), model.getTabelaNutricional().getValorEnergeticoValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);
    linhaNutricional(draw, model.getTabelaNutricional().getCarboidratosQtPorcao(), model.getTabelaNutricional().getCarboidratosValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);
    linhaNutricional(draw, model.getTabelaNutricional().getProteinasQtPorcao(), model.getTabelaNutricional().getProteinasValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);
    linhaNutricional(draw, model.getTabelaNutricional().getGordurasTotaisQtPorcao(), model.getTabelaNutricional().getGordurasTotaisValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);
    linhaNutricional(draw, model.getTabelaNutricional().getGorduraSaturadaQtPorcao(), model.getTabelaNutricional().getGorduraSaturadaValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);
    // The trans fat daily value is not stripped but wrapped in parentheses, so "x" becomes "(x)".
    linhaNutricional(draw, model.getTabelaNutricional().getGorduraTransQtPorcao(), String.format("(%s)", model.getTabelaNutricional().getGorduraTransValDiario()), yPos += espaco);
    linhaNutricional(draw, model.getTabelaNutricional().getFibraAlimentarQtPorcao(), model.getTabelaNutricional().getFibraAlimentarValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);
    linhaNutricional(draw, model.getTabelaNutricional().getSodioQtPorcao(), model.getTabelaNutricional().getSodioValDiario().replaceAll(VD_SPECIAL_CHARACTERS_PATTERN, ""), yPos += espaco);

    //EAN
    if (!model.ean13Nutricional.isEmpty()) {
      // Placed in the left column at y = heightMm - 17 = 52 mm.
      draw.ean13(model.ean13Nutricional, 8, heightMm - 17, 34, 13);
    }

    //INGREDIENTES
    if (!Strings.isNullOrEmpty(model.ingredientes) && model.ingredientes.length() > 25) {
      draw.boxedString("INGREDIENTES: " + StringsUtil.textCut(model.ingredientes, 90), 8, 46, 35, Font.BOLD, 1.6, TextOrientation.LEFT_TO_RIGHT);
    } else if (!Strings.isNullOrEmpty(model.ingredientes)) {
      draw.string("INGREDIENTES: " + model.ingredientes, 8, 48, 35, Font.BOLD, 1.6);
    }

    //QRCODE RASTREAMENTO
    draw.qrcode(model.urlQrCode, 44, heightMm - 20, 16);

    // WATERMARK
    draw.poweredByNordano("BY ETIQUETAS", 60, heightMm - 20, 90, 2.3);

    // The angle is set at the end of every draw call from girar180, 180 or 0, so changing the flag
    // takes effect on the next draw.
    if (model.isGirar180())
      super.setAngleDegrees(180);
    else
      super.setAngleDegrees(0);

  }

  /**
   * Splits at the space nearest the midpoint; on a tie the later space wins, and the chosen space
   * is dropped. "ARROZ BRANCO TIPO 1" (length 19): middle 9, spaces at 5 and 12, distances 4 vs 3,
   * giving "ARROZ BRANCO" / "TIPO 1". With no space after the middle, the one before it is used.
   */
  private List<String> linhasNomeProduto(final String texto) {
    // Needs at least one space: with none, both searches give -1, middle becomes -1 and
    // substring(0, -1) throws StringIndexOutOfBoundsException. A space exactly at the middle is
    // found by lastIndexOf and wins at distance 0.
    int middle = texto.length() / 2;
    int before = texto.lastIndexOf(' ', middle);
    int after = texto.indexOf(' ', middle + 1);

    if (after < 0 || middle - before < after - middle) {
      middle = before;
    } else {
      middle = after;
    }

    return Arrays.asList(texto.substring(0, middle), texto.substring(middle + 1));
  }

  /**
   * Divides by the model's DPI reference pixel value; draw() applies it to the Font size returned
   * by centeredString.
   */
  private double pxToMm(double pixels) {
    return pixels / model.getDpi().getPixels();
  }

  /**
   * The quantity starts at x = 80 mm; the daily value's start moves left 0.89 mm per character
   * from 96 mm, so "12" starts at 94.22 mm and "100" at 93.33 mm, roughly right-aligning values in
   * the monospace font.
   */
  private void linhaNutricional(LabelDrawGraphicMm draw, String quantidade, String valorDiario, double y) {
    draw.stringExact(quantidade, 80.0, y, widthMm, Font.BOLD, 1.6, "DejaVu Sans Mono");
    draw.stringExact(valorDiario, 96 - (valorDiario.length() * 0.89), y, widthMm, Font.BOLD, 1.6, "DejaVu Sans Mono");
  }

  /**
   * Mutable data holder filled by chained setters that return this; the enclosing label reads its
   * private fields directly, which Java allows for a nested class.
   */
  public static class Model {
    private String urlQrCode;
    private String textoProdutoComplemento;
    private String dataValidadeFormat;
    private String dataFabricacaoFormat;
    private String dataEmbalagemFormat;
    private String codigoRastreamento;
    private String porcao;
    private String ean13Nutricional;
    private boolean gordura;
    private boolean fibrasESodio;
    private String paisProducao;
    private String infoRefrigeracaoConservacao;

    //Nutricional
    private Embalagem embalagemNutricional = new Embalagem();
    private TabelaNutricional tabelaNutricional = new TabelaNutricional();

    private boolean girar180;
    private String site;
    private String ingredientes;
    /**
     * Defaults to DPI_203; the label constructor reads it before setup() runs.
     */
    private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

    /**
     * Null strings are turned empty first, which the site.isEmpty() check right after depends on;
     * then the strings are upper-cased with porcao excluded, and the nutrition rows are reset
     * last.
     */
    public Model setup() {
      LabelUtil.nullStringsToEmpty(this);
      if (site.isEmpty()) {
        this.site = "www.etiquetas.example";
      }
      LabelUtil.stringsToUpperCase(this, new String[]{"porcao"});
      setDadosNutricional();
      return this;
    }

    /**
     * Both flags default to false, so the fat rows and the fibre and sodium rows are reset unless
     * setGordura(true) or setFibrasESodio(true) was called; the reset runs in setup(), after any
     * values set through the matching setters.
     */
    private void setDadosNutricional() {
      if (!this.gordura) {
        tabelaNutricional.resetGorduras();
      }
      if (!this.fibrasESodio) {
        tabelaNutricional.resetFibraESodio();
      }
    }

    public Model setPaisProducao(String paisProducao) {
      this.paisProducao = paisProducao;
      return this;
    }

    public Model setInfoRefrigeracaoConservacao(String infoRefrigeracaoConservacao) {
      this.infoRefrigeracaoConservacao = infoRefrigeracaoConservacao;
      return this;
    }

    public Model setUrlQrCode(String urlQrCode) {
      this.urlQrCode = urlQrCode;
      return this;
    }

    public Model setTextoProdutoComplemento(String textoProdutoComplemento) {
      this.textoProdutoComplemento = textoProdutoComplemento;
      return this;
    }

    public Model setDataValidadeFormat(String dataValidadeFormat) {
      this.dataValidadeFormat = dataValidadeFormat;
      return this;
    }


    public Model setCodigoRastreamento(String codigoRastreamento) {
      this.codigoRastreamento = codigoRastreamento;
      return this;
    }


    public LabelDraw.EnumPixelReference getDpi() {
      return dpi;
    }


    public Model setDpi(LabelDraw.EnumPixelReference dpi) {
      this.dpi = dpi;
      return this;
    }


    public Model setPorcao(String porcao) {
      this.porcao = porcao;
      return this;
    }


    public Model setEan13Nutricional(String ean13Nutricional) {
      this.ean13Nutricional = ean13Nutricional;
      return this;
    }

    public Model setGordura(boolean gordura) {
      this.gordura = gordura;
      return this;
    }

    public Model setFibrasESodio(boolean fibrasESodio) {
      this.fibrasESodio = fibrasESodio;
      return this;
    }

    public Model setValorEnergeticoQtPorcao(String valorEnergeticoQtPorcao) {
      this.tabelaNutricional.setValorEnergeticoQtPorcao(valorEnergeticoQtPorcao);
      return this;
    }

    public Model setValorEnergeticoValDiario(String valorEnergeticoValDiario) {
      this.tabelaNutricional.setValorEnergeticoValDiario(valorEnergeticoValDiario);
      return this;
    }

    public Model setSodioQtPorcao(String sodioQtPorcao) {
      this.tabelaNutricional.setSodioQtPorcao(sodioQtPorcao);
      return this;
    }

    public Model setSodioValDiario(String sodioValDiario) {
      this.tabelaNutricional.setSodioValDiario(sodioValDiario);
      return this;
    }


    public Model setProteinasQtPorcao(String proteinasQtPorcao) {
      this.tabelaNutricional.setProteinasQtPorcao(proteinasQtPorcao);
      return this;
    }


    public Model setProteinasValDiario(String proteinasValDiario) {
      this.tabelaNutricional.setProteinasValDiario(proteinasValDiario);
      return this;
    }

    public Model setGordurasTotaisQtPorcao(String gordurasTotaisQtPorcao) {
      this.tabelaNutricional.setGordurasTotaisQtPorcao(gordurasTotaisQtPorcao);
      return this;
    }

    public Model setGordurasTotaisValDiario(String gordurasTotaisValDiario) {
      this.tabelaNutricional.setGordurasTotaisValDiario(gordurasTotaisValDiario);
      return this;
    }

    public Model setGorduraTransQtPorcao(String gorduraTransQtPorcao) {
      this.tabelaNutricional.setGorduraTransQtPorcao(gorduraTransQtPorcao);
      return this;
    }

    public Model setGorduraTransValDiario(String gorduraTransValDiario) {
      this.tabelaNutricional.setGorduraTransValDiario(gorduraTransValDiario);
      return this;
    }

    public Model setGorduraSaturadaQtPorcao(String gorduraSaturadaQtPorcao) {
      this.tabelaNutricional.setGorduraSaturadaQtPorcao(gorduraSaturadaQtPorcao);
      return this;
    }

    public Model setGorduraSaturadaValDiario(String gorduraSaturadaValDiario) {
      this.tabelaNutricional.setGorduraSaturadaValDiario(gorduraSaturadaValDiario);
      return this;
    }

    public Model setFibraAlimentarQtPorcao(String fibraAlimentarQtPorcao) {
      this.tabelaNutricional.setFibraAlimentarQtPorcao(fibraAlimentarQtPorcao);
      return this;
    }

    public Model setFibraAlimentarValDiario(String fibraAlimentarValDiario) {
      this.tabelaNutricional.setFibraAlimentarValDiario(fibraAlimentarValDiario);
      return this;
    }

    public Model setCarboidratosQtPorcao(String carboidratosQtPorcao) {
      this.tabelaNutricional.setCarboidratosQtPorcao(carboidratosQtPorcao);
      return this;
    }

    public Model setCarboidratosValDiario(String carboidratosValDiario) {
      this.tabelaNutricional.setCarboidratosValDiario(carboidratosValDiario);
      return this;
    }

    public Model setEmbalagemNutricional(Embalagem embalagemNutricional) {
      this.embalagemNutricional = embalagemNutricional;
      return this;
    }

    public Model setNomeEmbalagem(String nomeEmbalagem) {
      this.embalagemNutricional.setNomeEmbalagem(nomeEmbalagem);
      return this;
    }

    public Model setCapacidade(String capacidade) {
      this.embalagemNutricional.setCapacidade(capacidade);
      return this;
    }

    public void setTabelaNutricional(TabelaNutricional tabelaNutricional) {
      this.tabelaNutricional = tabelaNutricional;
    }

    public Model setUnidade(String unidade) {
      this.embalagemNutricional.setUnidade(unidade);
      return this;
    }

    public String getDataFabricacaoFormat() {
      return dataFabricacaoFormat;
    }

    public Model setDataFabricacaoFormat(String dataFabricacaoFormat) {
      this.dataFabricacaoFormat = dataFabricacaoFormat;
      return this;
    }

    public String getDataEmbalagemFormat() {
      return dataEmbalagemFormat;
    }

    public Model setDataEmbalagemFormat(String dataEmbalagemFormat) {
      this.dataEmbalagemFormat = dataEmbalagemFormat;
      return this;
    }

    public String getUrlQrCode() {
      return urlQrCode;
    }

    public String getTextoProdutoComplemento() {
      return textoProdutoComplemento;
    }

    public String getDataValidadeFormat() {
      return dataValidadeFormat;
    }

    public String getCodigoRastreamento() {
      return codigoRastreamento;
    }

    public String getPorcao() {
      return porcao;
    }

    public Embalagem getEmbalagemNutricional() {
      return embalagemNutricional;
    }

    public TabelaNutricional getTabelaNutricional() {
      return tabelaNutricional;
    }

    public boolean isGirar180() {
      return girar180;
    }

    public Model setGirar180(boolean girar180) {
      this.girar180 = girar180;
      return this;
    }

    public String getSite() {
      return site;
    }

    public Model setSite(String site) {
      this.site = site;
      return this;
    }

    public String getIngredientes() {
      return ingredientes;
    }

    public Model setIngredientes(String ingredientes) {
      this.ingredientes = ingredientes;
      return this;
    }

  }

  /**
   * These overrides hand the fixed geometry and the settings-adjusted offsets to
   * AbstractDrawableLabel.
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
  protected boolean rotateOnPreview() {
    return rotateOnPreview;
  }

  /**
   * One label per page.
   */
  @Override
  public int getEtiquetasPorPagina() {
    return etiquetasPagina;
  }
}
