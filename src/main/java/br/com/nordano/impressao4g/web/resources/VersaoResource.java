/*
 * Serves the string from Api.versao as the body of GET /versao.
 */
package br.com.nordano.impressao4g.web.resources;

import br.com.nordano.impressao4g.cli.Api;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/versao")
public class VersaoResource {
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public String versao() {
		return Api.versao();
	}
	
}
