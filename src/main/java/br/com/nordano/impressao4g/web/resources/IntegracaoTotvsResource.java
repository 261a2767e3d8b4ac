/*
 * Forwards sales orders, product listings and client lookups to a Totvs integration DAO, using
 * connection settings read from an encrypted local file. Each of those three calls first waits on
 * a shared rate limiter, then loads the settings. It answers 401 when the settings cannot be read,
 * and 500 with the exception message on any other failure. Two configuration endpoints write that
 * file and read it back.
 */
package br.com.nordano.impressao4g.web.resources;

import br.com.nordano.impressao4g.dao.Impl.PedidoIntegracaoTovsDAOImpl;
import br.com.nordano.impressao4g.dao.PedidoIntegracaoTovsDAO;
import br.com.nordano.impressao4g.pojo.totvs.ClientTotvs;
import br.com.nordano.impressao4g.pojo.totvs.ProductTotvs;
import br.com.nordano.impressao4g.pojo.totvs.PutSalesOrderResponseTotvs;
import br.com.nordano.impressao4g.pojo.totvs.TotvsConfig;
import br.com.nordano.impressao4g.pojo.totvs.TotvsPutSalesOrder;
import br.com.nordano.impressao4g.util.CryptoFileUtil;

import com.google.common.util.concurrent.RateLimiter;
import com.google.gson.Gson;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.log4j.Logger;

@Path("/integracao/totvs")
public class IntegracaoTotvsResource {
	/**
	 * Relative path, so it resolves against the process working directory.
	 */
	private static String TOTVS_CONF_FILE = "./totvs-conf";
	
	/**
	 * Static, so it is shared by the order, product and client calls across all instances. At 0.8
	 * permits per second that allows about one call every 1.25 seconds, and acquire blocks the
	 * request thread until a permit is free.
	 */
	private static RateLimiter rateLimiter = RateLimiter.create(.8);

	private Gson gson = new Gson();

	private static Logger logger = Logger.getLogger(IntegracaoTotvsResource.class);

	@POST
	@Path("/pedidos")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response novoPedido(String body) {
		rateLimiter.acquire();
		TotvsConfig totvsConfig = getTotvsConfig();
		// A null config means decrypting or parsing the settings file failed, and this is reported
		// as 401 rather than 500.
		if (totvsConfig == null) {
			logger.error("Chave Totvs não encontradas.");
			return Response.status(Status.UNAUTHORIZED).build();
		}

		try {
			// A body that does not parse throws here and falls into the 500 branch, with Gson's
			// message as the response entity.
			TotvsPutSalesOrder pedidoTotvs = gson.fromJson(body, TotvsPutSalesOrder.class);
			PedidoIntegracaoTovsDAO pedidoIntegracaoTovsDAO = new PedidoIntegracaoTovsDAOImpl();
			PutSalesOrderResponseTotvs response = pedidoIntegracaoTovsDAO.novoPedido(pedidoTotvs, totvsConfig);
			String responseStr = gson.toJson(response);
			// Answers 201 with the DAO's response serialised back to JSON.
			return Response.status(Response.Status.CREATED).entity(responseStr).build();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return Response.serverError().entity(e.getMessage()).build();
		}

	}

	@GET
	@Path("/produtos")
	public Response listProdutos() {
		rateLimiter.acquire();
		TotvsConfig totvsConfig = getTotvsConfig();
		if (totvsConfig == null) {
			logger.error("Chave Totvs não encontradas.");
			return Response.status(Status.UNAUTHORIZED).build();
		}

		try {
			PedidoIntegracaoTovsDAO pedidoIntegracaoTovsDAO = new PedidoIntegracaoTovsDAOImpl();
			Collection<ProductTotvs> listaProductTotvs = pedidoIntegracaoTovsDAO.listProdutos(totvsConfig);
			String responseStr = gson.toJson(listaProductTotvs);
			return Response.ok().entity(responseStr).build();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return Response.serverError().entity(e.getMessage()).build();
		}
	}
	
	@GET
	@Path("/clientes")
	@Produces(MediaType.APPLICATION_JSON)
	public Response filtrarCliente(@QueryParam("documento") String documento) {
		rateLimiter.acquire();
		TotvsConfig totvsConfig = getTotvsConfig();
		if (totvsConfig == null) {
			logger.error("Chave Totvs não encontradas.");
			return Response.status(Status.UNAUTHORIZED).build();
		}
		
		try {
			PedidoIntegracaoTovsDAO pedidoIntegracaoTovsDAO = new PedidoIntegracaoTovsDAOImpl();
			// The query parameter is passed as received and is null when absent.
			ClientTotvs clientTotvs = pedidoIntegracaoTovsDAO.getClientTotvs(documento, totvsConfig);
			String responseStr = gson.toJson(clientTotvs);
			return Response.ok().entity(responseStr).build();
			
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			return Response.serverError().entity(e.getMessage()).build();
		}
		
	}

	@POST
	@Path("/configuracao")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response credentials(String body) {
		try {
			// The raw body is encrypted and stored without being parsed. Malformed JSON is
			// accepted here and only fails later, when getTotvsConfig reads it.
			CryptoFileUtil.encrypt(TOTVS_CONF_FILE, body);
			return Response.status(Status.CREATED).build();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return Response.serverError().entity(e.getMessage()).build();
		}
	}

	@GET
	@Path("/configuracao")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCredentials() {
		try {
			// The content goes through TotvsConfig and back to JSON, so only fields that class
			// maps appear in the response.
			TotvsConfig totvsConfig = gson.fromJson(CryptoFileUtil.decrypt(TOTVS_CONF_FILE), TotvsConfig.class);
			return Response.ok(gson.toJson(totvsConfig)).build();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return Response.serverError().entity(e.getMessage()).build();
		}
	}

	/**
	 * Decrypts the file on every call, so a new POST to /configuracao takes effect on the next
	 * request. Any exception is logged and becomes null.
	 */
	private TotvsConfig getTotvsConfig() {
		TotvsConfig totvsConfig = null;
		try {
			totvsConfig = new Gson().fromJson(CryptoFileUtil.decrypt(TOTVS_CONF_FILE), TotvsConfig.class);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return totvsConfig;
	}

}
