/*
 * Draws label content in millimetre units on a Graphics2D by converting every position, size and
 * font height to pixels for the chosen pixel reference and handing the result to a LabelDraw built
 * for the same reference. The constructor first makes sure the configured font family exists,
 * registering font files from a folder when it does not. Fonts are derived from the current g2d
 * transform, so a call to setToScale affects every font created after it. Shape methods draw on a
 * Graphics2D passed in, while text and barcodes draw on the held g2d.
 */
package br.com.nordano.impressao4g.etiqueta;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Polygon;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Arrays;
import java.util.Optional;

public class LabelDrawGraphicMm {

    private final LabelDraw.EnumPixelReference dpi;
    private final String fontName;
    private final LabelDraw draw;
    /**
     * Not final because setToScale replaces it with the context returned by LabelDraw; text,
     * barcode and font calls all read the current value.
     */
    private Graphics2D g2d;

    public LabelDrawGraphicMm(Graphics2D g2d, LabelDraw.EnumPixelReference dpi, String fontName) {
        this.g2d = g2d;
        this.dpi = dpi;
        this.fontName = fontName;
        this.draw = new LabelDraw(dpi);

        // Registration is tried only when the family is missing, and the second check makes a
        // failed or mismatched registration fail at construction rather than at the first drawn
        // string.
        if (!fontAvailable()) {
            registerFonts();
            if (!fontAvailable()) {
                throw new IllegalStateException("Fonte '" + fontName + "' não definida");
            }
        }
    }

