/*
 * Returns fixed SOAP response envelopes as strings, looked up by a key that joins a service name
 * and an operation name, such as "MTPRODUCT.apwGETCATALOG". The single instance comes from
 * getInstance, whose private constructor fills a static map with four envelopes; getMock then
 * reads that map. Since getMock is an instance method, a caller has to pass through getInstance
 * before any lookup, so the map is always filled before it is read. Each envelope is a complete
 * SOAP document with a result element, ready to be handed to whatever code parses a real response.
 */
package br.com.nordano.impressao4g.util;

import java.util.HashMap;

/**
 * Holds one lookup table of canned envelopes shared by every caller; construction is private, so
 * getInstance is the only way to reach the table.
 */
public class MockTotvsUtil {

    /**
     * Set on the first getInstance call and reused afterwards; it stays null until then.
     */
    private static MockTotvsUtil instance;
    /**
     * The map is static but is filled by the instance constructor, so it stays empty until the
     * first getInstance call. Keys follow the pattern service name, then ".apw", then the
     * operation name; values are full envelope strings.
     */
    private static final HashMap<String, String> mock = new HashMap<>();

    /**
     * Creates the instance lazily on first use and returns the same object on every later call.
     * The null check and the assignment are two separate steps with no locking.
     */
    public static MockTotvsUtil getInstance() {
        // Only the first call gets here with a null instance; building it runs the constructor,
        // which loads the four map entries.
        if (instance == null)
            instance = new MockTotvsUtil();
        return instance;
    }

    /**
     * Returns the envelope stored under the exact key given. For example,
     * "MTSYSTEMCUSTOMER.apwGETCUSTOMER" yields the full customer record envelope. A key that was
     * never registered, or one that differs in case or spacing, gives null because HashMap.get
     * returns null for an absent key. A null path also gives null, since HashMap accepts a null
     * key.
     */
    public String getMock(String path) {
        // The map is read through the class name because it is static; the instance itself holds
        // no data of its own.
        return MockTotvsUtil.mock.get(path);
    }

