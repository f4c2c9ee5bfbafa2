/*
 * Withdrawal-record reply: adds the list of log entries under the "cashlog" key and a URL under
 * "contact_qr" to the base envelope.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithCashLogItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 提现记录
 */
public class ZenithCashLogResponse extends ZenithBaseHttpResponse {


    /**
     * Left null when the key is absent from the JSON, so callers must check before iterating.
     */
    @SerializedName("cashlog")
    private List<ZenithCashLogItem> cashLogItems;

    @SerializedName("contact_qr")
    private String qrCodeUrl;

    public List<ZenithCashLogItem> getCashLogItems() {
        return cashLogItems;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
