// Stand-in for Huawei HMS IAP's InAppPurchaseData (not served by any registry): the fields the
// caller reads from a purchase's JSON data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String purchaseToken;
    private final int purchaseState;
    private final String developerPayload;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        purchaseToken = obj.optString("purchaseToken");
        purchaseState = obj.optInt("purchaseState", -1);
        developerPayload = obj.optString("developerPayload");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
