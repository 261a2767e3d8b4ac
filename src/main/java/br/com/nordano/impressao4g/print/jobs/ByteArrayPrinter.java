/*
 * Sends raw command bytes to an installed print service found by name when the object is built.
 * Each print call queues the job on the AWT event thread and returns at once, and print failures
 * are only logged.
 */
package br.com.nordano.impressao4g.print.jobs;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

public class ByteArrayPrinter implements PrintStrategy {

    private static final Logger LOGGER = Logger.getLogger(ByteArrayPrinter.class.getName());

    private final PrintService printService;

    public ByteArrayPrinter(String printerName) {
        // The service is looked up once, so a printer renamed or removed later is not noticed by
        // this instance.
        this.printService = PrintJobUtil.printService(printerName);
    }

    @Override
    public void print(byte[] commands) {
        // The job runs later on the event thread, so the caller learns of neither completion nor
        // failure.
        EventQueue.invokeLater(() -> {
            DocPrintJob docPrintJob = printService.createPrintJob();
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            DocAttributeSet docAtts = new HashDocAttributeSet();

            // AUTOSENSE lets the service detect the byte format, so the bytes go to the printer as
            // given.
            SimpleDoc doc = new SimpleDoc(commands, DocFlavor.BYTE_ARRAY.AUTOSENSE, docAtts);
            try {
                docPrintJob.print(doc, aset);
            } catch (PrintException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        });
    }
}
