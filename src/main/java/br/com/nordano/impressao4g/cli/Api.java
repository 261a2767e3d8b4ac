/*
 * Static operations behind the command-line handler: each calls into the print job, label or
 * preview code and turns the result into printable text, mostly JSON or Base64. The preview and
 * PDF methods build a DrawableLabel from the label name and the model JSON. The PDF methods share
 * generateByte, which serializes and closes the document before it is encoded. The print methods
 * return nothing and hand the work to JobsFacade.
 */
package br.com.nordano.impressao4g.cli;

import br.com.nordano.impressao4g.etiqueta.DefaultDrawableLabel;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPDF;
import br.com.nordano.impressao4g.pojo.OpcoesImpressao;
import br.com.nordano.impressao4g.print.JobsFacade;
import br.com.nordano.impressao4g.print.drivers.ImpressorasEnum;
import br.com.nordano.impressao4g.print.jobs.driver.FileDriver;
import br.com.nordano.impressao4g.view.PrintPreview;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ResourceBundle;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

public class Api {

	private final static Logger logger = Logger.getLogger(Api.class);

	public static String versao() {
		// Gson quotes the version text, so the output is a JSON string literal rather than bare
		// text.
		return new Gson().toJson(ResourceBundle.getBundle("build").getString("project.version"));
	}

	public static void saveFile(String pathname, String model) throws IOException {
		FileDriver.saveFile(pathname, model);
	}

	public static String impressoras() {
		return new Gson().toJson(new JobsFacade().listImpressoras());
	}

	public static String impressorasJobsOptions() {
		return new JobsFacade().options();
	}

	public static String guessMode(String nomeImpressora, String nomeEtiqueta) {
		JsonObject json = new JsonObject();

		// A null or empty printer name goes straight to Padrao, skipping the regex search.
		if (Strings.isNullOrEmpty(nomeImpressora)) {
			json.addProperty("mode", ImpressorasEnum.Padrao.getName());
		} else {
			// Picks the first constant, in declaration order, whose regexp is found in the name,
			// ignoring case. With no match, get() throws NoSuchElementException, and this search
			// runs even for the two label names below.
			ImpressorasEnum impressora = Stream.of(ImpressorasEnum.values())
					.filter(imp -> Pattern.compile(imp.getRegexp(), Pattern.CASE_INSENSITIVE).matcher(nomeImpressora).find())
					.findFirst().get();
			// These two label names force PdfDriverPrintable whatever printer matched. The result
			// has the form {"mode":"<name>"}.
			if (
					(!Strings.isNullOrEmpty(nomeEtiqueta)) && 
					(
							nomeEtiqueta.equals("EtiquetaA4GondolaParana")
							|| nomeEtiqueta.equals("EtiquetaA4Normal")
					)
			) {
				impressora = ImpressorasEnum.PdfDriverPrintable;
			}
			json.addProperty("mode", impressora.getName());
		}
		return json.toString();
	}

	public static String etiquetas(String etiqueta, String model) {
		DrawableLabel drawableLabel = DefaultDrawableLabel.build(etiqueta, model);
		byte[] preview = new PrintPreview().renderPreviewByteArray(drawableLabel);

		return new Gson()
				.toJson(ImmutableMap.builder().put("imagePreviewBase64", Base64.encodeBase64String(preview)).build());

	}

	public static String etiquetasNormalDownloadPdf(String etiqueta, String model, Integer quantidade) {
		DrawableLabel drawableLabel = DefaultDrawableLabel.build(etiqueta, model);

		PDDocument etiquetaPDF = new EtiquetaPDF(drawableLabel, quantidade).getPDF();

		ByteArrayOutputStream byteArrayOutputStream = generateByte(etiquetaPDF);

		// Returns bare Base64 text of the PDF bytes, not wrapped in JSON as etiquetas is.
		return Base64.encodeBase64String(byteArrayOutputStream.toByteArray());

	}

	public static String etiquetasTemplateDownloadPdf(DrawableLabel drawableLabel, 
			Float etiquetaPadding, Float pdfPadding, Boolean isBorderEtiqueta, Integer quantidade) {

		PDDocument etiquetaPDF = new EtiquetaPDF(drawableLabel, etiquetaPadding, pdfPadding, isBorderEtiqueta, quantidade).getPDF();

		ByteArrayOutputStream byteArrayOutputStream = generateByte(etiquetaPDF);

		return Base64.encodeBase64String(byteArrayOutputStream.toByteArray());

	}

	public static void impressorasJobsEtiquetasCustom(String etiquetaPngBase64Input, String opcoesImpressaoJson,
			String nomeImpressora, String modo, Integer quantidadeEtiquetas) {
		// Uses the basic java.util decoder, so input with line breaks or other characters outside
		// the Base64 alphabet throws IllegalArgumentException before any image is read.
		byte[] etiquetaPngBytes = java.util.Base64.getDecoder().decode(etiquetaPngBase64Input);
		ByteArrayInputStream bytes = new ByteArrayInputStream(etiquetaPngBytes);

		// If reading fails the caller gets the error. If ImageIO finds no reader for the bytes and
		// returns null, the image stays null and is still sent to the print job.
		BufferedImage etiquetaPng = null;
		try {
			etiquetaPng = ImageIO.read(bytes);
		} catch (IOException e) {
			logger.error("erro ao ler etiquetaPngBase64Input", e);
			throw new UncheckedIOException(e);
		}
		// Gson maps the JSON fields onto OpcoesImpressao by name.
		OpcoesImpressao opcoesImpressao = new Gson().fromJson(opcoesImpressaoJson, OpcoesImpressao.class); 

		new JobsFacade().imprimirEtiquetaTemplate(etiquetaPng, opcoesImpressao, nomeImpressora, modo, quantidadeEtiquetas);
	}

	public static void impressorasJobsEtiquetas(String etiqueta, String nomeImpressora, String modo,
			Integer quantidadeEtiquetas, String model, String etiquetaSettings) {

		new JobsFacade().imprimir(etiqueta, nomeImpressora, modo, quantidadeEtiquetas, model, etiquetaSettings);

		try {
			// Blocks the caller for two seconds after JobsFacade.imprimir returns. An interrupt
			// during the wait is only logged, and the method then returns normally.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			logger.error(e);
		}
	}

	/**
	 * Close always runs, even after a failed save. A failed save then throws, so no partial PDF
	 * is returned.
	 */
	private static ByteArrayOutputStream generateByte(PDDocument document){

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		IOException erroSave = null;

		try {
			document.save(byteArrayOutputStream);
		} catch (IOException e) {
			logger.error(e);
			erroSave = e;
		}

		try {
			document.close();
		} catch (IOException e) {
			logger.error(e);
		}

		if (erroSave != null) {
			throw new UncheckedIOException(erroSave);
		}
		return byteArrayOutputStream;
	}

}