    private boolean fontAvailable() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilyNames = ge.getAvailableFontFamilyNames();
        // The family name must match exactly, including case, one of the families the local
        // environment reports.
        return Arrays.stream(fontFamilyNames).anyMatch(f -> f.equals(this.fontName));
    }

    private void registerFonts() {
        // Files are looked up in the folder named by the ABSOLUTE_PATH_VM_OPTION system property,
        // or in the working directory when it is unset; a failure on the first file stops
        // registration of the second.
        String path = Optional.ofNullable(System.getProperty(ABSOLUTE_PATH_VM_OPTION)).orElse(".");
        registerFont(String.format("%s%s", path , "/Telegrama.otf"));
        registerFont(String.format("%s%s", path , "/consola.ttf"));
    }

    private void registerFont(String pathString) {
        try {
            final URL resource = LabelDrawGraphicMm.class.getClassLoader().getResource(pathString);

            // The path is first tried as a class path resource, whose URI path is used when found;
            // otherwise the string is taken as a file system path.
            final String path = resource != null ? resource.toURI().getPath() : pathString;
            File fontFile = new File(path);
            if (!fontFile.exists()) {
                // A missing file is reported with its absolute path and the property to set, and
                // this and any other failure end up wrapped in an IllegalStateException.
                throw new FileNotFoundException(String.format(MENSAGEM_FONTE_NAO_ENCONTRADA, new File(pathString).getAbsolutePath(), ABSOLUTE_PATH_VM_OPTION));
            }
            GraphicsEnvironment ge = GraphicsEnvironment
                    .getLocalGraphicsEnvironment();
            // Registering only adds the font to the environment; drawing code selects it by family
            // name through createFont.
            ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, fontFile));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setToScale(double scaleX, double scaleY) {
        // Call this before creating fonts meant for the scaled output, since createFont derives
        // each font from the transform of g2d at that moment.
        g2d = draw.setToScale(g2d, scaleX, scaleY);
    }

    public void poweredByNordano(double x, double y) {
        // Fixed 2 mm bold text with no rotation; the family is fixed here and ignores the one
        // given to the constructor.
        poweredByNordano("POWERED BY ACME", x, y, 0);
    }

    public void poweredByNordanoShortFont(double x, double y, double tamanhoFont) {
        // Same path with a caller-chosen height in millimetres.
        poweredByNordano("BY ACME", x, y, 0, tamanhoFont);
    }

    public void poweredByNordanoA4(double x, double y) {
        poweredByNordanoA4("POWERED BY ACME", x, y);
    }

    public void poweredByNordanoShort(double x, double y) {
        poweredByNordanoShort(x, y, 0);
    }

    public void poweredByNordanoShort(double x, double y, double degrees) {
        poweredByNordano("BY ACME", x, y, degrees);
    }

    public void poweredByNordano(String text, double x, double y, double degrees) {
        string(text, x, y, degrees, createFont("Consolas", Font.BOLD, 2));
    }

    public void poweredByNordano(String text, double x, double y, double degrees, double tamanhoFont) {
        string(text, x, y, degrees, createFont("Consolas", Font.BOLD, tamanhoFont));
    }

    public void poweredByNordanoA4(String text, double x, double y) {
        // Uses a 3 mm height and no rotation.
        string(text, x, y, createFont("Consolas", Font.BOLD, 3));
    }

    public void string(String s, double x, double y, Font font) {
        string(s, x, y, 0, font);
    }

    public void string(String s, double x, double y, double degrees, Font font) {
        // A width of Integer.MAX_VALUE mm goes through mm(), whose double-to-int cast saturates
        // for any factor of at least one pixel per millimetre, so the width stays at
        // Integer.MAX_VALUE pixels and acts as no limit.
        rotatedString(s, x, y, Integer.MAX_VALUE, degrees, font);
    }

    public Font string(String s, double x, double y, double maxWidth, int style, double fontSize) {
        return rotatedString(s, x, y, maxWidth, 0, style, fontSize);
    }

    public Font string(String s, double x, double y, double maxWidth, int style, double fontSize, String fontName) {
        return rotatedString(s, x, y, maxWidth, 0, createFont(fontName, style, fontSize));
    }

    public Font stringExact(String s, double x, double y, double maxWidth, int style, double fontSize, String fontName) {
        // Unlike string, coordinates and width go through mmExact and keep fractions of a pixel.
        return rotatedStringExact(s, x, y, maxWidth, 0, createFont(fontName, style, fontSize));
    }

    public Font stringAdapt(String s, double x, double y, double maxWidth, int fontStyle, double fontSize, double minFontSize) {
        // Both the starting and the minimum height become fonts of the configured family and are
        // handed to LabelDraw together with the width limit.
        return rotatedString(s, x, y, maxWidth, 0, fontStyle, fontSize, minFontSize);
    }

    public Font enderecoString(String logradouro, String numero, String complemento, String bairro, double x, double y, double maxWidth, int fontStyle, double fontSize, double minFontSize) {
        // Each address part is passed separately; position and width are truncated to whole pixels
        // and two fonts are built, one at fontSize and one at minFontSize.
        return draw.enderecoString(g2d, logradouro, numero, complemento, bairro,
                mm(x), mm(y), mm(maxWidth), 0, createFont(fontStyle, fontSize), createFont(fontStyle, minFontSize));
    }

    public Font rotatedString(String s, double x, double y, double maxWidth, double degrees, int fontStyle, double fontSize) {
        return rotatedString(s, x, y, maxWidth, degrees, createFont(fontStyle, fontSize));
    }

    public Font rotatedString(String s, double x, double y, double maxWidth, double degrees, int fontStyle, double fontSize, double minFontSize) {
        return rotatedString(s, x, y, maxWidth, degrees, createFont(fontStyle, fontSize), createFont(fontStyle, minFontSize));
    }

    public Font rotatedString(String s, double x, double y, double maxWidth, double degrees, Font font) {
        return draw.rotatedString(g2d, s, mm(x), mm(y), mm(maxWidth), degrees, font);
    }

    public Font rotatedStringExact(String s, double x, double y, double maxWidth, double degrees, Font font) {
        // With a factor of 8 pixels per millimetre, x = 2.7 gives 21.6 here but 21 through mm().
        return draw.rotatedString(g2d, s, mmExact(x), mmExact(y), mmExact(maxWidth), degrees, font);
    }

    public Font rotatedString(String s, double x, double y, double maxWidth, double degrees, Font font, Font minFont) {
        return draw.rotatedString(g2d, s, mm(x), mm(y), mm(maxWidth), degrees, font, minFont);
    }

    public Font centeredString(String s, double x, double y, double width, int style, double fontSize) {
        return draw.centeredString(g2d, s, mm(x), mm(y), mm(width), createFont(style, fontSize));
    }

    public Font centeredString(String s, double x, double y, double width, int style, double fontSize, String fonteName) {
        return draw.centeredString(g2d, s, mm(x), mm(y), mm(width), createFont(fonteName, style, fontSize));
    }

    public int boxedString(String s, double x, double y, double width, int style, double fontSize, TextOrientation orientation) {
        final Font font = createFont(style, fontSize);
        return draw.boxedString(g2d, s, mm(x), mm(y), mm(width), font, orientation);
    }

    public void centeredRotatedString(String s, double x, double y, double width, double degrees, int style, int fontSize) {
        // The width doubles as xMax.
        centeredRotatedString(s, x, y, width, width, degrees, style, fontSize);
    }

    public void centeredRotatedString(String s, double x, double y, double maxWidth, double xMax, double degrees, int style, int fontSize) {
        draw.centeredRotatedString(g2d, s, mm(x), mm(y), mm(maxWidth), mm(xMax), degrees, createFont(style, fontSize));
    }

    public void rightAlignedString(String s, double x, double y, double width, int style, double fontSize) {
        draw.rightAlignedString(g2d, s, mm(x), mm(y), mm(width), createFont(style, fontSize));
    }

    private Font createFont(int style, double fontSize) {
        return createFont(fontName, style, fontSize);
    }

    private Font createFont(String fontName, int style, double fontSize) {
        // The millimetre size is truncated to whole pixels for the point size, so at 8 pixels per
        // millimetre a 2.7 mm request gives size 21; deriveFont then applies the current g2d
        // transform, tying the font to any scale set earlier.
        return new Font(fontName, style, mm(fontSize))
                .deriveFont(g2d.getTransform());
    }

    public void ean13(String s, double x, double y, double width, double height) {
        ean13(s, x, y, width, height, 0);
    }

    public void ean13(String s, double x, double y, double width, double height, double degrees) {
        draw.ean13(g2d, s, mm(x), mm(y), mm(width), mm(height), degrees);
    }

    public void ean128(String s, double x, double y, double maxWidth, double height) {
        // A zero label width and centered false select the plain layout.
        ean128(s, x, y, 0, maxWidth, height, 0, false);
    }

    public void centeredEan128(String s, double x, double y, double labelMaxWidth, double width, double height) {
        // Passes centered as true along with the label width.
        ean128(s, x, y, labelMaxWidth, width, height, 0, true);
    }

    public void ean128(String s, double x, double y, double labelMaxWidth, double width, double height, double degrees, boolean centered) {
        draw.ean128(g2d, s, mm(x), mm(y), mm(labelMaxWidth), mm(width), mm(height), degrees, centered);
    }

    public void dun14(String s, double x, double y, double width, double height) {
        dun14(s, x, y, width, height, 0);
    }

    public void dun14(String s, double x, double y, double width, double height, double degrees) {
        draw.dun14(g2d, s, mm(x), mm(y), mm(width), mm(height), degrees);
    }

    public void intercalado2a5(String s, double x, double y, double width, double height) {
        intercalado2a5(s, x, y, width, height, 0);
    }

    public void intercalado2a5(String s, double x, double y, double width, double height, double degrees) {
        draw.intercalado2a5(g2d, s, mm(x), mm(y), mm(width), mm(height), degrees);
    }

    public void qrcode(String s, double x, double y, double width) {
        // A single width yields a square code.
        qrcode(s, x, y, width, width);
    }

    public void qrcode(String s, double x, double y, double width, double height) {
        // Without degrees this uses the LabelDraw overload that takes no rotation.
        draw.qrcode(g2d, s, mm(x), mm(y), mm(width), mm(height));
    }

    public void qrcode(String s, double x, double y, double width, double height, double degrees) {
        draw.qrcode(g2d, s, mm(x), mm(y), mm(width), mm(height), degrees);
    }

    public void labelOrigemRastreada(Graphics2D g, double x, double y, double width, double height) {
        Font fonte = createFont(fontName, Font.BOLD, 4);
        // The font is derived from the transform of g2d while the drawing goes to the Graphics2D
        // passed in; it uses a 4 mm bold size in the configured family.
        draw.labelOrigemRastreada(g, mm(x), mm(y), mm(width), mm(height), fonte);
    }

    public void rectangle(Graphics2D g, double x, double y, double width, double height, float lineWidth) {
        // lineWidth is passed unchanged, so unlike the coordinates it is not in millimetres.
        draw.rectangle(g, mm(x), mm(y), mm(width), mm(height), lineWidth);
    }

    public void erase(Graphics2D g, double x, double y, double width, double height) {
        draw.erase(g, mm(x), mm(y), mm(width), mm(height));
    }

    public void line(Graphics2D g, double x1, double y1, double x2, double y2, float lineWidth) {
        draw.line(g, mm(x1), mm(y1), mm(x2), mm(y2), lineWidth);
    }

    public void polygon(Graphics2D g, Polygon polygon, float lineWidth) {
        // The points are used as they are and must already be in pixels; PolygonBuilder produces
        // such points from millimetres.
        draw.polygon(g, polygon, lineWidth);
    }

    public int mm(double mm) {
        // Truncates toward zero, e.g. 8 pixels per millimetre and 2.7 mm give 21 pixels.
        return LabelUtil.mmToPx(dpi, mm);
    }

    public float mmExact(double mm) {
        return LabelUtil.mmToPxExact(dpi, mm);
    }


    public LabelDraw.EnumPixelReference getDpi() {
        return dpi;
    }

    public Graphics2D getG2d() {
        return g2d;
    }

    public PolygonBuilder polygon() {
        return new PolygonBuilder();
    }

    /**
     * As an inner class, each builder converts its points with the enclosing instance's pixel
     * reference.
     */
    final class PolygonBuilder {
        private final Polygon polygon;

        public PolygonBuilder() {
            this.polygon = new Polygon();
        }

        public PolygonBuilder point(double x, double y) {
            // Each call appends one vertex after truncating both coordinates to pixels; vertices
            // keep call order.
            this.polygon.addPoint(mm(x), mm(y));
            return this;
        }

        public void stroke(Graphics2D g, float lineWidth) {
            // Can be called more than once; the same accumulated polygon is drawn each time.
            polygon(g, this.polygon, lineWidth);
        }
    }

    public static final String ABSOLUTE_PATH_VM_OPTION = "path.fonts.folder.absolute";
    /**
     * The first %s receives the absolute path of the missing file and the second the property
     * name.
     */
    public static final String MENSAGEM_FONTE_NAO_ENCONTRADA = "%s não encontrado. " +
            "Informe o parâmetro '%s' para a VM com o caminho absoluto do arquivo de fonte.";
}
