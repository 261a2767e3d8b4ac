/*
 * Draws a small 89.9 x 46.2 mm label, ten per page and not rotated. It shows the supplier name,
 * address, city and phone, the product, the complement with packaging text, dates and a tracking
 * code, with a QR code on the right. The constructor passes the model's dpi to the base class and
 * keeps the model after setup() has turned nulls into empty strings, upper-cased it and formatted
 * the phone. draw() moves an integer y position in millimetres line by line, and
 * complementoEEmbalagem joins the complement with the packaging text from the model's Embalagem.
 * The overridden getters give AbstractDrawableLabel the label geometry.
 */
package br.com.nordano.impressao4g.etiqueta;

import static br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference.DPI_400_A4;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.formatarTelefone;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.nullStringsToEmpty;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.stringsToUpperCase;

import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

// 89,9 :  46,2 
public class EtiquetaA4Normal extends AbstractDrawableLabel implements DrawableLabel {

  private final Double widthMm = 89.9D;
  private final Double heightMm = 46.2D;
  private final Double xOffsetMm = 0D;
  private final Double yOffsetMm = 0D;
  private final Double xGapMm = 2.5D;
  private final Integer etiquetasPagina = 10;
  private final boolean rotateOnPrint = false;
  private Model model;

  public EtiquetaA4Normal(final Model model, final Boolean isInitVariables) {
    super(model.getDpi());
    // setup() normalises the model in place and returns it, so the field holds the same instance
    // the caller built.
    this.model = model.setup();
    if (isInitVariables)
      this.initVariables();
  }

  @Override
  public void draw(final Graphics2D g2d, final boolean withRuler) {
    final Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);
    final String fontName = "Consolas";
    // xPos, yPos and fontSize are ints, so every yPos step below is a whole number of millimetres.
    int xPos = 2;
    // 68.9 mm keeps the supplier lines left of the QR code, which starts at 70.9 (89.9 − 19) and
    // is 15 wide, and left of the rotated mark at 86.9.
    double maxWidth = widthMm - 21D;
    int yPos = 2;
    double fontNomeProduto = 5;
    int fontSize = 4;
    double minFontSize = 2.5;
    final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, dpi, fontName);

    draw.qrcode(model.urlQrCode, widthMm - 19D, 2.7, 15D);
    // Rotated 90 degrees along the right edge, in a 2.2 bold font.
    draw.rotatedString("BY ACME", widthMm - 3D, 3D, maxWidth, 90D, Font.BOLD, 2.2);

    // Fornecedor dados
    draw.string(model.nomeEmpresa, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
    // Only street and number are passed; the two empty strings leave the other address parts
    // blank, and minFontSize 2.5 is passed as the last argument.
    draw.enderecoString(model.logradouroFornecedor, model.numeroFornecedor,
        "",
        "",
        xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize, minFontSize);
    draw.string(model.cidade + " - " + model.uf, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
    // yPos moves to 18 whether or not a phone is printed, so the product block below keeps its
    // place.
    yPos += fontSize;
    if (!model.telefone.isEmpty()) {
      draw.string("TELEFONE: " + model.telefone, xPos, yPos, maxWidth, Font.BOLD, fontSize);
    }

    // Below the QR code the lines can use almost the full width, 86.9 mm.
    maxWidth = widthMm - 3D;
    // The product name sits at 26 (18 + 4 + 4) and the complement line at 31 (26 + 5).
    draw.centeredString(model.textoProduto, xPos, yPos += fontSize + 4, maxWidth, Font.BOLD, fontNomeProduto);
    draw.centeredString(complementoEEmbalagem(model), xPos, yPos += fontSize + 1, maxWidth, Font.BOLD, fontSize + 1);

    // Data de entrega
    yPos += (model.dataValidade.isEmpty() ? 5 : 1) + fontSize;

    // An empty delivery date leaves a blank line; its position is still used.
    if (!model.dataEntrega.isEmpty()) {
      draw.string("DATA DE ENTREGA: " + model.dataEntrega, xPos, yPos, maxWidth, Font.BOLD, fontSize);
    }

    if (!model.dataValidade.isEmpty()) {
      yPos += fontSize;
      draw.string("DATA DE VALIDADE: " + model.dataValidade, xPos, yPos, maxWidth, Font.BOLD, fontSize);
    }

    draw.string("CÓDIGO DE RASTREAMENTO: " + model.codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

  }

  private String getTextoPeso() {
    return model.getEmbalagem().getTextoEmbalagemUnidadeAjustada();
  }

  /**
   * Adds the " - " separator only when both parts are non-empty: "A" and "B" give "A - B", an
   * empty complement gives "B", and an empty packaging text gives "A".
   */
  private String complementoEEmbalagem(final Model model) {
    String complemento = model.complemento;
    final String embalagem = getTextoPeso();
    if (!Strings.isNullOrEmpty(complemento) && !Strings.isNullOrEmpty(embalagem))
      complemento += " - ";
    return complemento + getTextoPeso();
  }

  public static class Model {

    private String nomeEmpresa;
    private String logradouroFornecedor;
    private String numeroFornecedor;
    private String cidade;
    private String uf;
    private String telefone;
    private String textoProduto;
    private String dataEntrega;
    private String dataValidade;
    private String codigoRastreamento;
    private String urlQrCode;
    private String complemento;
    /**
     * Each model owns its Embalagem; setCapacidade and setUnidade write into it rather than into
     * fields of their own.
     */
    private Embalagem embalagem = new Embalagem();
    private EnumPixelReference dpi = DPI_400_A4;

    /**
     * Upper-casing runs before the phone is formatted, so formatarTelefone receives the
     * upper-cased value; the isEmpty check relies on nullStringsToEmpty having run first.
     */
    private Model setup() {
      nullStringsToEmpty(this);
      stringsToUpperCase(this);
      if (!telefone.isEmpty()) {
        telefone = formatarTelefone(telefone);
      }
      return this;
    }

    public Model setNomeEmpresa(final String nomeEmpresa) {
      this.nomeEmpresa = nomeEmpresa;
      return this;
    }

    public Model setLogradouroFornecedor(final String logradouroFornecedor) {
      this.logradouroFornecedor = logradouroFornecedor;
      return this;
    }

    public Model setNumeroFornecedor(final String numeroFornecedor) {
      this.numeroFornecedor = numeroFornecedor;
      return this;
    }

    public Model setCidade(final String cidade) {
      this.cidade = cidade;
      return this;
    }

    public Model setUf(final String uf) {
      this.uf = uf;
      return this;
    }

    public Model setTelefone(final String telefone) {
      this.telefone = telefone;
      return this;
    }

    public Model setTextoProduto(final String textoProduto) {
      this.textoProduto = textoProduto;
      return this;
    }

    public EnumPixelReference getDpi() {
      return dpi;
    }

    public Model setDpi(final EnumPixelReference dpi) {
      this.dpi = dpi;
      return this;
    }

    public Model setDataEntrega(final String dataEntrega) {
      this.dataEntrega = dataEntrega;
      return this;
    }

    public Model setDataValidade(final String dataValidade) {
      this.dataValidade = dataValidade;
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

    public Model setCapacidade(final String capacidade) {
      embalagem.setCapacidade(capacidade);
      return this;
    }

    public Model setUnidade(final String unidade) {
      embalagem.setUnidade(unidade);
      return this;
    }

    public Embalagem getEmbalagem() {
      return embalagem;
    }

    public Model setComplemento(final String complemento) {
      this.complemento = complemento;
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
