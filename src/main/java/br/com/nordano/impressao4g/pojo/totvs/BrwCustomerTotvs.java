/*
 * JAXB binding for a GENERICVIEW2 XML record with code, description and unit, mapped through the
 * annotations on the getters; the setters return this for chaining.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GENERICVIEW2")
public class BrwCustomerTotvs {
	private String code;
	private String description;
	private String unit;

	/**
	 * Element names are case-sensitive, so only CODE matches, and a missing element leaves the
	 * field null.
	 */
	@XmlElement(name = "CODE")
	public String getCode() {
		return code;
	}

	public BrwCustomerTotvs setCode(String code) {
		this.code = code;
		return this;
	}

	@XmlElement(name = "DESCRIPTION")
	public String getDescription() {
		return description;
	}

	public BrwCustomerTotvs setDescription(String description) {
		this.description = description;
		return this;
	}

	@XmlElement(name = "UNIT")
	public String getUnit() {
		return unit;
	}

	public BrwCustomerTotvs setUnit(String unit) {
		this.unit = unit;
		return this;
	}
	
}
