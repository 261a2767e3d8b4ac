package br.com.nordano.impressao4g.print.jobs;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.fluent.Request;
import org.apache.log4j.Logger;

public class HttpPrinter implements PrintStrategy {

    private static final Logger logger = Logger.getLogger(HttpPrinter.class);

    public static final Pattern HTTP_PRINTER_PATTERN =
            Pattern.compile("(#HTTP#)(.*)");

    private String printerName;
    private String printerEndpoint;

    public HttpPrinter(String printerName) {
        this.printerName = printerName;
        Matcher matcher = HTTP_PRINTER_PATTERN.matcher(printerName);
        // resolvePrintStrategy builds this only after the whole name matched, so the endpoint is
        // everything after "#HTTP#".
        if (matcher.find()) {
            printerEndpoint = matcher.group(2);
        }
    }

    @Override
    public void print(byte[] commands) {
        try {
            // Blocks the caller until the POST completes. The response status is not read, so only
            // connection errors get logged; the body is discarded to free the connection.
            Request.Post(printerEndpoint).bodyByteArray(commands).execute().discardContent();
        } catch (IOException e) {
            logger.error("nao foi possivel imprimir via http em " + printerName, e);
        }
    }
}