    /**
     * Fills the shared map with one entry per supported operation. Each put overwrites any earlier
     * value for the same key, so building the object again would leave the map with the same four
     * entries.
     */
    private MockTotvsUtil() {

        // Sales-order creation reply: its only payload is a PUTSALESORDERRESULT element holding
        // the number 139373, which a caller reads as the result of placing the order.
        mock.put("MTCUSTOMERSALESORDER.apwPUTSALESORDER", "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n   <soap:Body>\n      <PUTSALESORDERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtcustomersalesorder.apw\">\n         <PUTSALESORDERRESULT>139373</PUTSALESORDERRESULT>\n      </PUTSALESORDERRESPONSE>\n   </soap:Body>\n</soap:Envelope>");
        // Product catalog reply with exactly one PRODUCTVIEW, product code 0000024, measured in CX
        // with KG as the second unit. Numeric fields use eight decimal places, for example
        // GROSSWEIGHT 20.00000000 and NETWEIGHT 19.00000000. Empty elements such as BARCODE and
        // the self-closing USERFIELDS show a parser the empty forms it has to accept.
        mock.put("MTPRODUCT.apwGETCATALOG", "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\nxmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\nxmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n   <soap:Body>\n      <GETCATALOGRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtproduct.apw\">\n         <GETCATALOGRESULT>\n            <PRODUCTVIEW>\n               <BARCODE></BARCODE>\n               <DESCRIPTION>MACA ROYAL GALA IMP - CAL TESTETESTETES</DESCRIPTION>\n               <DESCRIPTIONGROUPOFPRODUCT>MACAS IIMP</DESCRIPTIONGROUPOFPRODUCT>\n               <DESCRIPTIONMEASUREUNIT>CAIXA</DESCRIPTIONMEASUREUNIT>\n               <DESCRIPTIONSECONDMEASUREUNIT>QUILOGRAMA</DESCRIPTIONSECONDMEASUREUNIT>\n               <DESCRIPTIONTYPEOFPRODUCT>MERCADORIA PARA REVENDA</DESCRIPTIONTYPEOFPRODUCT>\n               <ECONOMICLOT>85.00000000</ECONOMICLOT>\n               <GROSSWEIGHT>20.00000000</GROSSWEIGHT>\n               <GROUPOFPRODUCT>2021</GROUPOFPRODUCT>\n               <LEADTIME>5.00000000</LEADTIME>\n               <MEASUREUNIT>CX</MEASUREUNIT>\n               <MINIMUMGRADE>0</MINIMUMGRADE>\n               <MINIMUMLOT>0.00000000</MINIMUMLOT>\n               <NCM>08081000</NCM>\n               <NETWEIGHT>19.00000000</NETWEIGHT>\n               <ORDERPOINT>14.22000000</ORDERPOINT>\n               <PRODUCTCODE>0000024</PRODUCTCODE>\n               <QUANTITYPERPACKAGE>0.00000000</QUANTITYPERPACKAGE>\n               <SCIENCEDESCRIPTION></SCIENCEDESCRIPTION>\n               <SECONDMEASUREUNIT>KG</SECONDMEASUREUNIT>\n               <STANDARDWAREHOUSE>01</STANDARDWAREHOUSE>\n               <STORAGEHEIGHT>0.00000000</STORAGEHEIGHT>\n               <STORAGELENGHT>0.00000000</STORAGELENGHT>\n               <STORAGEMAXIMUMPILING>0.00000000</STORAGEMAXIMUMPILING>\n               <STORAGEWIDTH>0.00000000</STORAGEWIDTH>\n               <TERMOFVALIDATY>0</TERMOFVALIDATY>\n               <TYPEOFLEADTIME>D</TYPEOFLEADTIME>\n               <TYPEOFPRODUCT>ME</TYPEOFPRODUCT>\n               <USERFIELDS/>\n            </PRODUCTVIEW>\n         </GETCATALOGRESULT>\n      </GETCATALOGRESPONSE>\n   </soap:Body>\n</soap:Envelope>");
        // Customer browse reply with one GENERICVIEW2 entry: code 000011, unit 01. The same code
        // appears as CUSTOMERCODE in the GETCUSTOMER entry, so a browse followed by a detail
        // lookup returns a matching customer. The string is split across concatenated lines, but
        // the resulting text is one envelope.
        mock.put("MTSYSTEMCUSTOMER.apwBRWCUSTOMER", "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "   <soap:Body>\n      <BRWCUSTOMERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\">\n" +
                "         <BRWCUSTOMERRESULT>\n            <GENERICVIEW2>\n               <CODE>000011</CODE>\n               <DESCRIPTION>EMPRESA EXEMPLO LTDA</DESCRIPTION>\n               <UNIT>01</UNIT>\n" +
                "               <USERFIELDS/>\n            </GENERICVIEW2>\n         </BRWCUSTOMERRESULT>\n      </BRWCUSTOMERRESPONSE>\n" +
                "   </soap:Body>\n</soap:Envelope>");

        // Customer detail reply for code 000011 with unit 01. It has two ADDRESSVIEW entries, with
        // TYPEOFADDRESS 1 and 2, and the second one carries an empty self-closing ZONE. It also
        // has two PHONEVIEW entries, with TYPEOFPHONE 1 and 2. Because each list holds more than
        // one element, code that parses this reply is exercised on repeated elements, not only on
        // single ones.
        mock.put("MTSYSTEMCUSTOMER.apwGETCUSTOMER", "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n   <soap:Body>\n      <GETCUSTOMERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\">\n         <GETCUSTOMERRESULT>\n            <ADDRESSES>\n               <ADDRESSVIEW>\n                  <ADDRESS>AVENIDA MODELO</ADDRESS>\n                  <ADDRESSNUMBER>0</ADDRESSNUMBER>\n                  <DISTRICT>CIDADE MODELO</DISTRICT>\n                  <STATE>PE</STATE>\n                  <TYPEOFADDRESS>1</TYPEOFADDRESS>\n                  <ZIPCODE>12345000</ZIPCODE>\n                  <ZONE>BAIRRO EXEMPLO</ZONE>\n               </ADDRESSVIEW>\n               <ADDRESSVIEW>\n                  <ADDRESS>AVENIDA MODELO</ADDRESS>\n                  <ADDRESSNUMBER>0</ADDRESSNUMBER>\n                  <DISTRICT>CIDADE MOD</DISTRICT>\n                  <STATE>PE</STATE>\n                  <TYPEOFADDRESS>2</TYPEOFADDRESS>\n                  <ZIPCODE>12345000</ZIPCODE>\n                  <ZONE/>\n               </ADDRESSVIEW>\n            </ADDRESSES>\n            <CUSTOMERCODE>000011</CUSTOMERCODE>\n            <DISTRICTID></DISTRICTID>\n            <EMAIL></EMAIL>\n            <FEDERALID>11222333000144</FEDERALID>\n            <HOMEPAGE></HOMEPAGE>\n" +
                "            <NAME>EMPRESA EXEMPLO LTDA</NAME>\n            <NICKNAME>EXEMPLO MATRIZ</NICKNAME>\n            <PAYMENTPLANCODE>009</PAYMENTPLANCODE>\n            <PEOPLE>J</PEOPLE>\n            <PHONES>\n               <PHONEVIEW>\n                  <LOCALAREACODE>8</LOCALAREACODE>\n                  <PHONENUMBER>555550000</PHONENUMBER>\n                  <TYPEOFPHONE>1</TYPEOFPHONE>\n               </PHONEVIEW>\n               <PHONEVIEW>\n                  <LOCALAREACODE>8</LOCALAREACODE>\n                  <PHONENUMBER>555550000</PHONENUMBER>\n" +
                "                  <TYPEOFPHONE>2</TYPEOFPHONE>\n               </PHONEVIEW>\n            </PHONES>\n" +
                "            <PRICETABLECODE>088</PRICETABLECODE>\n            <SELLERCODE>000013</SELLERCODE>\n" +
                "            <STATEID>000000000</STATEID>\n            <TIPO>R</TIPO>\n" +
                "            <UNITCUSTOMERCODE>01</UNITCUSTOMERCODE>\n            <USERFIELDS/>\n" +
                "         </GETCUSTOMERRESULT>\n      </GETCUSTOMERRESPONSE>\n" +
                "   </soap:Body>\n</soap:Envelope>");

    }

