package br.com.nordano.impressao4g.server;

import br.com.nordano.impressao4g.cli.Main;

import java.net.InetAddress;

import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Serves the JAX-RS resources of web.resources on the loopback address.
 */
public class HttpServer {

  private static final Logger logger = Logger.getLogger(HttpServer.class);

  public static void start(String pid) throws Exception {
    String propertyServerHttpPort = Main.serverConf.getProperty("server.http.port");
    // A value that is not a whole number throws NumberFormatException here, before any server
    // object is built.
    int serverPort = (propertyServerHttpPort != null) ? Integer.parseInt(propertyServerHttpPort) : 58080;

    ResourceConfig resourceConfig = new ResourceConfig()
        .packages("br.com.nordano.impressao4g.web.resources")
        .register(MultiPartFeature.class);

    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    // Binding to the loopback host means only processes on the same machine can reach the port.
    connector.setHost(InetAddress.getLoopbackAddress().getHostAddress());
    connector.setPort(serverPort);
    server.addConnector(connector);

    ServletContextHandler context = new ServletContextHandler();
    context.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/*");
    server.setHandler(context);
    // Start is not followed by join, so the method returns while Jetty's own threads go on
    // serving.
    server.start();
    logger.info("http server iniciou em " + connector.getHost() + ":" + serverPort + " (pid " + pid + ")");
  }
}
