/*
 * Builds a ZPL command stream from rendered label pages and sends it through the print strategy
 * resolved for the printer name. The Zebra SDK graphics helper writes the image commands into a
 * ZPLPseudoConnection, which keeps them as byte arrays. Without SSCC data, the first page image is
 * printed with a quantity of getPages() - 1 and the last page once. With SSCC data and
 * coordinates, the page image is stored on the printer once and recalled for each label, with a
 * barcode and text for a run of consecutive serial numbers added on top. All pieces are joined
 * into one byte array before printing.
 */
package br.com.nordano.impressao4g.print.jobs.zpl;

import br.com.nordano.impressao4g.etiqueta.LabelPages;
import br.com.nordano.impressao4g.etiqueta.gs1.GS1Coordinates;
import br.com.nordano.impressao4g.etiqueta.gs1.SsccGS1;
import br.com.nordano.impressao4g.print.jobs.PrintJobUtil;
import br.com.nordano.impressao4g.print.jobs.PrintStrategy;

import com.google.common.collect.Lists;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.graphics.ZebraImageFactory;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.printer.internal.GraphicsUtilZpl;
import com.zebra.sdk.util.internal.ZPLUtilities;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.LongStream;

public class ZPLPrintJob {

  private final LabelPages labelPages;
  private final PrintStrategy printStrategy;
  private static final String FILE_NAME_A = "IMAGEA";
  private final SsccGS1 sscc;
  private final GS1Coordinates coords;

  public ZPLPrintJob(LabelPages labelPages, String printerName) {
    this.labelPages = labelPages;
    this.printStrategy = PrintJobUtil.resolvePrintStrategy(printerName);
    // These nulls make generateCommands take the plain image path.
    this.sscc = null;
    this.coords = null;
  }

  public ZPLPrintJob(LabelPages labelPages, String printerName, SsccGS1 sscc,
      GS1Coordinates coords) {
    this.labelPages = labelPages;
    this.sscc = sscc;
    this.coords = coords;
    this.printStrategy = PrintJobUtil.resolvePrintStrategy(printerName);
  }

  public void print() {
    byte[] commands = generateCommands();
    print(commands);
  }

  private byte[] generateCommands() {
    List<byte[]> commands = Lists.newArrayList();
    if(sscc != null && coords != null){
      BufferedImage page = labelPages.getPageImage(1);
      commands.addAll(buildGS1PageCommands(
              page, labelPages.getPages(), sscc, coords));
    }else {

      // With 3 pages, page 1 is queued with ^PQ2 and page 3 with ^PQ1; with a single page only the
      // block below runs, printing page 1 once.
      if (labelPages.getPages() > 1) {
        BufferedImage page = labelPages.getPageImage(1);
        commands.addAll(buildPageCommands(page, labelPages.getPages() - 1));
      }

      BufferedImage page = labelPages.getPageImage(labelPages.getPages());
      commands.addAll(buildPageCommands(page, 1));
    }
    return PrintJobUtil.concatenateCommands(commands);
  }

  private List<byte[]> buildPageCommands(BufferedImage pageBufferedImage, Integer rows) {
    try {
      ZPLPseudoConnection connection = new ZPLPseudoConnection();

      int x = 0;
      int y = 0;
      ZebraImageI image = ZebraImageFactory.getImage(pageBufferedImage);
      int width = image.getWidth();
      int height = image.getHeight();

      List<byte[]> commands = new ArrayList<>();
      new GraphicsUtilZpl(connection).printImage(image, x, y, width, height, false);
      List<byte[]> commandsImage = connection.getCommands(); // pega os comando gerados para imagem

      // descarta os 3 primeiros bytes do primeiro comando gerado para a imagem
      byte[] commandImageWithoutBegin = Arrays
          .copyOfRange(commandsImage.get(0), 3, commandsImage.get(0).length);
      commandsImage.set(0, commandImageWithoutBegin);

      commands.add(bytes("^XA"));
      commands.add(bytes("^PON"));
      commands.addAll(commandsImage);
      // Each insert goes just before the last command the SDK wrote, so the list ends with ^LS,
      // then ^PQ, then that final command.
      commands.add(commands.size() - 1, bytes("^LS"));
      commands.add(commands.size() - 1, bytes("^PQ" + rows));

      return commands;
    } catch (IOException | ConnectionException e) {
      throw new IllegalStateException(e);
    }
  }

  private List<byte[]> buildGS1PageCommands(BufferedImage pageBufferedImage, Integer rows,
      SsccGS1 sscc, GS1Coordinates coords) {
    try {
      ZPLPseudoConnection connection = new ZPLPseudoConnection();

      ZebraImageI image = ZebraImageFactory.getImage(pageBufferedImage);
      int width = image.getWidth();
      int height = image.getHeight();

      GraphicsUtilZpl builder = new GraphicsUtilZpl(connection);
      // The image is written once as a stored graphic in its own ^XA...^XZ format, and every label
      // below recalls it by name instead of carrying the image data again.
      builder.storeImage(FILE_NAME_A, image, width, height);

      List<byte[]> commands = new ArrayList<>();
      commands.add(bytes("^XA"));
      commands.addAll(connection.getCommands());
      commands.add(bytes("^XZ"));

      // The range end is exclusive: serial 5 with rows 3 yields labels 5, 6 and 7, each in its own
      // ^XA...^XZ format.
      LongStream.range(sscc.getSequencial(), rows + sscc.getSequencial())
          .forEach(n -> {
            String ssccText = sscc.toString(n);

            commands.add(bytes("^XA"));
            commands.add(bytes("^FO0,0^XG" + FILE_NAME_A + ".GRF,1,1^FS"));
            // Inserted at size - 1, the barcode lands ahead of the ^XG recall just added; its Y
            // coordinate is written with a leading minus sign.
            commands.add(commands.size() - 1,
                bytes(String.format("^FO%d,-%d^BY3,3.0^BCN,60,N,N,N,N^FD>;>800",
                    coords.getBarcode().getZPLX(), coords.getBarcode().getZPLY()) + ssccText
                    + "^FS"));
            commands.add(bytes(
                String.format("^FO%d,%d^ADN,24,10^FD%s^FS", coords.getText().getZPLX() + 20,
                    coords.getText().getZPLY(), ssccText)));

            // Both text lines are shifted 20 dots right of their configured X, and this one shows
            // the serial with a (00) prefix.
            commands.add(bytes(String
                .format("^FO%d,%d^ADN,18,10^FD(00)%s^FS", coords.getBarcodeText().getZPLX() + 20,
                    coords.getBarcodeText().getZPLY(), ssccText)));

            commands.add(bytes("^XZ"));
          });

      for (byte[] command : commands) {
        System.out.println(new String(command, "UTF-8"));
      }

      return commands;
    } catch (ZebraIllegalArgumentException | IOException | ConnectionException e) {
      throw new IllegalStateException(e);
    }
  }

  private byte[] bytes(String command) {
    // Each command string goes through the SDK's ZPLUtilities conversion before PrintJobUtil turns
    // it into bytes.
    String zplCommand = ZPLUtilities.replaceAllWithInternalCharacters(command);
    return PrintJobUtil.bytes(zplCommand);
  }

  private void print(byte[] commands) {
    this.printStrategy.print(commands);
  }
}
