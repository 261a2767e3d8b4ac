/*
 * Front door for printing. options reports the label types, the known printers and the print mode
 * names as one JSON string. Printer names combine the local print services with socket servers and
 * HTTP endpoints read from the server configuration, and a prefix marks each non-local entry. A
 * print request becomes a drawable label and is handed to PrintableLabel.build with the printer
 * name and mode. The exception is a template label in the PDF driver mode: it is rendered to a PDF
 * and sent straight to a Java print job.
 */
package br.com.nordano.impressao4g.print;

import br.com.nordano.impressao4g.cli.Main;
import br.com.nordano.impressao4g.etiqueta.DefaultDrawableLabel;
import br.com.nordano.impressao4g.etiqueta.DrawableLabel;
import br.com.nordano.impressao4g.etiqueta.EtiquetaPDF;
import br.com.nordano.impressao4g.etiqueta.EtiquetaTemplate;
import br.com.nordano.impressao4g.etiqueta.EtiquetasEnum;
import br.com.nordano.impressao4g.etiqueta.LabelDraw;
import br.com.nordano.impressao4g.etiqueta.PrintableLabel;
import br.com.nordano.impressao4g.pojo.OpcoesImpressao;
import br.com.nordano.impressao4g.print.drivers.ImpressorasEnum;
import br.com.nordano.impressao4g.print.jobs.PrintJobUtil;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.print.PrintService;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;

public class JobsFacade {
    private static final Logger LOGGER = Logger.getLogger(JobsFacade.class.getName());

    /**
     * Builds an immutable map with the keys "etiquetas", "impressorasLocais" and "modes" and
     * serializes it with a fresh Gson. The first key holds every EtiquetasEnum constant, the
     * second holds listImpressoras, and the third holds each ImpressorasEnum name.
     */
    public String options() {
        return new Gson().toJson(
                ImmutableMap.builder()
                        .put("etiquetas", Lists.newArrayList(EtiquetasEnum.values()))
                        .put("impressorasLocais", listImpressoras())
                        .put("modes",
                                Stream.of(ImpressorasEnum.values()).map(ImpressorasEnum::getName).collect(Collectors.toList())
                        )
                        .build()
        );
    }

    /**
     * Order of the result is local print service names first, then socket servers, then HTTP
     * endpoints. Callers that show or pick by position see the entries in that order.
     */
    public List<String> listImpressoras() {

        String socketServersConf = Main.serverConf.getProperty("printer.socket.servers");
        List<String> socketServers = Lists.newArrayList();
        if (!Strings.isNullOrEmpty(socketServersConf)) {
            // The list is split on commas and not trimmed. For example, "a:9100, b:9100" gives
            // "#SOCKET#a:9100" and "#SOCKET# b:9100".
            socketServers = Arrays.stream(socketServersConf.split(",")).
                    map(n -> "#SOCKET#" + n).collect(Collectors.toList());
        }

        String httpEndpointsConf = Main.serverConf.getProperty("printer.http.endpoints");
        List<String> httpEndpoints = Lists.newArrayList();
        if (!Strings.isNullOrEmpty(httpEndpointsConf)) {
            httpEndpoints = Arrays.stream(httpEndpointsConf.split(",")).
                    map(n -> "#HTTP#" + n).collect(Collectors.toList());
        }

        List<String> listImpressoras =
                Stream.concat(
                        Stream.concat(
                                Lists.newArrayList(PrinterJob.lookupPrintServices()).
                                        stream().map(PrintService::getName),
                                socketServers.stream()
                        ),
                        httpEndpoints.stream()
                ).collect(Collectors.toList());

        // When nothing is found, a single placeholder text is returned in place of an empty list,
        // so the result always has at least one entry.
        return !listImpressoras.isEmpty() ? listImpressoras : Collections.singletonList("Nenhuma impressora identificada");
    }

    /**
     * Builds the drawable label from the type, model, mode and settings, wraps it for the given
     * printer and mode, then prints quantidadeEtiquetas labels.
     */
    public void imprimir(String etiqueta, String printerName, String mode, int quantidadeEtiquetas, String model, String etiquetaSettings) {
        DrawableLabel drawableLabel = DefaultDrawableLabel.build(etiqueta, model, mode, etiquetaSettings);

        PrintableLabel printableLabel = PrintableLabel.build(printerName, mode, drawableLabel);

        printableLabel.print(printerName, quantidadeEtiquetas);
    }

    public void imprimirEtiquetaTemplate(BufferedImage etiqueta, OpcoesImpressao opcoesImpressao, String printerName, String modo, int quantidadeEtiquetas) {
        // The comparison is case-sensitive against the PDF driver's enum name, and a null modo
        // throws a NullPointerException here.
        if (modo.equals(ImpressorasEnum.PdfDriverPrintable.getName())) {
            // Only the PDF path passes an explicit DPI, taken from the DPI_400_A4_CUSTOM pixel
            // reference. The other branch uses the two-argument template constructor.
            double dpiPdf = LabelDraw.EnumPixelReference.DPI_400_A4_CUSTOM.getDpi();
            EtiquetaTemplate etiquetaTemplate = new EtiquetaTemplate(etiqueta, opcoesImpressao, dpiPdf);
            imprimirEtiquetaTemplatePDF(quantidadeEtiquetas, etiquetaTemplate, printerName);

        } else {
            EtiquetaTemplate etiquetaTemplate = new EtiquetaTemplate(etiqueta, opcoesImpressao);
            PrintableLabel printableLabel = PrintableLabel.build(printerName, modo, etiquetaTemplate);
            printableLabel.print(printerName, quantidadeEtiquetas);
        }
    }

    /**
     * The border flag and both paddings come from the template, and the PDF holds
     * quantidadeEtiquetas labels. A PrinterException reaches the caller, and the PDF is closed
     * either way.
     */
    private void imprimirEtiquetaTemplatePDF(int quantidadeEtiquetas, EtiquetaTemplate etiquetaTemplate, String printerName) {
        boolean isEtiquetaComBorda = etiquetaTemplate.isPdfEtiquetaComBorda();
        Float pdfPadding = etiquetaTemplate.getPdfPadding();
        Float etiquetaPadding = etiquetaTemplate.getPdfEtiquetaPadding();

        PDDocument pdf = new EtiquetaPDF(etiquetaTemplate, etiquetaPadding, pdfPadding, isEtiquetaComBorda, quantidadeEtiquetas).getPDF();

        try (pdf) {
            // The job is obtained from PrintJobUtil for printerName, and PDFPageable exposes each
            // page of the document to it.
            PrinterJob job = PrintJobUtil.printJob(printerName);
            job.setPageable(new PDFPageable(pdf));
            job.print();
        } catch (PrinterException e) {
            LOGGER.log(Level.SEVERE, null, e);
            // The failure is wrapped in an unchecked IllegalStateException, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            // An IOException, including one raised while closing the document, is logged and not
            // rethrown, so the method returns normally.
            LOGGER.log(Level.SEVERE, null, e);
        }
    }
}
