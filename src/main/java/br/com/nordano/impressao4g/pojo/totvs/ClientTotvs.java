/*
 * Gson JSON model of a client holding code, description, unit and payment plan code as text; the
 * setters return this for chaining.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import com.google.gson.annotations.SerializedName;

public class ClientTotvs {

    /**
     * The explicit names fix the JSON keys, so renaming a field does not change them. Gson leaves
     * keys that are absent from the input null and, by default, omits null fields when writing.
     */
    @SerializedName("code")
    private String code;
    
    @SerializedName("description")
    private String description;
    
    @SerializedName("unit")
    private String unit;
    
    @SerializedName("paymentPlanCode")
    private String paymentPlanCode;

	public String getCode() {
		return code;
	}

	public ClientTotvs setCode(String code) {
		this.code = code;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public ClientTotvs setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getUnit() {
		return unit;
	}

	public ClientTotvs setUnit(String unit) {
		this.unit = unit;
		return this;
	}

	public String getPaymentPlanCode() {
		return paymentPlanCode;
	}

	public ClientTotvs setPaymentPlanCode(String paymentPlanCode) {
		this.paymentPlanCode = paymentPlanCode;
		return this;
	}
    
}
