// Stand-in for Huawei HMS Account's AccountAuthResult (not served by any registry): the JSON
// result of the sign-in screen, {"status":{"statusCode":N},"account":{"displayName":"..."}}.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        status = new Status(obj.getJSONObject("status").getInt("statusCode"));
        JSONObject acc = obj.optJSONObject("account");
        account = acc == null ? null : new AuthAccount(acc.optString("displayName"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
