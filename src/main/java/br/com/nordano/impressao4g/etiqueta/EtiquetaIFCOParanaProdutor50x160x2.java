/*
 * Draws a two-up product label of 156 by 50 mm for a producer, laid out in millimetres. Callers
 * fill a chained Model, and the constructor normalises it with setup(). draw() then paints onto a
 * blank canvas from the base class: a QR code and an optional barcode on the right, the producer
 * block top left, product traits on the right, and dates, net weight and storage text at the
 * bottom left. Because setup() replaces null strings, draw() can test most fields with isEmpty()
 * directly. Each left-column line advances a shared y cursor, so lines that are skipped pull later
 * lines upward.
 */
package br.com.nordano.impressao4g.etiqueta;

import com.google.common.base.Strings;

import java.awt.Font;
import java.awt.Graphics2D;

public  class EtiquetaIFCOParanaProdutor50x160x2
  extends AbstractDrawableLabel
  implements DrawableLabel {

  /**
   * Builds the label with offsets from the settings added to the defaults. It delegates with
   * initVariables false, so initVariables runs only once, after both offsets have been adjusted.
   */
  public EtiquetaIFCOParanaProdutor50x160x2(Model model,ImpressaoSettings impressaoSettings) {
    this(model, false);
    this.xOffsetMm = this.xOffsetMm +impressaoSettings.getxOffsetMm();
    this.yOffsetMm = this.yOffsetMm + impressaoSettings.getyOffsetMm();
    this.initVariables();
  }

  /**
   * Passes the model's dpi to the base class and keeps the model only after setup(), so draw()
   * always works on normalised, upper-cased values. When initVariables is true, that call happens
   * before the model field is assigned.
   */
  public EtiquetaIFCOParanaProdutor50x160x2(final Model model,
                                            Boolean initVariables) {
    super(model.getDpi());
    if (initVariables) {
      this.initVariables();
    }
    this.model = model.setup();
  }

  /**
   * Label size in millimetres as reported to the base class through getWidthMm and getHeightMm.
   * The right-hand positions in draw() are measured back from these values.
   */
  private final Double widthMm = 156D, heightMm = 50D;
  /**
   * Offsets start at zero and can change only in the settings constructor, by adding the settings'
   * values.
   */
  private Double xOffsetMm = 0D, yOffsetMm = 0D;
  private final Double xGapMm = 0D;
  /**
   * Number of labels printed per page, returned by getEtiquetasPorPagina.
   */
  private final Integer etiquetasPagina = 2;
  private final boolean rotateOnPrint = true;
  private final Model model;

  @Override
  protected Double getWidthMm() {
    return this.widthMm;
  }

  @Override
  protected Double getHeightMm() {
    return this.heightMm;
  }

  @Override
  protected Double getXOffsetMm() {
    return this.xOffsetMm;
  }

  @Override
  protected Double getYOffsetMm() {
    return this.yOffsetMm;
  }

  @Override
  protected Double getXGapMm() {
    return this.xGapMm;
  }

  @Override
  public int getEtiquetasPorPagina() {
    return this.etiquetasPagina;
  }

  @Override
  public boolean rotateOnPrint() {
    return this.rotateOnPrint;
  }

  @Override
  public void draw(Graphics2D g2d, boolean withRuler) {
    Graphics2D graphics2D = blankLabelCanvas(g2d, withRuler);

    // draw etiqueta com medidas em mm
    final String fontName = "Consolas";
    LabelDrawGraphicMm draw = new LabelDrawGraphicMm(graphics2D, this.dpi,
                                                     fontName);

    // QR code placed 29 mm in from the right edge (x = 127 mm), with the short credit line drawn
    // at the same x just above it.
    draw.qrcode(model.urlQrCode,
                this.widthMm - 29, 5.5, 20);

    draw.poweredByNordanoShortFont(this.widthMm - 29, 5, 3);

    // The barcode type is matched by its lower-cased value against the constants. A type that
    // matches none of them draws no barcode. All three symbologies encode the ean13 field,
    // starting near x = 59 mm and y = 28 mm (50 - 22).
    if (!this.model.tipoCodigoBarras.isEmpty()) {
      if (this.model.tipoCodigoBarras.toLowerCase()
          .equals(TipoCodigoDeBarras.EAN_13)) {
        draw.ean13(this.model.ean13, this.widthMm - 97,
                   this.heightMm - 22, 62, 10);
      } else if (this.model.tipoCodigoBarras.toLowerCase()
          .equals(TipoCodigoDeBarras.DUN_14)) {
        draw.dun14(this.model.ean13, this.widthMm - 98,
                   this.heightMm - 22, 61, 10);
      } else if (this.model.tipoCodigoBarras.toLowerCase()
          .equals(TipoCodigoDeBarras.INTERCALADO_2_A_5)) {
        draw.intercalado2a5(this.model.ean13, this.widthMm - 97,
                            this.heightMm - 22, 59, 10);
      }
    }

    // informações do produtor
    int widthLogo = this.model.containsLogo ? EtiquetaConstants.LARGURA_LOGO_CLIENTE_MM : 0;
    // The left column shifts right by the logo width when a logo is present, and its usable width
    // shrinks by the same amount. Names and addresses also lose another 5 mm in that case.
    int xPos = 5 + widthLogo, maxWidth = 122 - widthLogo, yPos = 3;
    int fontSize = 5;
    double minFontSize = 2.5;
    final int fontPesoLiq = 8;

    Integer maxWidthNomesLongos = maxWidth - (this.model.containsLogo ? 5 : 0);

    // Each call advances yPos before drawing. With no logo: heading at y = 6, company at 10, then
    // after the switch to size 3, the document at 13, address at 16, CEP/location at 19, supplier
    // code at 22 and lot at 25. Any line that is skipped moves the ones after it up by 3.
    draw.centeredString(this.model.textoProdutoComplemento,
                        xPos, yPos += (fontSize - 2), maxWidthNomesLongos, Font.BOLD,
                        fontSize);

    draw.string(this.model.nomeEmpresa,
                xPos, yPos += (fontSize - 1), maxWidthNomesLongos.intValue(),
                Font.BOLD, fontSize - 1);

    fontSize = 3;

    draw.string((this.model.documentoIsCpf ? "CPF: " : "CNPJ: ") + this.model.documentoFornecedor,
                xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);

    // The rural registration shares the document line's y and is offset 42 mm to the right, so
    // yPos is not advanced here.
    if (!this.model.inscricaoRural.isEmpty()) {

      draw.string("I.E.: " + this.model.inscricaoRural,
                  xPos + 42, yPos, maxWidthNomesLongos, Font.BOLD, fontSize);
    }

    draw.enderecoString(this.model.logradouroFornecedor,
                        this.model.numeroFornecedor,
                        this.model.complementoFornecedor,
                        this.model.bairroFornecedor, xPos, yPos += fontSize,
                        maxWidthNomesLongos, Font.BOLD, fontSize,
                        minFontSize);

    // The CEP gets a prefix and two trailing spaces so it can sit in front of the location on one
    // line. The line is drawn only if at least one of the two is present.
    String codigoPostalFornecedor = "";
    String localizacaoFornecedor = "";
    if (!this.model.codigoPostalFornecedor.isEmpty()) {
      codigoPostalFornecedor = "CEP: " + this.model.codigoPostalFornecedor + "  ";
    }

    if (!this.model.localizacaoFornecedor.isEmpty()) {
      localizacaoFornecedor = this.model.localizacaoFornecedor;
    }

    if (!codigoPostalFornecedor.isEmpty() || !localizacaoFornecedor.isEmpty()) {
      draw.string(codigoPostalFornecedor + localizacaoFornecedor, xPos, yPos += fontSize, maxWidthNomesLongos, Font.BOLD, fontSize);
    }


    if (!this.model.codigoFornecedor.isEmpty()) {
      draw.string("CÓDIGO DO FORNECEDOR: " + this.model.codigoFornecedor, xPos, yPos += fontSize, maxWidthNomesLongos, Font.BOLD, fontSize);
    }

    if (!this.model.codigoRastreamento.isEmpty()) {
        String codigoRastreamento = this.model.codigoRastreamento;
        // When a numeric lot code exists, it is appended in parentheses, e.g. "L12" and "0045"
        // give "LOTE/RASTREAMENTO: L12 (0045)".
        if(!Strings.isNullOrEmpty(this.model.codigoRastreamentoNumerico)) {
            codigoRastreamento = String.format("%s (%s)", codigoRastreamento, this.model.codigoRastreamentoNumerico);
        }
      draw.string("LOTE/RASTREAMENTO: " + codigoRastreamento, xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
    }

    // Below the producer block, the left column resets to x = 5 mm with a 38 mm width for the
    // validity line.
    xPos = 5;
    maxWidth = 38;

    // Descricão
    if (!this.model.categoria.isEmpty() ||
        !this.model.calibre.isEmpty() ||
        !this.model.variedade.isEmpty()) {

      // Product traits form a separate column at x = 118 mm (5 + 113), 33 mm wide. It has its own
      // y counter starting at 26, so its lines fall at 29, 32 and 35 and never move the
      // left-column cursor.
      final Integer margimDescricaoProduto = 113;
      final double maxWidthCaracteristicas = (maxWidth - 5);
      Integer xPosDescricaoProduto = xPos, yPosDescricaoProduto = 26;
      xPosDescricaoProduto = xPosDescricaoProduto + margimDescricaoProduto;

      if (!this.model.variedade.isEmpty()) {
        draw.string("VARIEDADE: " + this.model.variedade, xPosDescricaoProduto,
                    yPosDescricaoProduto += fontSize, maxWidthCaracteristicas, Font.BOLD,
                    fontSize);
      }

      if (!this.model.calibre.isEmpty()) {
        draw.string("CALIBRE: " + this.model.calibre, xPosDescricaoProduto,
                    yPosDescricaoProduto += fontSize, maxWidthCaracteristicas, Font.BOLD,
                    fontSize);
      }

      if (!this.model.categoria.isEmpty()) {
        draw.string("CATEGORIA: " + this.model.categoria, xPosDescricaoProduto,
                    yPosDescricaoProduto += fontSize, maxWidthCaracteristicas, Font.BOLD,
                    fontSize);
      }
    }


    // Validade
    if (!this.model.dataValidade.isEmpty()) {
      draw.string("VALIDADE: " + this.model.dataValidade,
                  xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
    }

    // After validity, the remaining lines get 100 mm when an EAN value exists and 140 mm
    // otherwise.
    if (!this.model.ean13.isEmpty()) {
      maxWidth = 100;
    } else {
      maxWidth = 140;
    }

    // The packing date is preferred, and the delivery date is used when it is empty. setup()
    // guarantees the packing date is not null.
    String dataText = this.model.getEmbalagem().getDataEmbalagem().isEmpty() ? this.model.dataEntrega : this.model.getEmbalagem().getDataEmbalagem();

    if (!dataText.isEmpty()) {
      draw.string("DATA: " + dataText,
                  xPos, yPos += fontSize, maxWidth, Font.BOLD, fontSize);
    }

    // Peso Líquido
    Integer espacoToken;
    // Net weight sits 6 mm below the previous line. The token is drawn first, and the larger
    // weight text (size 8) follows on the same baseline. It is indented 22 mm for a "kg" unit and
    // 16 mm for any other unit.
    if (this.model.getEmbalagem() != null && this.model.getEmbalagem().getCapacidade() != null && !this.model.getEmbalagem().getCapacidade().isEmpty()) {
      draw.string(this.model.getEmbalagem().getToken(), xPos, yPos += fontSize + 3, maxWidth, Font.BOLD, fontSize);
      espacoToken = this.model.getEmbalagem().getUnidade().equalsIgnoreCase("kg") ? 22 : 16;

      String pesoEUnidade = this.model.getEmbalagem().getTextoEmbalagemUnidadeAjustada();
      draw.string(pesoEUnidade, xPos + espacoToken, yPos, maxWidth, Font.BOLD, fontPesoLiq);
    }

    // Conservação
    if (!this.model.infoConservacao.isEmpty()) {
      // Storage information is drawn at a fixed y of 41 mm, not from the cursor, so a long left
      // column can collide with it.
      draw.string(this.model.infoConservacao, xPos, 41,
                  maxWidth, Font.BOLD, fontSize);
    }

    if (this.model.containsBarra) {
      // The origin band is drawn on the g2d passed in, not on the canvas returned by
      // blankLabelCanvas.
      draw.labelOrigemRastreada(g2d, 4, 42, 155, 6);
    }

    // Girar etiqueta
    if (this.model.isGirar180()) {
      // The angle is set on the base class only when girar180 is on and is never reset in this
      // class, so it stays set for later draws of the same instance.
      super.setAngleDegrees(90);
    }
  }

  /**
   * Chainable input holder for draw(). Every setter except setGirar180 returns this, and the
   * packing-related setters write through to the nested Embalagem.
   */
  public static class Model {
    private boolean containsBarra;

    private boolean containsLogo;

    private String urlQrCode,
        textoProdutoComplemento,
        nomeEmpresa,
        documentoFornecedor;

    private boolean documentoIsCpf;

    private String inscricaoRural;

    private String localizacaoFornecedor;

    private String logradouroFornecedor, numeroFornecedor,
        complementoFornecedor,
        bairroFornecedor,
        codigoPostalFornecedor,
        codigoRastreamento,
        variedade,
        calibre,
        categoria,
        dataValidade,
        dataEntrega,
        infoConservacao,
        ean13;

    private boolean girar180;
    /**
     * Created with the model and never replaced, since there is no setter for it, so
     * getEmbalagem() does not return null.
     */
    private Embalagem embalagem = new Embalagem();
    private String codigoFornecedor;
    private String codigoRastreamentoNumerico;


    private String tipoCodigoBarras;
    /**
     * Defaults to 203 dpi; the constructor reads it before calling setup() and passes it to the
     * base class.
     */
    private LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

    /**
     * Normalises the model in place and returns it for the constructor. The document is classified
     * as CPF before formatting, so the check sees the raw input. The CEP is formatted only when
     * present. Upper-casing runs last, so formatted values are covered too. The code calls isEmpty
     * on the document and CEP right after LabelUtil.nullStringsToEmpty, with no null check of its
     * own.
     */
    public Model setup() {
      LabelUtil.nullStringsToEmpty(this);

      if (!this.documentoFornecedor.isEmpty()) {
        this.documentoIsCpf = LabelUtil.isCPF(this.documentoFornecedor);
        this.documentoFornecedor = LabelUtil.formatarDocumento(this.documentoFornecedor);
      }

      if (!this.codigoPostalFornecedor.isEmpty()) {
        this.codigoPostalFornecedor = LabelUtil.formatarCEP(this.codigoPostalFornecedor);
      }

      // The packing date lives on the nested Embalagem, so it gets its own null check. draw()
      // calls isEmpty on it.
      if(this.getEmbalagem().getDataEmbalagem() == null) {
        this.getEmbalagem().setDataEmbalagem("");
      }

      LabelUtil.stringsToUpperCase(this);

      return this;
    }

    public LabelDraw.EnumPixelReference getDpi() {
      return dpi;
    }

    public Model setDpi(LabelDraw.EnumPixelReference dpi) {
      this.dpi = dpi;return this;
    }

    public Model setContainsLogo(boolean containsLogo) {
      this.containsLogo = containsLogo;return this;
    }

    public Model setLocalizacaoFornecedor(String localizacaoFornecedor) {
      this.localizacaoFornecedor = localizacaoFornecedor;
      return this;
    }

    public Model setVariedade(String variedade) {
      this.variedade = variedade;
      return this;
    }

    public Model setCalibre(String calibre) {
      this.calibre = calibre;
      return this;
    }

    public Model setCategoria(String categoria) {
      this.categoria = categoria;
      return this;
    }

    public Model setLogradouroFornecedor(String logradouroFornecedor) {
      this.logradouroFornecedor = logradouroFornecedor;
      return this;
    }

    public Model setNumeroFornecedor(String numeroFornecedor) {
      this.numeroFornecedor = numeroFornecedor;
      return this;
    }

    public Model setComplementoFornecedor(String complementoFornecedor) {
      this.complementoFornecedor = complementoFornecedor;
      return this;
    }

    public Model setBairroFornecedor(String bairroFornecedor) {
      this.bairroFornecedor = bairroFornecedor;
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

    public Model setNomeEmpresa(String nomeEmpresa) {
      this.nomeEmpresa = nomeEmpresa;
      return this;
    }

    public Model setDocumentoFornecedor(String documentoFornecedor) {
      this.documentoFornecedor = documentoFornecedor;
      return this;
    }

    public Model setInscricaoRural(String inscricaoRural) {
      this.inscricaoRural = inscricaoRural;
      return this;
    }

    public Model setCodigoPostalFornecedor(String codigoPostalFornecedor) {
      this.codigoPostalFornecedor = codigoPostalFornecedor;
      return this;
    }

    public Model setCodigoRastreamento(String codigoRastreamento) {
      this.codigoRastreamento = codigoRastreamento;
      return this;
    }

    public Model setDataValidade(String dataValidade) {
      this.dataValidade = dataValidade;
      return this;
    }

    public Model setInfoConservacao(String infoConservacao) {
      this.infoConservacao = infoConservacao;
      return this;
    }

    public Model setEan13(String ean13) {
      this.ean13 = ean13;
      return this;
    }

    public Model setContainsBarra(boolean containsBarra) {
      this.containsBarra = containsBarra;
      return this;
    }

    public Model setNomeEmbalagem(String nomeEmbalagem) {
      this.embalagem.setNomeEmbalagem(nomeEmbalagem);
      return this;
    }

    public Model setCapacidade(String capacidade) {
      this.embalagem.setCapacidade(capacidade);
      return this;
    }

    public Model setUnidade(String unidade) {
      this.embalagem.setUnidade(unidade);
      return this;
    }

    public Model setDataEmbalagem(String dataEmbalagem) {
      this.embalagem.setDataEmbalagem(dataEmbalagem);
      return this;
    }

    public String getDataEntrega() {
      return dataEntrega;
    }

    public Model setDataEntrega(String dataEntrega) {
      this.dataEntrega = dataEntrega;
      return this;
    }

    public boolean isGirar180() {
      return girar180;
    }

    /**
     * Unlike the other setters, this one returns void and cannot be chained.
     */
    public void setGirar180(boolean girar180) {
      this.girar180 = girar180;
    }

    public Embalagem getEmbalagem() {
      return embalagem;
    }

    public Model setCodigoFornecedor(String codigoFornecedor) {
      this.codigoFornecedor = codigoFornecedor;
      return this;
    }

    public Model setCodigoRastreamentoNumerico(String codigoRastreamentoNumerico) {
      this.codigoRastreamentoNumerico = codigoRastreamentoNumerico;
      return this;
    }

    public String getTipoCodigoBarras() {
      return tipoCodigoBarras;
    }

    /**
     * Compared case-insensitively in draw(). An empty value means no barcode is drawn.
     */
    public Model setTipoCodigoBarras(String tipoCodigoBarras) {
      this.tipoCodigoBarras = tipoCodigoBarras;
      return this;
    }
  }
}
