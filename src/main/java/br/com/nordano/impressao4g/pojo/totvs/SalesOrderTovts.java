/*
 * Gson-mapped sales order that pairs one header with its list of items. The annotations fix the
 * JSON keys as "SOHeader" and "SOItem", so renaming these fields or their accessors leaves the
 * wire format unchanged.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalesOrderTovts {

    @SerializedName(value = "SOItem")
    private List<SOItemItemTotvs> sOItem;
    @SerializedName(value = "SOHeader")
    private SOHeaderTotvs sOHeaderTotvs;

    public void setSOItem(
            List<SOItemItemTotvs> sOItem) {
        this.sOItem = sOItem;
    }

    public List<SOItemItemTotvs> getSOItem() {
        return sOItem;
    }

    public void setSOHeader(SOHeaderTotvs sOHeaderTotvs) {
        this.sOHeaderTotvs = sOHeaderTotvs;
    }

    public SOHeaderTotvs getSOHeader() {
        return sOHeaderTotvs;
    }

}
