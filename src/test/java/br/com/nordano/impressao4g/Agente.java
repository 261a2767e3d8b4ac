/*
 * Test fixture that starts the agent once per JVM and fakes printers on loopback. start writes
 * server.conf with two free ports and killOtherProcess disabled, then runs Main.main with
 * --socket. http builds a Jersey client aimed at the agent and triggers start first.
 * ImpressoraHttp catches the body of the first HTTP POST, and Impressora catches the bytes of one
 * socket connection. Each fake printer gives its name in the form the print jobs accept, and
 * recebido blocks up to 60 seconds for the bytes.
 */
package br.com.nordano.impressao4g;

import br.com.nordano.impressao4g.cli.Main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.media.multipart.MultiPartFeature;

import com.sun.net.httpserver.HttpServer;

/**
 * The agent started once per test run as Main starts it, on free loopback ports, and printers that
 * listen on loopback.
 */
public class Agente {

	/**
	 * Zero until start has finished, so this field also serves as the started flag.
	 */
	public static int httpPort;
	public static int socketPort;

	public static synchronized void start() throws Exception {
		// Together with synchronized, this check makes the many @BeforeAll and http callers start
		// the agent only once.
		if (httpPort != 0) {
			return;
		}
		// The probe socket is closed before returning, so another process could take the port
		// before the agent binds it.
		int http = freePort();
		int socket = freePort();
		// Overwrites any server.conf in the working folder; Main reads it during the call below.
		Files.write(Paths.get("server.conf"), ("server.http.port=" + http + "\nserver.socket.port=" + socket
				+ "\nimpressao4g.killOtherProcess.disable=true\n").getBytes(StandardCharsets.UTF_8));
		Main.main(new String[] { "--socket" });
		// The ports are set only after Main.main returns, so a failed start leaves them at zero
		// and the next call retries.
		httpPort = http;
		socketPort = socket;
	}

	public static WebTarget http(String path) throws Exception {
		start();
		// Every call builds a new client, with multipart registered for form uploads.
		return ClientBuilder.newClient().register(MultiPartFeature.class).target("http://127.0.0.1:" + httpPort).path(path);
	}

	public static int freePort() throws IOException {
		try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return probe.getLocalPort();
		}
	}

	/**
	 * An HTTP printer endpoint: keeps the body of the first POST and answers each with a short text.
	 */
	public static class ImpressoraHttp implements AutoCloseable {
		private final HttpServer server;
		private final CompletableFuture<byte[]> recebido = new CompletableFuture<>();

		public ImpressoraHttp() throws IOException {
			// Port 0 lets the system choose a free port, which nome then reports.
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/imprimir", troca -> {
				// Only the first body completes the future; later POSTs are read and answered, but
				// their bodies are dropped.
				recebido.complete(troca.getRequestBody().readAllBytes());
				// A length of 2 matches the two bytes of "OK" written next.
				troca.sendResponseHeaders(200, 2);
				troca.getResponseBody().write("OK".getBytes(StandardCharsets.ISO_8859_1));
				troca.close();
			});
			server.start();
		}

		public String nome() {
			return "#HTTP#http://127.0.0.1:" + server.getAddress().getPort() + "/imprimir";
		}

		public String recebido() throws Exception {
			// ISO-8859-1 turns each byte into one char, so byte offsets in the printer data stay
			// character offsets in the text.
			return new String(recebido.get(60, TimeUnit.SECONDS), StandardCharsets.ISO_8859_1);
		}

		@Override
		public void close() {
			server.stop(0);
		}
	}

	/**
	 * A raw socket printer: takes one connection and keeps what arrives until it closes.
	 */
	public static class Impressora implements AutoCloseable {
		private final ServerSocket server;
		private final CompletableFuture<byte[]> recebido = new CompletableFuture<>();

		public Impressora() throws IOException {
			this(0);
		}

		/** On the port of a CUPS stand-in queue (stubs/cups/setup.sh), or 0 for a free one. */
		public Impressora(int port) throws IOException {
			// Binding happens before the thread starts, so port() is valid at once. A fixed port
			// that is already in use throws here.
			server = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
			new Thread(() -> {
				// Accepts a single connection and reads until the sender closes it.
				try (Socket conexao = server.accept(); InputStream in = conexao.getInputStream()) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					in.transferTo(bytes);
					recebido.complete(bytes.toByteArray());
				} catch (IOException e) {
					// Calling close before any connection arrives makes accept fail, so recebido
					// then throws instead of waiting out the timeout.
					recebido.completeExceptionally(e);
				}
			}).start();
		}

		public int port() {
			return server.getLocalPort();
		}

		public String nome() {
			return "#SOCKET#127.0.0.1:" + port();
		}

		public String recebido() throws Exception {
			return new String(recebido.get(60, TimeUnit.SECONDS), StandardCharsets.ISO_8859_1);
		}

		@Override
		public void close() throws IOException {
			server.close();
		}
	}
}
