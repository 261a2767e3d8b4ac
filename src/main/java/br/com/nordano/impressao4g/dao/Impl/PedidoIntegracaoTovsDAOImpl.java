/*
 * Talks to a remote SOAP service over HTTP to place sales orders, fetch the product catalog and
 * look up a customer by document. Each public method builds a request envelope by string
 * concatenation and sends it through mockOrInvokeWS. It then maps one or more tags of the reply
 * into result objects through XmlUtil. An HttpException from the call is caught and rethrown with
 * only the SOAP faultstring when the reply carries one. Customer lookup needs two calls in order:
 * a browse by document yields code and unit, which together form the id for a second call that
 * fetches the payment plan.
 */
package br.com.nordano.impressao4g.dao.Impl;

import br.com.nordano.impressao4g.dao.PedidoIntegracaoTovsDAO;
import br.com.nordano.impressao4g.pojo.totvs.BrwCustomerTotvs;
import br.com.nordano.impressao4g.pojo.totvs.ClientTotvs;
import br.com.nordano.impressao4g.pojo.totvs.GetCustomerTotvs;
import br.com.nordano.impressao4g.pojo.totvs.ProductTotvs;
import br.com.nordano.impressao4g.pojo.totvs.PutSalesOrderResponseTotvs;
import br.com.nordano.impressao4g.pojo.totvs.SOItemItemTotvs;
import br.com.nordano.impressao4g.pojo.totvs.TotvsConfig;
import br.com.nordano.impressao4g.pojo.totvs.TotvsPutSalesOrder;
import br.com.nordano.impressao4g.util.MockTotvsUtil;
import br.com.nordano.impressao4g.util.XmlUtil;

import com.google.common.base.Strings;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;
import org.apache.log4j.Logger;

public class PedidoIntegracaoTovsDAOImpl implements PedidoIntegracaoTovsDAO {

    /**
     * Logs the URL and full body of every real service response.
     */
    private static Logger logger = Logger.getLogger(PedidoIntegracaoTovsDAOImpl.class);

    @Override
    public PutSalesOrderResponseTotvs novoPedido(TotvsPutSalesOrder pedidoTotvs, TotvsConfig totvsConfig) throws IOException, HttpException {
        // The envelope is built before the try block, so it is not covered by the faultstring
        // rewrite below.
        String body = getXmlPedido(pedidoTotvs, totvsConfig);
        try {
            String xml = mockOrInvokeWS(body, totvsConfig, "MTCUSTOMERSALESORDER.apw", "PUTSALESORDER");
            // A reply without a PUTSALESORDERRESPONSE tag gives an empty Optional, and get() then
            // throws NoSuchElementException rather than HttpException.
            return XmlUtil.getObjectByTag(xml, "PUTSALESORDERRESPONSE", PutSalesOrderResponseTotvs.class).get();
        } catch (HttpException e) {
            String error = getMessageErrorResponse(e.getMessage());
            throw new HttpException(error);
        }
    }

    @Override
    public Collection<ProductTotvs> listProdutos(TotvsConfig totvsConfig) throws IOException, HttpException {
        try {
            String body = getXmlProdutos(totvsConfig);
            String xml = mockOrInvokeWS(body, totvsConfig, "MTPRODUCT.apw", "GETCATALOG");
            // Each PRODUCTVIEW element in the reply becomes one ProductTotvs.
            return XmlUtil.getObjectsByTag(xml, "PRODUCTVIEW", ProductTotvs.class);
        } catch (HttpException e) {
            String error = getMessageErrorResponse(e.getMessage());
            throw new HttpException(error);
        }
    }

