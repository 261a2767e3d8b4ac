/*
 * JAXB binding for a PUTSALESORDERRESPONSE XML document that carries a single PUTSALESORDERRESULT
 * element as raw text; the getter's annotation names the element, and the setter returns this for
 * chaining.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PUTSALESORDERRESPONSE")
public class PutSalesOrderResponseTotvs {

    private String putSalesOrderResult;

    @XmlElement(name = "PUTSALESORDERRESULT")
    public String getPutSalesOrderResult() {
        return putSalesOrderResult;
    }

    public PutSalesOrderResponseTotvs setPutSalesOrderResult(String putSalesOrderResult) {
        this.putSalesOrderResult = putSalesOrderResult;
        return this;
    }
    
}
