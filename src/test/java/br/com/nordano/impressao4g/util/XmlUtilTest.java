/*
 * Checks how XmlUtil reads SOAP replies. Repeated elements in a default namespace are bound to
 * BrwCustomerTotvs objects in document order, and entities are decoded. A tag that is absent gives
 * an empty Optional. A faultstring is read, and a body that is not XML gives nothing.
 */
package br.com.nordano.impressao4g.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import br.com.nordano.impressao4g.pojo.totvs.BrwCustomerTotvs;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The SOAP replies the Totvs DAO reads.
 */
class XmlUtilTest {

	/**
	 * Two GENERICVIEW2 customers in the response's default namespace. The second has no
	 * DESCRIPTION, and the first's description holds an &amp; entity.
	 */
	static final String RESPOSTA = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
			+ "<BRWCUSTOMERRESPONSE xmlns=\"http://webservices.microsiga.com.br/mtsystemcustomer.apw\"><BRWCUSTOMERRESULT>"
			+ "<GENERICVIEW2><CODE>000011</CODE><DESCRIPTION>A &amp; B</DESCRIPTION><UNIT>01</UNIT></GENERICVIEW2>"
			+ "<GENERICVIEW2><CODE>000020</CODE><UNIT>02</UNIT></GENERICVIEW2>"
			+ "</BRWCUSTOMERRESULT></BRWCUSTOMERRESPONSE></soap:Body></soap:Envelope>";

	@Test
	void elementsInADefaultNamespaceAreBoundInDocumentOrder() {
		// Each customer maps to code plus unit, for example "000011" + "01" = "00001101", so the
		// list order shows document order.
		List<String> ids = XmlUtil.getObjectsByTag(RESPOSTA, "GENERICVIEW2", BrwCustomerTotvs.class).stream()
				.map(c -> c.getCode() + c.getUnit()).collect(Collectors.toList());
		assertEquals(List.of("00001101", "00002002"), ids);
		// getObjectByTag gives the first match, and the &amp; in its description arrives decoded
		// as a plain ampersand.
		assertEquals("A & B", XmlUtil.getObjectByTag(RESPOSTA, "GENERICVIEW2", BrwCustomerTotvs.class).get().getDescription());
		assertFalse(XmlUtil.getObjectByTag(RESPOSTA, "GETCUSTOMERRESULT", BrwCustomerTotvs.class).isPresent());
	}

	@Test
	void faultstringIsReadAndABodyThatIsNotXmlGivesNothing() {
		assertEquals(Optional.of("Produto nao cadastrado"), XmlUtil.getValue(
				"<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultstring>Produto nao cadastrado"
				+ "</faultstring></s:Fault></s:Body></s:Envelope>", "faultstring"));
		// A plain-text error body yields Optional.empty instead of an exception.
		assertEquals(Optional.empty(), XmlUtil.getValue("Internal Server Error", "faultstring"));
	}
}
