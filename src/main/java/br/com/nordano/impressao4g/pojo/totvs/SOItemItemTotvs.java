/*
 * Gson JSON model of one sales order item, with each field's JSON key fixed by @SerializedName.
 * Every field, including quantities, prices, totals and the delivery date, is a String. Values
 * therefore travel exactly as the caller formatted them, with no parsing, rounding or date
 * handling.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import com.google.gson.annotations.SerializedName;

public class SOItemItemTotvs {

	/**
	 * Held as text, so a quantity written as 1,5 or as 1.5 passes through unchanged, keeping
	 * whatever decimal separator the caller used.
	 */
	@SerializedName("quantity")
	private String quantity;

	@SerializedName("productID")
	private String productID;

	@SerializedName("unitOfMeasure")
	private String unitOfMeasure;

	@SerializedName("orderItem")
	private String orderItem;

	@SerializedName("orderID")
	private String orderID;

	@SerializedName("netUnitPrice")
	private String netUnitPrice;

	@SerializedName("unitListPrice")
	private String unitListPrice;

	@SerializedName("subLot")
	private String subLot;

	@SerializedName("lotNumber")
	private String lotNumber;

	@SerializedName("warehouse")
	private String warehouse;

	@SerializedName("customerOrderNumber")
	private String customerOrderNumber;

	/**
	 * Nothing here checks that netTotal equals quantity times netUnitPrice, since each field is
	 * set independently.
	 */
	@SerializedName("netTotal")
	private String netTotal;

	/**
	 * Free text rather than a date type, so no date format is enforced here.
	 */
	@SerializedName("deliveryDate")
	private String deliveryDate;

	@SerializedName("productDescription")
	private String productDescription;

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductID() {
		return productID;
	}

	public void setUnitOfMeasure(String unitOfMeasure) {
		this.unitOfMeasure = unitOfMeasure;
	}

	public String getUnitOfMeasure() {
		return unitOfMeasure;
	}

	public void setOrderItem(String orderItem) {
		this.orderItem = orderItem;
	}

	public String getOrderItem() {
		return orderItem;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setNetUnitPrice(String netUnitPrice) {
		this.netUnitPrice = netUnitPrice;
	}

	public String getNetUnitPrice() {
		return netUnitPrice;
	}

	public String getUnitListPrice() {
		return unitListPrice;
	}

	/**
	 * This is the only setter in this class that returns this; the others return void, so a chain
	 * ends after it.
	 */
	public SOItemItemTotvs setUnitListPrice(String unitListPrice) {
		this.unitListPrice = unitListPrice;
		return this;
	}

	public void setSubLot(String subLot) {
		this.subLot = subLot;
	}

	public String getSubLot() {
		return subLot;
	}

	public void setLotNumber(String lotNumber) {
		this.lotNumber = lotNumber;
	}

	public String getLotNumber() {
		return lotNumber;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public String getWarehouse() {
		return warehouse;
	}

	public void setCustomerOrderNumber(String customerOrderNumber) {
		this.customerOrderNumber = customerOrderNumber;
	}

	public String getCustomerOrderNumber() {
		return customerOrderNumber;
	}

	public void setNetTotal(String netTotal) {
		this.netTotal = netTotal;
	}

	public String getNetTotal() {
		return netTotal;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * Like every other field, this stays null unless set, and by default Gson leaves null fields
	 * out of the JSON it writes.
	 */
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductDescription() {
		return productDescription;
	}
	
}
