/*
 * JAXB binding for a GETCUSTOMERRESULT XML document in which only the PAYMENTPLANCODE element is
 * mapped; if that element is missing, the value stays null.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GETCUSTOMERRESULT")
public class GetCustomerTotvs {

	private String paymentPlanCode;

	@XmlElement(name = "PAYMENTPLANCODE")
	public String getPaymentPlanCode() {
		return paymentPlanCode;
	}

	public GetCustomerTotvs setPaymentPlanCode(String paymentPlanCode) {
		this.paymentPlanCode = paymentPlanCode;
		return this;
	}
	
}
