/*
 * Runs a command endpoint bound only to loopback, on one background thread. Each connection sends
 * one line, which is split into arguments and passed to CliHandler.handle, and the handler's text
 * is written back before the socket closes. start submits the accept loop, and stop clears the
 * shared running flag, which the loop rechecks between connections.
 */
package br.com.nordano.impressao4g.server;

import br.com.nordano.impressao4g.cli.CliHandler;
import br.com.nordano.impressao4g.cli.Main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.Charsets;
import org.apache.log4j.Logger;

public class SocketServer {

  private static final Logger logger = Logger.getLogger(SocketServer.class);
  /**
   * Written by stop from any thread and read by the accept loop; volatile makes the change visible
   * to the worker without locking.
   */
  public static volatile boolean running = true;
  /**
   * With a single worker, connections are served strictly one after another. A second start call
   * queues its loop behind the first until that loop exits.
   */
  private static ExecutorService executorService = Executors.newSingleThreadExecutor();

  public static void start() {
    running = true;
    String propertyServerSocketPort = Main.serverConf.getProperty("server.socket.port");
    int serverPort = (propertyServerSocketPort != null) ? Integer.parseInt(propertyServerSocketPort) : 58090;

    executorService.submit(() -> {
      try (ServerSocket socketServer = new ServerSocket(serverPort, 0, InetAddress.getLoopbackAddress());) {
        // An idle accept gives up every 2000 ms, so stop takes effect within about two seconds
        // even with no clients.
        socketServer.setSoTimeout(2000);
        logger.info("socket server iniciou em " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + serverPort);
        while (running) {
          try (Socket socket = socketServer.accept()) {
            try (
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charsets.UTF_8));
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8));
            ) {
              String line = reader.readLine();
              logger.debug("leu: " + line);
              if (line != null) {
                List<String> listArgs = new ArrayList<>();
                // Example: --opt "a b" --x yields --opt, a b, --x. Quoted values lose their
                // quotes. A backslash-escaped quote does not close a value and stays in it. Text
                // not followed by whitespace or end of line is skipped.
                Matcher m = Pattern.compile("(--\\S+|\"(.+?)(?<!\\\\)\")(\\s|$)").matcher(line);
                while (m.find()) {
                  String group1 = m.group(1);
                  String group2 = m.group(2);
                  listArgs.add((group2 != null) ? group2 : group1);
                }
                String apiOutput;
                try {
                  apiOutput = CliHandler.handle(listArgs.toArray(new String[listArgs.size()]));
                } catch (Exception cliError) {
                  apiOutput = "Erro: " + cliError.getMessage();
                }
                // No trailing newline is sent; the client sees the end of the reply when the
                // socket closes.
                writer.write(apiOutput);
                writer.flush();
                logger.debug("escreveu: " + apiOutput);
              }
            }
          } catch (SocketTimeoutException ignored) {
            // para poder verificar a condição do while
          } catch (Exception loopError) {
            logger.error("erro execucao comando socket", loopError);
          }
        }
      } catch (IOException exception) {
        logger.error("erro no socket server", exception);
      }
    });
  }

  public static void stop() {
    running = false;
  }
}
