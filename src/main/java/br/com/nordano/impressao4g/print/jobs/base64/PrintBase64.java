/*
 * Prints text that arrives as a Base64-encoded, Java-serialized String. The content is decoded and
 * deserialized, encoded in the requested charset, and sent to the installed printer whose name
 * matches ignoring case. printBase64Doc reports the outcome as a string code instead of throwing:
 * null when printing ran or when the printer name or content is empty, "ErroImpressao" for print
 * failures and "ErroDecodificar" for decoding failures.
 */
package br.com.nordano.impressao4g.print.jobs.base64;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class PrintBase64 {
    
    private static final Logger logger = Logger.getLogger(PrintBase64.class);
    
    public String printBase64Doc(String nomeImpressora,String contentBase64,String encoding) {
        String erro = null;
        // Empty or null arguments skip all work and leave the result null, the same value as
        // success.
        if (nomeImpressora != null && !nomeImpressora.equals("") && contentBase64 != null && !contentBase64.equals("")) {
            try {
                logger.info("Iniciando impressão.");     
                logger.info("Tentando decode do conteúdo.");
                byte[] decoded = Base64.decodeBase64(contentBase64);
                // resolveClass is called for each class descriptor in the stream, so a payload
                // naming any type other than String fails before that type is loaded.
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(decoded)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // somente String é esperada no conteúdo
                        if (!String.class.getName().equals(desc.getName())) {
                            // InvalidClassException is an IOException, so a rejected class ends in
                            // "ErroDecodificar".
                            throw new InvalidClassException(desc.getName(), "classe não permitida");
                        }
                        return super.resolveClass(desc);
                    }
                };
                String content = (String)ois.readObject();
                logger.info("Decode bem sucedido.");
                String encodingImpressao = (encoding != null) ? encoding : "UTF-8"; 
                // An unknown charset name makes getBytes throw UnsupportedEncodingException, also
                // an IOException, so it too yields "ErroDecodificar".
                printArquivo(content.getBytes(encodingImpressao), nomeImpressora, encodingImpressao);
                logger.info("Impressão concluída.");                      
            } catch (PrintException e) {
                logger.error("Erro ao imprimir.",e);
                erro = "ErroImpressao";
            } catch (IOException | ClassNotFoundException e) {
                logger.error("Erro ao decodificar.",e);
                erro = "ErroDecodificar";
            } 
        }
        return erro;
    }
    
    private void printArquivo(byte[] actualContent, String printerName,String encodingImpressao) throws PrintException {
        try {
            String encoding = (encodingImpressao == null) ? "UTF-8" : encodingImpressao;
            // The bytes are decoded back only so the content can be logged as text.
            logger.info("Conteúdo ("+encoding+"): "+ new String(actualContent,encoding));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(OrientationRequested.PORTRAIT);
        aset.add(new JobName("Impressão Etiqueta", null));
        PrintService printer = null;
        PrintService[] impressoras = PrinterJob.lookupPrintServices();
        for (int i = 0; i < impressoras.length; i++) {
            PrintService p = impressoras[i];
            // Names are compared ignoring case and the first match wins. With no match the method
            // returns without printing and without an exception.
            if (p.getName().equalsIgnoreCase(printerName)) {
                System.out.println("Impressora encontrada.");
                printer = p;
                break;
            }
        }
        if (printer != null) {
            DocPrintJob docPrint = printer.createPrintJob();
            InputStream stream = new ByteArrayInputStream(actualContent);
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            // The stream flavor with AUTOSENSE lets the service detect the data format from the
            // bytes.
            Doc doc = new SimpleDoc(stream, flavor, null);
            docPrint.print(doc, aset);
        }
    }
}
