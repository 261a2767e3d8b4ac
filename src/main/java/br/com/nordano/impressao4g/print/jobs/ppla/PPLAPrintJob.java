/*
 * Builds PPLA command bytes for a label set and sends them through the PrintStrategy chosen for
 * the printer name. Page images are converted to PCX and uploaded to printer memory under two
 * fixed names, then format blocks print them. Normally each image gets its own repeat count. When
 * SSCC data, coordinates and dpi are all given, it prints one label per serial number, with SSCC
 * text and a barcode drawn over the first stored image. The clear sequence opens and closes every
 * generated stream.
 */
package br.com.nordano.impressao4g.print.jobs.ppla;

import br.com.nordano.impressao4g.etiqueta.LabelDraw;
import br.com.nordano.impressao4g.etiqueta.LabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.GS1Coordinates;
import br.com.nordano.impressao4g.etiqueta.gs1.SsccGS1;
import br.com.nordano.impressao4g.pojo.OpcoesImpressao;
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

public class PPLAPrintJob {

    private static final char STX   = 0x02;
    private static final char CR   = 0x0D;

    private static final String FILE_NAME_A    = "pcxaa";
    private static final String FILE_NAME_B    = "pcxab";

    private static final String CLEAR_MEMORY = STX + "Q" + CR;

    private final LabelPages labelPages;
    private final PrintStrategy printStrategy;

    private final SsccGS1 sscc;
    private final GS1Coordinates coords;
    private final LabelDraw.EnumPixelReference dpi;

    /**
     * Only the first constructor sets this. While it is null, the plain stream carries no setup,
     * width or heat commands, and the GS1 stream never reads it.
     */
    private OpcoesImpressao.Cabecalho cabecalho;

    public PPLAPrintJob(LabelPages labelPages, OpcoesImpressao.Cabecalho cabecalho, String printerName) {
        this(labelPages, printerName);
        this.cabecalho = cabecalho;
    }

    public PPLAPrintJob(LabelPages labelPages, String printerName){
        this.labelPages = labelPages;
        this.printStrategy = PrintJobUtil.resolvePrintStrategy(printerName);
        this.sscc = null;
        this.coords = null;
        this.dpi = null;
    }

    public PPLAPrintJob(LabelPages labelPages, String printerName, final SsccGS1 sscc, final GS1Coordinates coords, final LabelDraw.EnumPixelReference dpi) {
        this.labelPages = labelPages;
        this.sscc = sscc;
        this.coords = coords;
        this.dpi = dpi;
        this.printStrategy = PrintJobUtil.resolvePrintStrategy(printerName);
    }

    public void print() {
        byte[] commands = generateCommands();
        print(commands);
    }

    /**
     * One stored image: its PCX bytes and how many copies the plain path prints of it.
     */
    private class PageInfo {
        Integer rows;
        byte[] pageBytes;
    }

    /**
     * Page 1's image stands in for every page but the last and is printed pages-1 times, while the
     * last page is stored once on its own. With 4 pages, pcxaa prints 3 copies and pcxab prints 1.
     * With 1 page only pcxab exists. The LinkedHashMap keeps pcxaa first.
     */
    private byte[] generateCommands() {
        Map<String, PageInfo> mapPageInfo = new LinkedHashMap<>();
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

        // The GS1 path needs all three values; if any is null, the plain path is used.
        if(sscc != null && coords != null && dpi != null)
            return PrintJobUtil.concatenateCommands(buildGS1PageCommands(mapPageInfo, sscc, coords, dpi));

        return PrintJobUtil.concatenateCommands(buildAllPageCommands(mapPageInfo));
    }

    private List<byte[]> buildAllPageCommands(Map<String, PageInfo> mapPageInfo) {
        // All images are uploaded in this first loop before any format block in the second loop
        // refers to them by name.
        List<byte[]> commands = Lists.newArrayList(PrintJobUtil.bytes(CLEAR_MEMORY));
        for (String imageName : mapPageInfo.keySet()) {
            // Setup commands repeat before each image upload. The two branches differ only in the
            // f command value.
            if (cabecalho != null) {
                if (cabecalho.recuoEtiqueta) {
                    commands.add(PrintJobUtil.bytes(STX + "n" + CR));
                    commands.add(PrintJobUtil.bytes(STX + "O0220" + CR));
                    commands.add(PrintJobUtil.bytes(STX + "f322" + CR));
                }else{
                    commands.add(PrintJobUtil.bytes(STX + "n" + CR));
                    commands.add(PrintJobUtil.bytes(STX + "O0220" + CR));
                    commands.add(PrintJobUtil.bytes(STX + "f220" + CR));
                }

                // The width value is sent with a trailing 0 appended.
                if(cabecalho.larguraMn != null )
                    commands.add(PrintJobUtil.bytes(STX +"M"+cabecalho.larguraMn+"0"+CR));
            }

            commands.add(PrintJobUtil.bytes(STX + "m" + CR));

            PageInfo pageInfo = mapPageInfo.get(imageName);
            byte[] pageBytes = pageInfo.pageBytes;

            commands.add(PrintJobUtil.bytes(STX + "IAP" + imageName + CR));
            commands.add(pageBytes);
        }

        for (String imageName : mapPageInfo.keySet()) {
            PageInfo pageInfo = mapPageInfo.get(imageName);

            commands.add(PrintJobUtil.bytes(STX + "L" + CR));
            // The heat command is sent only when the temperature is positive.
            if(cabecalho != null && cabecalho.temperatura > 0){
                commands.add(PrintJobUtil.bytes(STX +"H" + cabecalho.temperatura + CR));
            }
            commands.add(PrintJobUtil.bytes("D11" + CR));
            commands.add(PrintJobUtil.bytes("1Y1100000000000" + imageName + CR));
            // The copy count is zero-padded to four digits, so 3 becomes Q0003.
            commands.add(PrintJobUtil.bytes(String.format("Q%04d%c", pageInfo.rows, CR)));
            commands.add(PrintJobUtil.bytes("E" + CR));
        }

        commands.add(PrintJobUtil.bytes(CLEAR_MEMORY));
        return commands;
    }

