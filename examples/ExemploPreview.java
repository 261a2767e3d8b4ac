// Opens the preview window (PrintPreview.showPreview) for a label built as JobsFacade builds it, and
// writes LabelDrawTesting's calibration and test patterns to calibrate.png and drawTest.png.
// Usage (see README): java -cp "target/impressao4g.jar:target/lib/*" examples/ExemploPreview.java [label] [model] [mode]
import br.com.nordano.impressao4g.cli.Main;
import br.com.nordano.impressao4g.etiqueta.DefaultDrawableLabel;
import br.com.nordano.impressao4g.etiqueta.LabelDraw;
import br.com.nordano.impressao4g.etiqueta.LabelDrawTesting;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.view.PrintPreview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ExemploPreview {

	public static void main(String[] args) throws Exception {
		String etiqueta = args.length > 0 ? args[0] : "EtiquetaGS1PaletePesoFixo100x120x1";
		String model = args.length > 1 ? args[1] : "{\"nomeEmpresa\":\"Nordano\",\"conteudo\":\"7891234567895\","
				+ "\"dataValidade\":\"31/12/2027\",\"dataProducao\":\"01/12/2026\",\"codigoRastreamento\":\"L123\","
				+ "\"itensNoPalete\":\"40\",\"textoProduto\":\"Maca Gala\",\"prefixoGs1\":\"789123\",\"sequencialSscc\":\"100\"}";
		String modo = args.length > 2 ? args[2] : "ZDesigner GC420t";
		LabelDraw.EnumPixelReference dpi = LabelDraw.EnumPixelReference.DPI_203;

		BufferedImage calibrate = new BufferedImage(800, 320, BufferedImage.TYPE_BYTE_BINARY);
		new LabelDrawTesting(dpi, calibrate.createGraphics()).calibrate(100, 40);
		ImageIO.write(calibrate, "png", new File("calibrate.png"));

		BufferedImage drawTest = new BufferedImage(800, 800, BufferedImage.TYPE_BYTE_BINARY);
		new LabelDrawTesting(dpi, drawTest.createGraphics()).drawTest(100, 100);
		Graphics2D grade = drawTest.createGraphics();
		grade.setColor(Color.BLACK);
		new LabelDrawTesting(dpi, grade).gridLine(100, 100, 10);
		ImageIO.write(drawTest, "png", new File("drawTest.png"));
		System.out.println("calibrate.png e drawTest.png gravados");

		// the agent's own start-up: fonts in the working folder
		Main.resolveFonts();
		PrintableLabel label = PrintableLabel.build(null, modo, DefaultDrawableLabel.build(etiqueta, model, modo, null));
		new PrintPreview().showPreview(label, true);
	}
}
