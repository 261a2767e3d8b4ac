/*
 * Draws one full-page 275 x 200 mm label, rotated on print, with a product title, origin location,
 * origin names and document, then a footer with the tracking code, a date, optional validity, lot,
 * driver and observation lines, and a QR code. The constructor passes the model's dpi to the base
 * class, normalises the model with setup() and optionally runs initVariables(). draw() stacks the
 * header by advancing yPos in millimetres. For the footer it uses gapYOpcionais to push the text
 * block down by the height of each missing optional line, so the block keeps the same bottom edge.
 * getCodigoRastreamentoFormatado adds the numeric tracking code to the printed one when it is
 * present.
 */
package br.com.nordano.impressao4g.etiqueta;

import static br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference.DPI_400_A4;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.formatarDocumento;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.isCPF;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.nullStringsToEmpty;
import static br.com.nordano.impressao4g.etiqueta.LabelUtil.stringsToUpperCase;

import br.com.nordano.impressao4g.etiqueta.LabelDraw.EnumPixelReference;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public class EtiquetaA4Palete extends AbstractDrawableLabel implements DrawableLabel {

  private final Double widthMm = 275.0D;
  private final Double heightMm = 200D;
  private final Double xOffsetMm = 0D;
  private final Double yOffsetMm = 0D;
  private final Double xGapMm = 2.5D;
  private final Integer etiquetasPagina = 1;
  private final boolean rotateOnPrint = true;
  private final Model model;

  public EtiquetaA4Palete(final Model model, final Boolean isInitVariables) {
    super(model.getDpi());
    this.model = model.setup();
    if (isInitVariables)
      this.initVariables();
  }

  @Override
  public void draw(final Graphics2D graphics, final boolean withRuler) {

    final Graphics2D g2d = blankLabelCanvas(graphics, withRuler);

    final String fontName = "Consolas";

    final LabelDrawGraphicMm draw = new LabelDrawGraphicMm(g2d, dpi, fontName);

    double xPos = 15;
    // The title may use 265 mm; the lines after it are narrowed to 245.
    double maxWidth = widthMm - 10.0D;
    double yPos = 5;
    double fontSizeName = 28;
    double fontSizeValue = 11;
    double fontSizeValueFornecedor = 18;
    double espaco = 6D;

    // addLinebreaks with 34 splits the product text into lines joined by newline characters.
    final String textoTitulo = LabelUtil.addLinebreaks(model.textoProduto, 34);

    for (final String line : textoTitulo.split("\n")) {
      // Each title line moves yPos down by 28 before drawing: the first line sits at 33 and a
      // second at 61.
      draw.centeredString(line, xPos, yPos += fontSizeName, maxWidth, Font.BOLD, fontSizeName);
    }
    maxWidth = widthMm - 30D;
    // With a one-line title the origin line sits at 46; it is left blank unless both municipio and
    // UF are set.
    yPos += fontSizeValue + 2D;
    if (!model.municipioOrigem.isEmpty() && !model.ufOrigem.isEmpty()) {
      draw.centeredString(model.municipioOrigem + " - " + model.ufOrigem, xPos, yPos, maxWidth, Font.PLAIN, fontSizeValue);
    }

    // A wrapped title already took extra height, so the gap before the names shrinks from 32 (11 +
    // 6 × 3.5) to 17 (11 + 6).
    final double middleBreak =
        textoTitulo.contains("\n") ? fontSizeValue + espaco : fontSizeValue + (espaco * 3.5);
    // An exact match of the upper-cased values chooses between one name line and two.
    final boolean sameNome = model.nomeOrigem.equals(model.nomeEloPrincipalOrigem);

    // With matching names only the principal name is printed, large at 18; otherwise it shrinks to
    // 11 and nomeOrigem follows at 18. With a one-line title these land at 78 and then 95.
    draw.centeredString(model.nomeEloPrincipalOrigem, xPos, yPos += middleBreak, maxWidth, Font.BOLD,
        sameNome ? fontSizeValueFornecedor : fontSizeValue);

    if (!sameNome) {
      yPos += fontSizeValue + espaco;
      draw.centeredString(model.nomeOrigem, xPos, yPos, maxWidth, Font.PLAIN, fontSizeValueFornecedor);
    }

    // Moves down 14 (11 + 3): for a one-line title the document sits at 92 with one name line, or
    // at 109 with two.
    yPos += fontSizeValue + espaco / 2D;
    draw.centeredString((model.documentoIsCpf ? "CPF: " : "CNPJ: ") + model.documentoOrigem, xPos, yPos, maxWidth, Font.PLAIN,
        fontSizeValue);

    /* FOOTER */
    maxWidth = widthMm - 60D;
    xPos = 8.0D;
    // Footer positions do not depend on the header height; only the optional lines move the text
    // block.
    yPos = 148.0;
    espaco = 5;
    fontSizeValue = 7;
    final double fontSizeValueSmall = 5;

    // The mark and a QR code of size 33 both sit at x = 235 (275 − 40); the code starts at 164,
    // near the 200 mm bottom.
    draw.poweredByNordanoA4(widthMm - 40D, 163D);
    draw.qrcode(model.urlQrCode, widthMm - 40D, 164D, 33D);

    // Starts at 160 (148 + 7 + 5) plus 7 for each missing optional line: with all four present the
    // code sits at 160, and with none at 188 (160 + 28).
    yPos += fontSizeValue + espaco + gapYOpcionais(fontSizeValue);
    draw.string("CÓD. RASTREAMENTO: " + model.getCodigoRastreamentoFormatado(), xPos, yPos, maxWidth, Font.PLAIN,
        fontSizeValue);

    // The date slot is always used, even when neither date is set, because gapYOpcionais does not
    // count it.
    yPos += fontSizeValue + 1;
    // The production date takes precedence; the receipt date is printed only when there is no
    // production date.
    if (!Strings.isNullOrEmpty(model.dataConsolidacaoProducao))
      draw.string("DATA DA PRODUÇÃO: " + model.dataConsolidacaoProducao, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
    else if (!Strings.isNullOrEmpty(model.dataConsolidacao)) {
      draw.string("DATA DE RECEBIMENTO: " + model.dataConsolidacao, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
    }
    // Each optional line moves yPos down 7 only when it is printed, matching the 7 that
    // gapYOpcionais added for it when it is missing.
    if (!Strings.isNullOrEmpty(model.dataValidade)) {
      yPos += fontSizeValue;
      draw.string("DATA DE VALIDADE: " + model.dataValidade, xPos, yPos, maxWidth, Font.BOLD, fontSizeValue);
    }

    if (!Strings.isNullOrEmpty(model.loteRastreamento))
      draw.string("LOTE: " + model.loteRastreamento, xPos, yPos += fontSizeValue, maxWidth, Font.PLAIN, fontSizeValue);

    if (!Strings.isNullOrEmpty(model.nomeMotorista))
      draw.string("MOTORISTA: " + model.nomeMotorista, xPos, yPos += fontSizeValue, maxWidth, Font.PLAIN, fontSizeValue);

    if (!Strings.isNullOrEmpty(model.observacao))
      draw.string("OBSERVAÇÃO: " + model.observacao, xPos, yPos += fontSizeValue, maxWidth, Font.PLAIN, fontSizeValue);

  }

  /**
   * Adds one line height for each of the four optional footer lines that draw() will skip:
   * validity, lot, observation and driver. Because of this the last printed line always ends at
   * 196: with all four present they run 175, 182, 189, 196 after the date at 168; with none, the
   * date itself sits at 196.
   */
  private double gapYOpcionais(final double fontSizeValue) {
    double gap = 0;
    if (Strings.isNullOrEmpty(model.dataValidade))
      gap += fontSizeValue;

    if (Strings.isNullOrEmpty(model.loteRastreamento))
      gap += fontSizeValue;

    if (Strings.isNullOrEmpty(model.observacao))
      gap += fontSizeValue;

    if (Strings.isNullOrEmpty(model.nomeMotorista))
      gap += fontSizeValue;
    return gap;
  }

  public static class Model {

    private String textoProduto;
    private String nomeOrigem;
    private String municipioOrigem;
    private String ufOrigem;
    private String nomeEloPrincipalOrigem;
    private String documentoOrigem;
    /**
     * Set by setup() from documentoOrigem when that is non-empty, replacing any value given
     * through setDocumentoIsCpf; otherwise it keeps that value or the default false, which prints
     * CNPJ.
     */
    private boolean documentoIsCpf;
    private String codigoRastreamento;
    private String codigoRastreamentoNumerico;
    private String dataValidade;
    private String loteRastreamento;
    private String observacao;
    private String nomeMotorista;
    private String dataConsolidacao;
    private String urlQrCode;
    private String dataConsolidacaoProducao;

    private EnumPixelReference dpi = DPI_400_A4;

    /**
     * Nulls become empty strings first so the isEmpty check works; isCPF sees the raw document
     * before formatting; upper-casing comes last and also covers the formatted document.
     */
    private Model setup() {
      // 0) NULLS
      nullStringsToEmpty(this);

      // 1) DOCUMENTOS
      if (!documentoOrigem.isEmpty()) {
        documentoIsCpf = isCPF(documentoOrigem);
        documentoOrigem = formatarDocumento(documentoOrigem);
      }

      // Em caixa alta
      stringsToUpperCase(this);
      return this;
    }

    public String getUrlQrCode() {
      return urlQrCode;
    }

    public Model setUrlQrCode(final String urlQrCode) {
      this.urlQrCode = urlQrCode;
      return this;
    }

    public String getTextoProduto() {
      return textoProduto;
    }

    public Model setTextoProduto(final String textoProduto) {
      this.textoProduto = textoProduto;
      return this;
    }

    public String getUfOrigem() {
      return ufOrigem;
    }

    public Model setUfOrigem(final String ufOrigem) {
      this.ufOrigem = ufOrigem;
      return this;
    }

    public String getMunicipioOrigem() {
      return municipioOrigem;
    }

    public Model setMunicipioOrigem(final String municipioOrigem) {
      this.municipioOrigem = municipioOrigem;
      return this;
    }

    public boolean isDocumentoIsCpf() {
      return documentoIsCpf;
    }

    public Model setDocumentoIsCpf(final boolean documentoIsCpf) {
      this.documentoIsCpf = documentoIsCpf;
      return this;
    }

    public String getDocumentoOrigem() {
      return documentoOrigem;
    }

    public Model setDocumentoOrigem(final String documentoFornecedor) {
      this.documentoOrigem = documentoFornecedor;
      return this;
    }

    public String getCodigoRastreamento() {
      return codigoRastreamento;
    }

    public Model setCodigoRastreamento(final String codigoRastreamento) {
      this.codigoRastreamento = codigoRastreamento;
      return this;
    }

    public String getNomeOrigem() {
      return nomeOrigem;
    }

    public Model setNomeOrigem(final String nomeFornecedor) {
      this.nomeOrigem = nomeFornecedor;
      return this;
    }

    public String getNomeEloPrincipalOrigem() {
      return nomeEloPrincipalOrigem;
    }

    public Model setNomeEloPrincipalOrigem(final String razaoSocial) {
      this.nomeEloPrincipalOrigem = razaoSocial;
      return this;
    }

    public String getCodigoRastreamentoNumerico() {
      return codigoRastreamentoNumerico;
    }

    public Model setCodigoRastreamentoNumerico(final String codigoRastreamentoNumerico) {
      this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
      return this;
    }

    public String getDataConsolidacao() {
      return dataConsolidacao;
    }

    public Model setDataConsolidacao(final String dataConsolidacao) {
      this.dataConsolidacao = dataConsolidacao;
      return this;
    }

    public String getDataConsolidacaoProducao() {
      return dataConsolidacaoProducao;
    }

    public void setDataConsolidacaoProducao(final String dataConsolidacaoProducao) {
      this.dataConsolidacaoProducao = dataConsolidacaoProducao;
    }

    public EnumPixelReference getDpi() {
      return dpi;
    }

    public Model setDpi(final EnumPixelReference dpi) {
      this.dpi = dpi;
      return this;
    }

    public Model setDataValidade(final String dataValidade) {
      this.dataValidade = dataValidade;
      return this;
    }

    public Model setLoteRastreamento(final String loteRastreamento) {
      this.loteRastreamento = loteRastreamento;
      return this;
    }

    public Model setObservacao(final String observacao) {
      this.observacao = observacao;
      return this;
    }

    public Model setNomeMotorista(final String nomeMotorista) {
      this.nomeMotorista = nomeMotorista;
      return this;
    }

    /**
     * With codigoRastreamento "X1" and codigoRastreamentoNumerico "42" this returns "X1 (42)";
     * with an empty numeric code it returns "X1" alone.
     */
    public String getCodigoRastreamentoFormatado() {
      if (Strings.isNullOrEmpty(codigoRastreamentoNumerico)) {
        return codigoRastreamento;
      } else {
        return String.format("%s (%s)",
            codigoRastreamento,
            codigoRastreamentoNumerico);
      }
    }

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

  @Override
  public int getEtiquetasPorPagina() {
    return etiquetasPagina;
  }

}
