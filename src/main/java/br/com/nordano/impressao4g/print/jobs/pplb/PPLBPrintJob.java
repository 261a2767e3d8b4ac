/*
 * Builds PPLB command text and binary for a label set and sends it through the PrintStrategy
 * resolved from the printer name. Page images are converted to PCX and stored on the printer under
 * two quoted names along with their byte lengths. Newline-terminated commands then print them:
 * each image with its own copy count, or, when SSCC data and coordinates are given, one label per
 * serial number that draws the first image plus SSCC text and a barcode. Each stream starts and
 * ends by deleting all stored files.
 */
package br.com.nordano.impressao4g.print.jobs.pplb;

import br.com.nordano.impressao4g.etiqueta.LabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.GS1Coordinates;
import br.com.nordano.impressao4g.etiqueta.gs1.SsccGS1;
import br.com.nordano.impressao4g.print.jobs.PrintJobUtil;
import br.com.nordano.impressao4g.print.jobs.PrintStrategy;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.LongStream;

import org.apache.commons.imaging.ImageFormats;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.Imaging;

public class PPLBPrintJob {

    /**
     * This ends every command; the P commands write the same newline inline.
     */
    private static final String SEPARADOR   = "\n";

    /**
     * The quotes are part of the names so they can be spliced straight into GM and GG commands.
     */
    private static final String FILE_NAME_A    = "\"PCXAA\"";
    private static final String FILE_NAME_B    = "\"PCXAB\"";

    private static final String DELETE_ALL_FILES = "GK\"*\"" + SEPARADOR;

    private final LabelPages labelPages;
    private final PrintStrategy printStrategy;

    private final SsccGS1 sscc;
    private final GS1Coordinates coords;

    public PPLBPrintJob(LabelPages labelPages, String printerName){
        this.labelPages = labelPages;
        this.printStrategy = PrintJobUtil.resolvePrintStrategy(printerName);
        this.sscc = null;
        this.coords = null;
    }

    public PPLBPrintJob(LabelPages labelPages, String printerName, final SsccGS1 sscc, final GS1Coordinates coords) {
        this.labelPages = labelPages;
        this.sscc = sscc;
        this.coords = coords;
        this.printStrategy = PrintJobUtil.resolvePrintStrategy(printerName);
    }

    public void print() {
        byte[] commands = generateCommands();
        print(commands);
    }

    private class PageInfo {
        Integer rows;
        byte[] pageBytes;
    }

    /**
     * This uses the same split as the PPLA job. Page 1's image covers pages 1 to pages-1 with that
     * many copies, and the last page is stored once. A single page yields only PCXAB.
     */
    private byte[] generateCommands() {
        Map<String, PageInfo> mapPageInfo = new LinkedHashMap<String, PageInfo>();
        if (labelPages.getPages() > 1) {
            PageInfo page = new PageInfo();
            page.pageBytes = bufferedImageToPCX(labelPages.getPageImage(1));
            page.rows = labelPages.getPages() - 1;
            mapPageInfo.put(FILE_NAME_A, page);
        }

        PageInfo page = new PageInfo();
        page.pageBytes = bufferedImageToPCX(labelPages.getPageImage(labelPages.getPages()));
        page.rows = 1;
        mapPageInfo.put(FILE_NAME_B, page);

        // No dpi is needed here; SSCC and coordinates must both be non-null to take the GS1 path.
        if(sscc != null && coords != null)
            return PrintJobUtil.concatenateCommands(buildGS1PageCommands(mapPageInfo, sscc, coords));
        return PrintJobUtil.concatenateCommands(buildAllPageCommands(mapPageInfo));
    }