    @Override
    public ClientTotvs getClientTotvs(String documento, TotvsConfig totvsConfig) throws IOException, HttpException {
        try {
            // Stays empty when the document finds no customer, so the second service call is
            // skipped.
            Optional<GetCustomerTotvs> getCustomerTotvsOptional = Optional.empty();
            Optional<BrwCustomerTotvs> brwCustomerTotvsOptional = filtrarClienteByDocumento(documento, totvsConfig);
            if (brwCustomerTotvsOptional.isPresent()) {
                BrwCustomerTotvs brwCustomerTotvs = brwCustomerTotvsOptional.get();
                // The customer id is code and unit joined with no separator, e.g. code "000123"
                // and unit "01" give "00012301".
                String customerId = brwCustomerTotvs.getCode() + brwCustomerTotvs.getUnit();
                getCustomerTotvsOptional = filtrarClienteByCustomerId(customerId, totvsConfig);
            }
            // The result is never null: with no match it is an empty ClientTotvs, and with a match
            // but no GETCUSTOMERRESULT it has code, unit and description but no payment plan.
            return buildClientTotvs(brwCustomerTotvsOptional, getCustomerTotvsOptional);
        } catch (HttpException e) {
            String error = getMessageErrorResponse(e.getMessage());
            throw new HttpException(error);
        }
    }

    /**
     * Merges the two lookups field by field; either Optional may be empty and only the present one
     * contributes.
     */
    private ClientTotvs buildClientTotvs(Optional<BrwCustomerTotvs> brwCustomerTotvsOptional, Optional<GetCustomerTotvs> getCustomerTotvsOptional) {
        ClientTotvs clientTotvs = new ClientTotvs();

        if (brwCustomerTotvsOptional.isPresent()) {
            BrwCustomerTotvs brwCustomerTotvs = brwCustomerTotvsOptional.get();
            clientTotvs
                    .setCode(brwCustomerTotvs.getCode())
                    .setUnit(brwCustomerTotvs.getUnit())
                    .setDescription(brwCustomerTotvs.getDescription());
        }

        if (getCustomerTotvsOptional.isPresent()) {
            GetCustomerTotvs getCustomerTotvs = getCustomerTotvsOptional.get();
            clientTotvs.setPaymentPlanCode(getCustomerTotvs.getPaymentPlanCode());
        }
        return clientTotvs;
    }

    private Optional<BrwCustomerTotvs> filtrarClienteByDocumento(String documento, TotvsConfig totvsConfig) throws IOException, HttpException {
        String body = getXmlClienteFiltrarByDocumento(documento, totvsConfig);
        String xml = mockOrInvokeWS(body, totvsConfig, "MTSYSTEMCUSTOMER.apw", "BRWCUSTOMER");
        // Only one GENERICVIEW2 element is mapped, so if the filter matches several customers
        // XmlUtil decides which one is returned.
        return XmlUtil.getObjectByTag(xml, "GENERICVIEW2", BrwCustomerTotvs.class);
    }

    private Optional<GetCustomerTotvs> filtrarClienteByCustomerId(String customerId, TotvsConfig totvsConfig) throws IOException, HttpException {
        String body = getXmlClienteFiltrarByCustomerId(customerId, totvsConfig);
        String xml = mockOrInvokeWS(body, totvsConfig, "MTSYSTEMCUSTOMER.apw", "GETCUSTOMER");
        return XmlUtil.getObjectByTag(xml, "GETCUSTOMERRESULT", GetCustomerTotvs.class);
    }

    /**
     * Running with -Dmock=true (any letter case) skips the network and returns a canned reply
     * keyed by path plus action, e.g. "MTPRODUCT.apw" and "GETCATALOG" give the key
     * "MTPRODUCT.apwGETCATALOG". The body and config are not used in that case.
     */
    private String mockOrInvokeWS(String body, TotvsConfig totvsConfig, String servicePath, String SOAPAction) throws IOException, HttpException {
        String mock = System.getProperty("mock");
        if (mock != null && mock.equalsIgnoreCase("true")) {
            return MockTotvsUtil.getInstance().getMock(servicePath + SOAPAction);
        } else {
            return invokeWS(body, totvsConfig, servicePath, SOAPAction);
        }
    }

