/*
 * Applet entry point that lets page scripts list print options, guess a printer mode, render a
 * label preview and send labels to print. Each public method runs its work inside
 * AccessController.doPrivileged, so permission checks stop at this frame instead of also covering
 * the calling script. start prepares fonts and configuration before the other methods are used.
 */
package br.com.nordano.impressao4g.applet;

import br.com.nordano.impressao4g.cli.Main;
import br.com.nordano.impressao4g.etiqueta.DefaultDrawableLabel;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.print.JobsFacade;
import br.com.nordano.impressao4g.print.drivers.ImpressorasEnum;
import br.com.nordano.impressao4g.view.PrintPreview;

import com.google.common.collect.ImmutableMap;

import java.applet.Applet;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.print.PrintService;

import org.apache.commons.codec.binary.Base64;

public class ImpressaoEtiqueta extends Applet {

	private static final long serialVersionUID = 1L;
	@Override
	public void start() { 
		System.out.println("Applet iniciado.");
		System.out.println("Tentando listar impressoras.");
		AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
			try {
				Main.resolveFonts();
				// Fills the same static Main.serverConf that Main.main fills, since the applet
				// never runs main. A failure here is only printed, and the printer lookup below
				// still runs.
				Main.serverConf = Main.resolveConfigurationProperties();
			} catch (IOException e) {
				System.out.println("Erro ao preparar fontes e configuração: " + e);
			}
			// Null flavor and attributes ask for every print service. The array is only printed,
			// and the value returned from doPrivileged is discarded.
			PrintService[] printers = javax.print.PrintServiceLookup.lookupPrintServices(null, null);
			System.out.println("Impressoras: "+ Arrays.asList(printers));
			return printers ;
		});
	}

	public String options() {
		return AccessController.doPrivileged((PrivilegedAction<String>) () -> {
			String options = new JobsFacade().options();
			System.out.println("options: " + options);
			return options;
		});
	}

	public String guessMode(String nomeImpressora) {
		return AccessController.doPrivileged((PrivilegedAction<String>) () -> {
			// Takes the first enum constant, in declaration order, whose regexp is found anywhere
			// in the printer name, ignoring case. If none matches, get() throws
			// NoSuchElementException. Unlike Api.guessMode, this has no explicit case for an empty
			// name and no label-based override.
			ImpressorasEnum impressora = Stream.of(ImpressorasEnum.values())
					.filter(imp -> Pattern.compile(imp.getRegexp(), Pattern.CASE_INSENSITIVE).matcher(nomeImpressora).find())
					.findFirst().get();
			return impressora.getName();
		});
	}

	public String previewHorizontal(String etiqueta, String model) {
		System.out.println("preview:");
		System.out.println(etiqueta+", "+model);
		return AccessController.doPrivileged((PrivilegedAction<String>) () -> {
			DrawableLabel drawableLabel = DefaultDrawableLabel.build(etiqueta, model);
			byte[] preview = new PrintPreview().renderPreviewByteArray(drawableLabel);
	
			// Returns a JSON object with the single key imagePreviewBase64, the same shape that
			// Api.etiquetas returns.
			return new com.google.gson.Gson()
					.toJson(ImmutableMap.builder().put("imagePreviewBase64", Base64.encodeBase64String(preview)).build());
		});
	}

	public void imprimir(String etiqueta, String printerName, String mode, int quantidadeEtiquetas, String model) {
		System.out.println("imprimir:");
		System.out.println(etiqueta+", "+printerName+", "+mode+", "+quantidadeEtiquetas+", "+model);
		AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
			// Passes null for the label settings, which the CLI path fills from its
			// etiquetaSettings field.
			new JobsFacade().imprimir(etiqueta, printerName, mode, quantidadeEtiquetas, model, null);
			return null;
		});

	}


}
