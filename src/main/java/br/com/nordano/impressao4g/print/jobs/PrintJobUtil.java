/*
 * Helpers shared by the print strategies turn command strings into ASCII bytes, join command
 * arrays, find an installed print service by its exact name and wrap it in a graphics PrinterJob.
 * A printer name's prefix decides which PrintStrategy handles it.
 */
package br.com.nordano.impressao4g.print.jobs;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

public class PrintJobUtil {

    private static final Logger LOGGER = Logger.getLogger(PrintJobUtil.class.getName());

    private static final String ENCODING = "ASCII";

    public static byte[] bytes(String command) {
        try {
            // The charset encoder replaces characters outside ASCII with '?', so "é" becomes byte
            // 63.
            return command.getBytes(ENCODING);
        } catch (UnsupportedEncodingException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static byte[] concatenateCommands(List<byte[]> commands) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Arrays are appended in list order, and an empty list yields an empty array.
            for (byte[] command : commands) {
                os.write(command);
            }
            os.close();
            return os.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PrintService printService(String printerName) {

        // lookup the printer
        PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
        printServiceAttributeSet.add(new PrinterName(printerName, null));
        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, printServiceAttributeSet);
        // The first match is taken, so the name must match at least one installed service.
        return printServices[0];

    }

    public static PrinterJob printJob(String printerName) {

        PrintService service = printService(printerName);

        // graphics printing
        PrinterJob pj = PrinterJob.getPrinterJob();
        try {
            pj.setPrintService(service);
        } catch (PrinterException ex) {
            // A refused service fails the job rather than print on another printer.
            LOGGER.log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        return pj;
    }

    /**
     * Estratégia para impressora socket ou http, ou byte[] genérico pelo serviço de impressão
     */
    public static PrintStrategy resolvePrintStrategy(String printerName) {
        if (SocketPrinter.SOCKET_PRINTER_PATTERN.matcher(printerName).matches()) {
            return new SocketPrinter(printerName);
        }
        if (HttpPrinter.HTTP_PRINTER_PATTERN.matcher(printerName).matches()) {
            return new HttpPrinter(printerName);
        }
        return new ByteArrayPrinter(printerName);
    }
}
