/*
 * Gson request body that wraps a sales order with a customer ID and a user code. The annotations
 * fix the JSON keys.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import com.google.gson.annotations.SerializedName;

public class TotvsPutSalesOrder {


    @SerializedName(value = "customerID")
    private String customerID;

    @SerializedName(value = "userCode")
    private String userCode;

    /**
     * Serialized under the key "salesOrder", although the accessors call it salesOrderTovts.
     * Renaming the field or accessors does not change the key.
     */
    @SerializedName(value = "salesOrder")
    private SalesOrderTovts salesOrderTovts;

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setSalesOrderTovts(
            SalesOrderTovts salesOrderTovts) {
        this.salesOrderTovts = salesOrderTovts;
    }

    public SalesOrderTovts getSalesOrderTovts() {
        return salesOrderTovts;
    }


}
