/*
 * Gson JSON model of a sales order header that holds the customer unit and code, the payment plan
 * code and the carrier code as text.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import com.google.gson.annotations.SerializedName;

public class SOHeaderTotvs {

	@SerializedName("customerUnit")
	private String customerUnit;

	@SerializedName("customerCode")
	private String customerCode;

	@SerializedName("paymentPlanCode")
	private String paymentPlanCode;

	@SerializedName("carrierCode")
	private String carrierCode;

	/**
	 * The customer setters return void while the payment plan and carrier setters return this, so
	 * only the latter two can be chained. By default, Gson leaves fields that were never set out
	 * of its output.
	 */
	public void setCustomerUnit(String customerUnit) {
		this.customerUnit = customerUnit;
	}

	public String getCustomerUnit() {
		return customerUnit;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getPaymentPlanCode() {
		return paymentPlanCode;
	}

	public SOHeaderTotvs setPaymentPlanCode(String paymentPlanCode) {
		this.paymentPlanCode = paymentPlanCode;
		return this;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public SOHeaderTotvs setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
		return this;
	}
	
}