    private String invokeWS(String body, TotvsConfig totvsConfig, String servicePath, String SOAPAction) throws IOException, HttpException {

        String url = totvsConfig.getUrl().concat("/ws/" + servicePath);

        // The SOAPAction header is the service namespace followed by path and action. The body is
        // sent as UTF-8 text/xml.
        HttpResponse response = Request.Post(url)
                .setHeader("SOAPAction", "http://webservices.microsiga.com.br/" + servicePath + "/" + SOAPAction)
                .bodyString(body, ContentType.TEXT_XML.withCharset(StandardCharsets.UTF_8))
                .addHeader("Content-Type", ContentType.TEXT_XML.withCharset(StandardCharsets.UTF_8).toString())
                .execute().returnResponse();

        StringWriter stringWriter = new StringWriter();
        // The body is read before the status check, so an error reply's content can be put into
        // the exception.
        IOUtils.copy(response.getEntity().getContent(), stringWriter, "utf-8");
        logger.info("Response " + url + " >>> " + stringWriter);
        // An error status (500 for SOAP faults, or 401, 404, 503 and the like) raises an error
        // carrying the body.
        if (response.getStatusLine().getStatusCode() >= 400) {
            throw new HttpException(stringWriter.toString());
        }
        return stringWriter.toString();
    }

