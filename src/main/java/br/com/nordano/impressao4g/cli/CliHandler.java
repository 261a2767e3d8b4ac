/*
 * Parses command-line options with JCommander into CliApi and runs the matching Api call for each
 * option present. Boolean flags select a mode or a simple query. Options that carry data take one
 * argument holding a JSON object, which CliJsonConverter builds. handle returns the text that Main
 * prints. Main also calls parse on its own to read the mode flags, so a normal run parses the
 * arguments twice.
 */
package br.com.nordano.impressao4g.cli;

import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CliHandler {

	static final String OPT_KILL_ALL = "--kill-all";
	static final String OPT_CLI = "--cli";
	static final String OPT_SOCKET = "--socket";

	static final String OPT_VERSAO = "--versao";
	static final String OPT_IMPRESSORAS_JOBS_OPTIONS = "--impressoras-jobs-options";
	static final String OPT_IMPRESSORAS = "--impressoras";
	static final String OPT_IMPRESSORAS_JOBS_ETIQUETAS = "--impressoras-jobs-etiquetas";
	static final String OPT_GUESS_MODE = "--guess-mode";
	static final String OPT_ETIQUETAS = "--etiquetas";
	static final String OPT_ETIQUETAS_DOWNLOAD_PDF = "--etiquetas-download-pdf";
	static final String OPT_IMPRESSORAS_JOBS_ETIQUETAS_CUSTOM = "--impressoras-jobs-etiquetas-custom";
	private static JsonParser parser = new JsonParser();

	private static class CliJsonConverter implements IStringConverter<JsonObject> {

		@Override
		public JsonObject convert(String value) {
			// Turns escaped quotes into plain ones, so an argument typed as {\"modo\":\"x\"}
			// parses as {"modo":"x"}. A value that is valid JSON but not an object makes
			// getAsJsonObject throw.
			String valueWithoutEscapes = value.replace("\\\"", "\"");
			return parser.parse(valueWithoutEscapes).getAsJsonObject();
		}

	}

	/**
	 * Target bean for JCommander: when absent, flags stay false and JSON options stay null, which
	 * is how handle tells which options were given.
	 */
	public static class CliApi {
		@Parameter(names = OPT_KILL_ALL)
		private boolean killAll = false;

		@Parameter(names = OPT_CLI)
		private boolean cli = false;

		@Parameter(names = OPT_SOCKET)
		private boolean socket = false;

		@Parameter(names = OPT_VERSAO)
		private boolean versao = false;

		@Parameter(names = OPT_IMPRESSORAS_JOBS_OPTIONS)
		private boolean impressorasJobsOptions = false;

		@Parameter(names = OPT_IMPRESSORAS)
		private boolean impressoras = false;

		@Parameter(names = OPT_IMPRESSORAS_JOBS_ETIQUETAS, converter = CliJsonConverter.class)
		private JsonObject impressorasJobsEtiquetas;

		@Parameter(names = OPT_GUESS_MODE, converter = CliJsonConverter.class)
		private JsonObject guessMode;

		@Parameter(names = OPT_ETIQUETAS, converter = CliJsonConverter.class)
		private JsonObject etiquetas;

		@Parameter(names = OPT_ETIQUETAS_DOWNLOAD_PDF, converter = CliJsonConverter.class)
		private JsonObject etiquetasDownloadPdf;
		
		@Parameter(names = OPT_IMPRESSORAS_JOBS_ETIQUETAS_CUSTOM, converter = CliJsonConverter.class)
		private JsonObject impressorasJobsEtiquetasCustom;

		public boolean isKillAll() {
			return killAll;
		}

		public boolean isCli() {
			return cli;
		}

		public boolean isSocket() {
			return socket;
		}

		public boolean isVersao() {
			return versao;
		}

		public boolean isImpressorasJobsOptions() {
			return impressorasJobsOptions;
		}

		public boolean isImpressoras() {
			return impressoras;
		}

		public JsonObject getImpressorasJobsEtiquetas() {
			return impressorasJobsEtiquetas;
		}

		public JsonObject getGuessMode() {
			return guessMode;
		}

		public JsonObject getEtiquetas() {
			return etiquetas;
		}

		public JsonObject getEtiquetasDownloadPdf() {
			return etiquetasDownloadPdf;
		}

		public JsonObject getImpressorasJobsEtiquetasCustom() {
			return impressorasJobsEtiquetasCustom;
		}

	}

	public static CliApi parse(String[] args) {
		CliApi cliApi = new CliApi();
		// The constructor parses args straight into the annotated fields of cliApi, and the
		// JCommander instance itself is not kept.
		new JCommander(cliApi, args);
		return cliApi;
	}

	public static String handle(String[] args) {
		// Stays empty when no query option is given, for example when only --socket is passed.
		String output = "";
		CliApi cliApi = parse(args);

		// Options are checked in this fixed order, and every one present runs. If several are
		// given, the last one in this order sets the returned text: --versao together with
		// --impressoras returns the printer list.
		if (cliApi.isVersao()) {
			output = Api.versao();
		}

		if (cliApi.isImpressorasJobsOptions()) {
			output = Api.impressorasJobsOptions();
		}

		if (cliApi.isImpressoras()) {
			output = Api.impressoras();
		}

		if (cliApi.getGuessMode() != null) {
			JsonObject jsonArgValue = cliApi.getGuessMode();
			// Both keys must be present with non-null values; a missing key yields null, and
			// getAsString then throws.
			output = Api.guessMode(jsonArgValue.get("nomeImpressora").getAsString(),
					jsonArgValue.get("nomeEtiqueta").getAsString());
		}

		if (cliApi.getEtiquetas() != null) {
			JsonObject jsonArgValue = cliApi.getEtiquetas();
			// etiqueta is read as a plain string value, while model is passed as the raw JSON text
			// of its value, so a nested object arrives as serialized JSON.
			output = Api.etiquetas(jsonArgValue.get("etiqueta").getAsString(), jsonArgValue.get("model").toString());
		}

		if (cliApi.getEtiquetasDownloadPdf() != null) {
			JsonObject jsonArgValue = cliApi.getEtiquetasDownloadPdf();
			output = Api.etiquetasNormalDownloadPdf(jsonArgValue.get("etiqueta").getAsString(),
					jsonArgValue.get("model").toString(), jsonArgValue.get("quantidade").getAsInt());
		}

		if (cliApi.getImpressorasJobsEtiquetas() != null) {
			JsonObject jsonArgValue = cliApi.getImpressorasJobsEtiquetas();
			// Like model, etiquetaSettings is passed as raw JSON text. quantidadeEtiquetas must be
			// numeric for getAsInt.
			Api.impressorasJobsEtiquetas(jsonArgValue.get("etiqueta").getAsString(),
					jsonArgValue.get("nomeImpressora").getAsString(), jsonArgValue.get("modo").getAsString(),
					jsonArgValue.get("quantidadeEtiquetas").getAsInt(), jsonArgValue.get("model").toString(),
					jsonArgValue.get("etiquetaSettings").toString());
			// The fixed message is wrapped in quotes so the printed output is still a JSON string.
			output = "\"Etiqueta padrão enviado para impressora\"";
		}
		
		if (cliApi.getImpressorasJobsEtiquetasCustom() != null) {
			JsonObject jsonArgValue = cliApi.getImpressorasJobsEtiquetasCustom();
			// opcoesImpressao is read with getAsString, so it must be a JSON string that itself
			// contains JSON, unlike model above, which is a nested object.
			Api.impressorasJobsEtiquetasCustom(jsonArgValue.get("etiquetaPngBase64").getAsString(),
					jsonArgValue.get("opcoesImpressao").getAsString(),
					jsonArgValue.get("nomeImpressora").getAsString(),
					jsonArgValue.get("modo").getAsString(),
					jsonArgValue.get("quantidadeEtiquetas").getAsInt());
			output = "\"Etiqueta customizada enviado para impressora\"";
		}

		return output;
	}

}