    private List<byte[]> buildGS1PageCommands(final Map<String, PageInfo> mapPageInfo, final SsccGS1 sscc, final GS1Coordinates coords, final LabelDraw.EnumPixelReference dpi) {

        final List<byte[]> commands = Lists.newArrayList(PrintJobUtil.bytes(CLEAR_MEMORY), PrintJobUtil.bytes(STX + "m" + CR));
        for (String imageName : mapPageInfo.keySet()) {
            PageInfo pageInfo = mapPageInfo.get(imageName);
            byte[] pageBytes = pageInfo.pageBytes;

            commands.add(PrintJobUtil.bytes(STX + "IAP" + imageName + CR));
            commands.add(pageBytes);
        }

        // Only the first stored image is drawn: pcxaa when there are several pages, otherwise
        // pcxab.
        final String imageName = mapPageInfo.keySet().iterator().next();
        final PageInfo pageInfo = mapPageInfo.get(imageName);
        // Either way, rows equals the page count: pcxaa holds pages-1 rows, so adding 1 restores
        // it.
        final int rows = imageName.equals(FILE_NAME_A) ? pageInfo.rows + 1 : 1;
        // Serial numbers run from getSequencial up to, but not including, getSequencial+rows. With
        // sequencial 100 and 3 pages, the labels get 100, 101 and 102, one copy each.
        LongStream.range(sscc.getSequencial(), rows + sscc.getSequencial()).forEach(n -> {

            commands.add(PrintJobUtil.bytes(STX + "L" + CR));
            commands.add(PrintJobUtil.bytes("D11" + CR));
            final String ssccText = sscc.toString(n);
            commands.add(PrintJobUtil.bytes("1Y1100000000000" + imageName + CR));
            // The text Y position is the only coordinate read through the dpi-taking getter.
            commands.add(PrintJobUtil.bytes(String.format("1211001%04d%04d", coords.getText().getPPLAY(dpi), coords.getText().getPPLAX()) + ssccText + CR));
            // The barcode position is shifted by fixed offsets: 63 in Y for both branches, and 90
            // in X at DPI_300 against 30 otherwise. The command prefix also uses 25 instead of 23.
            if (dpi.equals(LabelDraw.EnumPixelReference.DPI_300)) {
                commands.add(PrintJobUtil.bytes(String.format("1q25080%04d%04d00", coords.getBarcode().getPPLAY() - 63, coords.getBarcode().getPPLAX() - 90) + ssccText + CR));
            } else {
                commands.add(PrintJobUtil.bytes(String.format("1q23080%04d%04d00", coords.getBarcode().getPPLAY() - 63, coords.getBarcode().getPPLAX() - 30) + ssccText + CR));
            }
            commands.add(PrintJobUtil.bytes(String.format("1211001%04d%04d(00)", coords.getBarcodeText().getPPLAY(), coords.getBarcodeText().getPPLAX()) + ssccText + CR));
            commands.add(PrintJobUtil.bytes(String.format("Q%04d%c", 1, CR)));
            commands.add(PrintJobUtil.bytes("E" + CR));
        });

        commands.add(PrintJobUtil.bytes(CLEAR_MEMORY));
        return commands;
    }

    /**
     * Checked write errors become IllegalStateException, so a bad image stops command generation
     * before anything reaches the printer.
     */
    private byte[] bufferedImageToPCX(BufferedImage bufferedImage) {
        try {
            Map<String, Object> params = new HashMap<>();
            return Imaging.writeImageToBytes(bufferedImage, ImageFormats.PCX, params);
        } catch (ImageWriteException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The whole stream is sent in one call.
     */
    private void print(byte[] commands) {
        printStrategy.print(commands);
    }
}
