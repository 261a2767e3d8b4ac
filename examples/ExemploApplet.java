// Does a page's part for the applet ImpressaoEtiqueta, which no browser plug-in can host here: the
// applet runs in a window and its page methods are called in turn, printing what they return.
// Usage (see README): java -cp "target/impressao4g.jar:target/lib/*" examples/ExemploApplet.java [printer] [mode]
import br.com.nordano.impressao4g.applet.ImpressaoEtiqueta;

import java.awt.EventQueue;
import java.awt.Frame;

public class ExemploApplet {

	public static void main(String[] args) throws Exception {
		String impressora = args.length > 0 ? args[0] : "impressao4g-etiquetas";
		String modo = args.length > 1 ? args[1] : "ZDesigner GC420t";

		ImpressaoEtiqueta applet = new ImpressaoEtiqueta();
		Frame janela = new Frame("ImpressaoEtiqueta");
		janela.add(applet);
		janela.setSize(400, 300);
		janela.setVisible(true);

		applet.start();
		System.out.println("options() = " + applet.options());
		System.out.println("guessMode(" + impressora + ") = " + applet.guessMode(impressora));
		System.out.println("previewHorizontal() = " + applet.previewHorizontal("EtiquetaOval50x30x2", "{}"));
		applet.imprimir("EtiquetaOval50x30x2", impressora, modo, 2, "{}");
		// a spooler job leaves from the event queue
		EventQueue.invokeAndWait(() -> { });

		janela.dispose();
		System.exit(0);
	}
}