    /**
     * Same text as the browse envelope stored under "MTSYSTEMCUSTOMER.apwBRWCUSTOMER" in the
     * constructor, built here line by line.
     */
    private final String clientesByDocumento = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                                                             "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                                                             "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "   <soap:Body>\n" +
            "      <BRWCUSTOMERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\">\n" +
            "         <BRWCUSTOMERRESULT>\n" +
            "            <GENERICVIEW2>\n" +
            "               <CODE>000011</CODE>\n" +
            "               <DESCRIPTION>EMPRESA EXEMPLO LTDA</DESCRIPTION>\n" +
            "               <UNIT>01</UNIT>\n" +
            "               <USERFIELDS/>\n" +
            "            </GENERICVIEW2>\n" +
            "         </BRWCUSTOMERRESULT>\n" +
            "      </BRWCUSTOMERRESPONSE>\n" +
            "   </soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * Same customer detail envelope as the "MTSYSTEMCUSTOMER.apwGETCUSTOMER" map entry, with two
     * addresses and two phones for customer 000011.
     */
    private final String clientesByCustomerId = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "   <soap:Body>\n" +
            "      <GETCUSTOMERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\">\n" +
            "         <GETCUSTOMERRESULT>\n" +
            "            <ADDRESSES>\n" +
            "               <ADDRESSVIEW>\n" +
            "                  <ADDRESS>AVENIDA MODELO</ADDRESS>\n" +
            "                  <ADDRESSNUMBER>0</ADDRESSNUMBER>\n" +
            "                  <DISTRICT>CIDADE MODELO</DISTRICT>\n" +
            "                  <STATE>PE</STATE>\n" +
            "                  <TYPEOFADDRESS>1</TYPEOFADDRESS>\n" +
            "                  <ZIPCODE>12345000</ZIPCODE>\n" +
            "                  <ZONE>BAIRRO EXEMPLO</ZONE>\n" +
            "               </ADDRESSVIEW>\n" +
            "               <ADDRESSVIEW>\n" +
            "                  <ADDRESS>AVENIDA MODELO</ADDRESS>\n" +
            "                  <ADDRESSNUMBER>0</ADDRESSNUMBER>\n" +
            "                  <DISTRICT>CIDADE MOD</DISTRICT>\n" +
            "                  <STATE>PE</STATE>\n" +
            "                  <TYPEOFADDRESS>2</TYPEOFADDRESS>\n" +
            "                  <ZIPCODE>12345000</ZIPCODE>\n" +
            "                  <ZONE/>\n" +
            "               </ADDRESSVIEW>\n" +
            "            </ADDRESSES>\n" +
            "            <CUSTOMERCODE>000011</CUSTOMERCODE>\n" +
            "            <DISTRICTID></DISTRICTID>\n" +
            "            <EMAIL></EMAIL>\n" +
            "            <FEDERALID>11222333000144</FEDERALID>\n" +
            "            <HOMEPAGE></HOMEPAGE>\n" +
            "            <NAME>EMPRESA EXEMPLO LTDA</NAME>\n" +
            "            <NICKNAME>EXEMPLO MATRIZ</NICKNAME>\n" +
            "            <PAYMENTPLANCODE>009</PAYMENTPLANCODE>\n" +
            "            <PEOPLE>J</PEOPLE>\n" +
            "            <PHONES>\n" +
            "               <PHONEVIEW>\n" +
            "                  <LOCALAREACODE>8</LOCALAREACODE>\n" +
            "                  <PHONENUMBER>555550000</PHONENUMBER>\n" +
            "                  <TYPEOFPHONE>1</TYPEOFPHONE>\n" +
            "               </PHONEVIEW>\n" +
            "               <PHONEVIEW>\n" +
            "                  <LOCALAREACODE>8</LOCALAREACODE>\n" +
            "                  <PHONENUMBER>555550000</PHONENUMBER>\n" +
            "                  <TYPEOFPHONE>2</TYPEOFPHONE>\n" +
            "               </PHONEVIEW>\n" +
            "            </PHONES>\n" +
            "            <PRICETABLECODE>088</PRICETABLECODE>\n" +
            "            <SELLERCODE>000013</SELLERCODE>\n" +
            "            <STATEID>000000000</STATEID>\n" +
            "            <TIPO>R</TIPO>\n" +
            "            <UNITCUSTOMERCODE>01</UNITCUSTOMERCODE>\n" +
            "            <USERFIELDS/>\n" +
            "         </GETCUSTOMERRESULT>\n" +
            "      </GETCUSTOMERRESPONSE>\n" +
            "   </soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * Same single-product catalog envelope as the "MTPRODUCT.apwGETCATALOG" map entry, including
     * the line breaks between the namespace declarations.
     */
    private final String produtos = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
            "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\n" +
            "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "   <soap:Body>\n" +
            "      <GETCATALOGRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtproduct.apw\">\n" +
            "         <GETCATALOGRESULT>\n" +
            "            <PRODUCTVIEW>\n" +
            "               <BARCODE></BARCODE>\n" +
            "               <DESCRIPTION>MACA ROYAL GALA IMP - CAL TESTETESTETES</DESCRIPTION>\n" +
            "               <DESCRIPTIONGROUPOFPRODUCT>MACAS IIMP</DESCRIPTIONGROUPOFPRODUCT>\n" +
            "               <DESCRIPTIONMEASUREUNIT>CAIXA</DESCRIPTIONMEASUREUNIT>\n" +
            "               <DESCRIPTIONSECONDMEASUREUNIT>QUILOGRAMA</DESCRIPTIONSECONDMEASUREUNIT>\n" +
            "               <DESCRIPTIONTYPEOFPRODUCT>MERCADORIA PARA REVENDA</DESCRIPTIONTYPEOFPRODUCT>\n" +
            "               <ECONOMICLOT>85.00000000</ECONOMICLOT>\n" +
            "               <GROSSWEIGHT>20.00000000</GROSSWEIGHT>\n" +
            "               <GROUPOFPRODUCT>2021</GROUPOFPRODUCT>\n" +
            "               <LEADTIME>5.00000000</LEADTIME>\n" +
            "               <MEASUREUNIT>CX</MEASUREUNIT>\n" +
            "               <MINIMUMGRADE>0</MINIMUMGRADE>\n" +
            "               <MINIMUMLOT>0.00000000</MINIMUMLOT>\n" +
            "               <NCM>08081000</NCM>\n" +
            "               <NETWEIGHT>19.00000000</NETWEIGHT>\n" +
            "               <ORDERPOINT>14.22000000</ORDERPOINT>\n" +
            "               <PRODUCTCODE>0000024</PRODUCTCODE>\n" +
            "               <QUANTITYPERPACKAGE>0.00000000</QUANTITYPERPACKAGE>\n" +
            "               <SCIENCEDESCRIPTION></SCIENCEDESCRIPTION>\n" +
            "               <SECONDMEASUREUNIT>KG</SECONDMEASUREUNIT>\n" +
            "               <STANDARDWAREHOUSE>01</STANDARDWAREHOUSE>\n" +
            "               <STORAGEHEIGHT>0.00000000</STORAGEHEIGHT>\n" +
            "               <STORAGELENGHT>0.00000000</STORAGELENGHT>\n" +
            "               <STORAGEMAXIMUMPILING>0.00000000</STORAGEMAXIMUMPILING>\n" +
            "               <STORAGEWIDTH>0.00000000</STORAGEWIDTH>\n" +
            "               <TERMOFVALIDATY>0</TERMOFVALIDATY>\n" +
            "               <TYPEOFLEADTIME>D</TYPEOFLEADTIME>\n" +
            "               <TYPEOFPRODUCT>ME</TYPEOFPRODUCT>\n" +
            "               <USERFIELDS/>\n" +
            "            </PRODUCTVIEW>\n" +
            "         </GETCATALOGRESULT>\n" +
            "      </GETCATALOGRESPONSE>\n" +
            "   </soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * Same sales-order reply as the "MTCUSTOMERSALESORDER.apwPUTSALESORDER" map entry, returning
     * 139373.
     */
    private final String pedidos = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "   <soap:Body>\n" +
            "      <PUTSALESORDERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtcustomersalesorder.apw\">\n" +
            "         <PUTSALESORDERRESULT>139373</PUTSALESORDERRESULT>\n" +
            "      </PUTSALESORDERRESPONSE>\n" +
            "   </soap:Body>\n" +
            "</soap:Envelope>";

}