    private List<byte[]> buildAllPageCommands(Map<String, PageInfo> mapPageInfo) {
        // Each stream opens with the delete-all command, then R0,0 and ZB, before any image is
        // stored.
        List<byte[]> commands = Lists.newArrayList(PrintJobUtil.bytes(DELETE_ALL_FILES), PrintJobUtil.bytes("R0,0" + SEPARADOR), PrintJobUtil.bytes("ZB" + SEPARADOR));
        for (String imageName : mapPageInfo.keySet()) {
            PageInfo pageInfo = mapPageInfo.get(imageName);

            byte[] pageBytes = pageInfo.pageBytes;
            // The byte count follows the name directly, then the raw PCX bytes and a newline close
            // the upload. A 1200-byte image, for example, gives GM"PCXAA"1200.
            commands.add(PrintJobUtil.bytes("GM"+imageName+pageBytes.length + SEPARADOR));
            commands.add(pageBytes);
            commands.add(PrintJobUtil.bytes(SEPARADOR));
        }
        // N is sent once, after all uploads and before the first image is placed.
        commands.add(PrintJobUtil.bytes("N" + SEPARADOR));
        for (String imageName : mapPageInfo.keySet()) {
            PageInfo pageInfo = mapPageInfo.get(imageName);
            commands.add(PrintJobUtil.bytes("GG0,0,"+imageName+SEPARADOR));

            // This is the copy count for the image just placed, such as P3 for the first image of
            // a four-page set.
            commands.add(PrintJobUtil.bytes(String.format("P%d\n", pageInfo.rows)));
        }
        commands.add(PrintJobUtil.bytes(DELETE_ALL_FILES));
        return commands;
    }

    private List<byte[]> buildGS1PageCommands(final Map<String, PageInfo> mapPageInfo, final SsccGS1 sscc, final GS1Coordinates coords) {
        final List<byte[]> commands = Lists.newArrayList(PrintJobUtil.bytes(DELETE_ALL_FILES), PrintJobUtil.bytes("R0,0" + SEPARADOR), PrintJobUtil.bytes("ZB" + SEPARADOR));
        for (String imageName : mapPageInfo.keySet()) {
            PageInfo pageInfo = mapPageInfo.get(imageName);

            byte[] pageBytes = pageInfo.pageBytes;
            commands.add(PrintJobUtil.bytes("GM"+imageName+pageBytes.length + SEPARADOR));
            commands.add(pageBytes);
            commands.add(PrintJobUtil.bytes(SEPARADOR));
        }
        commands.add(PrintJobUtil.bytes("N" + SEPARADOR));

        // Only the first stored name is placed on each label.
        final String imageName = mapPageInfo.keySet().iterator().next();
        // The serial count is the page count itself. With sequencial 50 and 2 pages, the labels
        // get 50 and 51.
        int rows = labelPages.getPages();
        LongStream.range(sscc.getSequencial(), rows + sscc.getSequencial()).forEach(n -> {
            String ssccText = sscc.toString(n);
            commands.add(PrintJobUtil.bytes("GG0,0,"+imageName+SEPARADOR));
            commands.add(PrintJobUtil.bytes(String.format("A%d,%d,0,3,1,1,N,\"", coords.getText().getPPLBX(), coords.getText().getPPLBY()) + ssccText + "\"" + SEPARADOR));
            // The barcode data is the SSCC text prefixed with 00, and the next text line shows it
            // prefixed with (00).
            commands.add(PrintJobUtil.bytes(String.format("B%d,%d,0,1E,3,6,64,N,\"00", coords.getBarcode().getPPLBX(), coords.getBarcode().getPPLBY()) + ssccText + "\"" + SEPARADOR));
            commands.add(PrintJobUtil.bytes(String.format("A%d,%d,0,3,1,1,N,\"(00)", coords.getBarcodeText().getPPLBX(), coords.getBarcodeText().getPPLBY()) + ssccText + "\"" + SEPARADOR));
            // One copy is printed per serial number.
            commands.add(PrintJobUtil.bytes(String.format("P%d\n", 1)));
        });
        commands.add(PrintJobUtil.bytes(DELETE_ALL_FILES));
        return commands;
    }

    /**
     * Checked write errors become IllegalStateException, so generation stops before anything is
     * sent.
     */
    private byte[] bufferedImageToPCX(BufferedImage bufferedImage) {
        try {
            Map<String, Object> params = new HashMap<>();
            return Imaging.writeImageToBytes(bufferedImage, ImageFormats.PCX, params);
        } catch (ImageWriteException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(byte[] commands) {
        printStrategy.print(commands);
    }
}
