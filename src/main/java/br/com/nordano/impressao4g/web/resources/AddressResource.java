/*
 * Answers GET /address in plain text with the local host's IP address, as resolved by
 * InetAddress.getLocalHost.
 */
package br.com.nordano.impressao4g.web.resources;

import java.net.Inet4Address;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/address")
public class AddressResource {

	@GET
	@Produces(MediaType.TEXT_PLAIN)
	public String endereco() throws UnknownHostException, SocketException {
		return Inet4Address.getLocalHost().getHostAddress();
	}

}
