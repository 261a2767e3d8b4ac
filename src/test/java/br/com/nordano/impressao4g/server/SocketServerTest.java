/*
 * Checks that one line of command-line options, sent over a TCP socket to the running agent, gets
 * a single reply line: JSON for a known option, a line beginning "Erro: " for an unknown one.
 */
package br.com.nordano.impressao4g.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nordano.impressao4g.Agente;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A line of CLI options on the socket server started by --socket.
 */
class SocketServerTest {

	/**
	 * Agente.start runs before every exchange, once for each assertion below. The option line ends
	 * in a newline because the reply comes back line by line. Only the first reply line is
	 * returned, or null if the server closes the connection without sending one.
	 */
	static String enviar(String linha) throws Exception {
		Agente.start();
		try (Socket socket = new Socket("127.0.0.1", Agente.socketPort)) {
			Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			writer.write(linha + "\n");
			writer.flush();
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	@Test
	void answersOptionsWithQuotedJsonAndErrors() throws Exception {
		// The option value is one quoted string whose inner quotes are backslash-escaped, so the
		// whole JSON object reaches the server as a single argument.
		assertEquals("{\"mode\":\"Argox OS-214\"}",
				enviar("--guess-mode \"{\\\"nomeImpressora\\\":\\\"Argox OS-214\\\",\\\"nomeEtiqueta\\\":\\\"Etiqueta100x100x1\\\"}\""));
		assertTrue(enviar("--opcao-desconhecida").startsWith("Erro: "));
		// The version comes back as a JSON string, quoted, equal to the project.version system
		// property of the test JVM.
		assertEquals("\"" + System.getProperty("project.version") + "\"", enviar("--versao"));
	}
}
