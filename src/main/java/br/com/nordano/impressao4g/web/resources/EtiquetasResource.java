/*
 * Exposes label data over GET: /etiquetas returns Api.etiquetas output for a label and model, and
 * /etiquetas/download returns a PDF built from a base64 model.
 */
package br.com.nordano.impressao4g.web.resources;

import br.com.nordano.impressao4g.cli.Api;

import java.io.UnsupportedEncodingException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.codec.binary.Base64;

@Path("/etiquetas")
public class EtiquetasResource {

	@GET
	public String get(@QueryParam("etiqueta") String etiqueta, @QueryParam("model") String model) {
		return Api.etiquetas(etiqueta, model);
	}

	@GET
	@Path("/download")
	@Produces("application/pdf")
	public byte[] download(@QueryParam("etiqueta") String etiqueta, @QueryParam("model") String modelBase64, @QueryParam("quantidade") Integer quantidade) {
		try {
			// The model bytes are read as ISO-8859-1, which maps each byte to one character; the
			// PDF comes back from Api as base64.
			String model = new String(Base64.decodeBase64(modelBase64), "ISO-8859-1");
			return Base64.decodeBase64(Api.etiquetasNormalDownloadPdf(etiqueta, model, quantidade));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