    /**
     * Builds the catalog request; the only parameter is the configured user, XML-escaped.
     */
    private String getXmlProdutos(TotvsConfig totvsConfig) {
        return new StringBuilder()
                .append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"\n")
                .append("xmlns:mtp=\"http://webservices.microsiga.com.br/mtproduct.apw\">\n")
                .append("   <soapenv:Header/>\n")
                .append("   <soapenv:Body>\n")
                .append("      <mtp:GETCATALOG>\n")
                .append("         <mtp:USERCODE>").append(escapeXml(totvsConfig.getUsuario())).append("</mtp:USERCODE>\n")
                .append("      </mtp:GETCATALOG>\n")
                .append("   </soapenv:Body>\n")
                .append("</soapenv:Envelope>").toString();
    }

    /**
     * Builds the order envelope in three steps: the header part, one SALESORDERITEMVIEW per item,
     * then the closing tags. Carrier and order type are fixed values, not taken from the order.
     */
    private String getXmlPedido(TotvsPutSalesOrder pedidoTotvs, TotvsConfig totvsConfig) {
        String xml = new StringBuilder()
                .append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"\n")
                .append("xmlns:mtc=\"http://webservices.microsiga.com.br/mtcustomersalesorder.apw\">\n")
                .append("   <soapenv:Header/>\n")
                .append("   <soapenv:Body> \n")
                .append("   <mtc:PUTSALESORDER>\n")
                .append("         <mtc:USERCODE>").append(escapeXml(totvsConfig.getUsuario())).append("</mtc:USERCODE>\n")
                .append("         <mtc:CUSTOMERID>").append(escapeXml(pedidoTotvs.getCustomerID())).append("</mtc:CUSTOMERID>\n")
                .append("         <mtc:SALESORDER>\n")
                .append("            <mtc:SOHEADER>\n")
                .append("               <mtc:CUSTOMERCODE>").append(escapeXml(pedidoTotvs.getSalesOrderTovts().getSOHeader().getCustomerCode())).append("</mtc:CUSTOMERCODE>\n")
                .append("               <mtc:CUSTOMERUNIT>").append(escapeXml(pedidoTotvs.getSalesOrderTovts().getSOHeader().getCustomerUnit())).append("</mtc:CUSTOMERUNIT>\n")
                .append("               <mtc:PAYMENTPLANCODE>").append(escapeXml(pedidoTotvs.getSalesOrderTovts().getSOHeader().getPaymentPlanCode())).append("</mtc:PAYMENTPLANCODE>\n")
                .append("               <mtc:CARRIERCODE>000116</mtc:CARRIERCODE>\n")
                .append(" \t\t\t\t<mtc:ORDERTYPECODE>N</mtc:ORDERTYPECODE>\n")
                .append("            </mtc:SOHEADER>\n")
                .append("            <mtc:SOITEM>\n").toString();

        // Items are concatenated in stream order; an empty item list leaves an empty SOITEM
        // element.
        xml += pedidoTotvs.getSalesOrderTovts().getSOItem().stream().map(getXmlItemPedido()).reduce("", String::concat);

        return new StringBuilder().append(xml)
                .append("            </mtc:SOITEM>\n")
                .append("         </mtc:SALESORDER>\n")
                .append("      </mtc:PUTSALESORDER>\n")
                .append("   </soapenv:Body>\n")
                .append("</soapenv:Envelope>").toString();
    }

    /**
     * Item fields pass through nullToEmpty before escaping, so a missing item value is sent as an
     * empty element rather than "null".
     */
    private Function<SOItemItemTotvs, String> getXmlItemPedido() {

        return (soItemItemTotvs -> new StringBuilder()
                .append("               <mtc:SALESORDERITEMVIEW>\n")
                .append("                  <mtc:ORDERITEM>").append(escapeXml(Strings.nullToEmpty(soItemItemTotvs.getOrderItem()))).append("</mtc:ORDERITEM>\n")
                .append("                  <mtc:PRODUCTID>").append(escapeXml(Strings.nullToEmpty(formatProductId(soItemItemTotvs.getProductID())))).append("</mtc:PRODUCTID>\n")
                .append("                  <mtc:QUANTITY>").append(escapeXml(Strings.nullToEmpty(soItemItemTotvs.getQuantity()))).append("</mtc:QUANTITY>\n")
                .append("                  <mtc:NETUNITPRICE>").append(escapeXml(Strings.nullToEmpty(soItemItemTotvs.getNetUnitPrice()))).append("</mtc:NETUNITPRICE>\n")
                .append("               </mtc:SALESORDERITEMVIEW>\n").toString());
    }



    /**
     * Filters the customer browse with a query condition on A1_CGC that is equal to the given
     * document.
     */
    private String getXmlClienteFiltrarByDocumento(String documento, TotvsConfig totvsConfig) {
        // documento goes into a quoted query literal inside XML: double the quotes, then escape for XML
        String documentoEscapado = StringEscapeUtils.escapeXml10(StringUtils.replace(documento, "'", "''"));
        return new StringBuilder()
                .append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:mts=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\">\n")
                .append("   <soapenv:Header/>\n")
                .append("   <soapenv:Body>\n")
                .append("      <mts:BRWCUSTOMER>\n")
                .append("         <mts:USERCODE>").append(escapeXml(totvsConfig.getUsuario())).append("</mts:USERCODE>\n")
                .append("         <mts:QUERYADDWHERE>A1_CGC = '").append(documentoEscapado).append("'</mts:QUERYADDWHERE>\n")
                .append("      </mts:BRWCUSTOMER>\n")
                .append("   </soapenv:Body>\n")
                .append("</soapenv:Envelope>").toString();
    }

    private String getXmlClienteFiltrarByCustomerId(String customerId, TotvsConfig totvsConfig) {
        return new StringBuilder()
                .append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:mts=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\">\n")
                .append("   <soapenv:Header/>\n")
                .append("   <soapenv:Body>\n")
                .append("      <mts:GETCUSTOMER>\n")
                .append("         <mts:USERCODE>").append(escapeXml(totvsConfig.getUsuario())).append("</mts:USERCODE>\n")
                .append("         <mts:CUSTOMERID>").append(escapeXml(customerId)).append("</mts:CUSTOMERID>\n")
                .append("      </mts:GETCUSTOMER>\n")
                .append("   </soapenv:Body>\n")
                .append("</soapenv:Envelope>").toString();
    }

    /**
     * Null or empty ids are returned as they are; others are left-padded to seven digits, e.g.
     * "42" becomes "0000042". Ids already seven or more characters long are not truncated.
     */
    private String formatProductId(String valor) {
        if (!Strings.isNullOrEmpty(valor)) {
            return fillZeros(valor, 7);
        }
        return valor;
    }

    private String fillZeros(String fieldString, Integer length) {
        return StringUtils.leftPad(fieldString, length, '0');
    }

    /**
     * Accepts any object and escapes its String.valueOf form, so null becomes the literal text
     * "null".
     */
    private String escapeXml(Object valor) {
        return StringEscapeUtils.escapeXml10(String.valueOf(valor));
    }


    /**
     * Returns the faultstring text when the error body contains one, otherwise the whole body
     * unchanged. The resulting exception has no cause attached.
     */
    private String getMessageErrorResponse(String xml) {
        Optional<String> faultstringOptional  = XmlUtil.getValue(xml, "faultstring");
        if (faultstringOptional.isPresent()) {
            return faultstringOptional.get();
        } else {
            return xml;
        }
    }

}
