/*
 * Writes raw command bytes over a plain TCP connection to the IPv4 address and port encoded in a
 * "#SOCKET#" printer name, opening one socket per print call.
 */
package br.com.nordano.impressao4g.print.jobs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SocketPrinter implements PrintStrategy {

    private static final Logger logger = Logger.getLogger(SocketPrinter.class);

    // formato: #SOCKET#ip:porta, eg:
    // #SOCKET#127.0.0.1:9000 ou #SOCKET#192.168.0.150:9100
    public static final Pattern SOCKET_PRINTER_PATTERN =
            Pattern.compile("(#SOCKET#)(\\d+\\.\\d+\\.\\d+\\.\\d+):(\\d+)");

    private String printerName;

    private String printerHost;
    private String printerPort;

    public SocketPrinter(String printerName) {
        this.printerName = printerName;
        Matcher matcher = SOCKET_PRINTER_PATTERN.matcher(printerName);
        // Host and port are set only on a match, and resolvePrintStrategy builds this class only
        // after a full match.
        if (matcher.find()) {
            printerHost = matcher.group(2);
            printerPort = matcher.group(3);
        }
    }

    @Override
    public void print(byte[] commands) {
        // try-with-resources closes the socket even when the write fails, and I/O errors are
        // logged, not rethrown.
        try (Socket socket = new Socket(printerHost,
                    Integer.parseInt(printerPort))) {
            OutputStream os = socket.getOutputStream();
            os.write(commands);
            os.flush();
            os.close();
        } catch (IOException e) {
            logger.error("nao foi possivel imprimir via socket em " + printerName, e);
        }
    }
}
