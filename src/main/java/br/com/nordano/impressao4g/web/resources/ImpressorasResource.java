/*
 * Maps the /impressoras HTTP endpoints onto Api and PrintBase64. These cover listing printers,
 * answering OPTIONS on /jobs, queuing raw, label and custom print jobs, saving a request body to a
 * file, and guessing a print mode. Job endpoints answer 202 Accepted once the call returns. Only
 * the raw job and the file save turn failures into 500; the others let exceptions propagate.
 */
package br.com.nordano.impressao4g.web.resources;

import br.com.nordano.impressao4g.cli.Api;
import br.com.nordano.impressao4g.print.jobs.base64.PrintBase64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/impressoras")
public class ImpressorasResource {

	@GET
	public String get() {
		return Api.impressoras();
	}

	@OPTIONS
	@Path("/jobs")
	public String options() {
		return Api.impressorasJobsOptions();
	}

	/**
	 * Print base64 content sent as form-encoded text
	 */
	@POST
	@Path("/jobs")
	@Consumes(MediaType.WILDCARD)
	public Response postJobsPlain(String content, @Context HttpServletRequest request) {
		// Accepts any content type and parses the raw body itself as a UTF-8 URL-encoded form; for
		// each of the three names the first occurrence wins, and an absent name becomes null.
		List<NameValuePair> params = URLEncodedUtils.parse(content, Charset.forName("UTF-8"));

		PrintBase64 printBase64 = new PrintBase64();

		String nomeImpressora = params.stream().filter(p -> p.getName().equals("nomeImpressora")).findFirst().map(NameValuePair::getValue).orElse(null);
		String contentBase64 = params.stream().filter(p -> p.getName().equals("contentBase64")).findFirst().map(NameValuePair::getValue).orElse(null);
		String encoding = params.stream().filter(p -> p.getName().equals("encoding")).findFirst().map(NameValuePair::getValue).orElse(null);

		// PrintBase64 reports failure as a message string, which is sent back as the 500 body;
		// null gives 202.
		String erro = printBase64.printBase64Doc(nomeImpressora, contentBase64, encoding);
		return erro != null ? Response.status(Status.INTERNAL_SERVER_ERROR).entity(erro).build() 
				: Response.status(Status.ACCEPTED).build();
	}

	/**
	 * Print labels from form parameters
	 */
	@POST
	@Path("/jobs/etiquetas")
	@Consumes({ MediaType.TEXT_PLAIN, MediaType.APPLICATION_FORM_URLENCODED })
	public Response postJobsEtiquetas(
		@FormParam("etiqueta") String etiqueta,
		@FormParam("nomeImpressora") String nomeImpressora,
		@FormParam("modo") String modo,
		@FormParam("quantidadeEtiquetas") Integer quantidadeEtiquetas,
		@FormParam("model") String model,
		@FormParam("etiquetaSettings") String etiquetaSettings) {

		// Responds 202 whenever Api returns normally; any exception propagates to the container.
		Api.impressorasJobsEtiquetas(etiqueta, nomeImpressora, modo, quantidadeEtiquetas, model, etiquetaSettings);
		return Response.status(Status.ACCEPTED).build();
	}

	/**
	 * Etiquetas Custom
	 */
	@POST
	@Path("/jobs/custom")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	public Response postJobsCustom(
		@FormDataParam("etiquetaPngBase64") String etiquetaPngBase64Input,
		@FormDataParam("opcoesImpressao") String opcoesImpressaoJson,
		@FormDataParam("nomeImpressora") String nomeImpressora,
		@FormDataParam("modo") String modo,
		@FormDataParam("quantidadeEtiquetas") Integer quantidadeEtiquetas) {

		// Follows the same contract as the label endpoint, with the print options passed to Api as
		// a string.
		Api.impressorasJobsEtiquetasCustom(etiquetaPngBase64Input, opcoesImpressaoJson, nomeImpressora, modo, quantidadeEtiquetas);
		return Response.status(Status.ACCEPTED).build();
	}

	/**
	 * Save text/plain to file
	 */
	@POST
	@Path("jobs/save-file")
	public Response saveFile(@QueryParam("pathname") String pathname, String model) {
		try {
			// Writes the request body under the given pathname through Api; an IOException gives
			// 500 with no body, otherwise the response is 202.
			Api.saveFile(pathname, model);
		} catch (IOException e) {
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}

		return Response.status(Status.ACCEPTED).build();
	}

	/**
	 * Guess the print mode for a printer and label
	 */
	@GET
	@Path("/guess-mode")
	public String guessMode(@QueryParam("nomeImpressora") String nomeImpressora, @QueryParam("nomeEtiqueta") String nomeEtiqueta) {
		// Returns Api.guessMode's text for the printer and label names.
		return Api.guessMode(nomeImpressora, nomeEtiqueta);
	}

}
