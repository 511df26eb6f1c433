// Stand-in for Huawei HMS Account's AccountAuthService (not served by any registry): sign-in
// succeeds with a stand-in account. The sign-in screen has nothing to show here, so its intent
// already carries the result it hands back (extra "HUAWEIID_SIGNIN_RESULT", a success).
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthService {
    private static final String DISPLAY_NAME = "Stand-in Player";

    public Task<AuthAccount> silentSignIn() {
        return Task.forResult(new AuthAccount(DISPLAY_NAME));
    }

    public Intent getSignInIntent() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", new JSONObject().put("statusCode", 0));
            result.put("account", new JSONObject().put("displayName", DISPLAY_NAME));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Intent("com.huawei.hms.account.standin.SIGN_IN")
                .putExtra("HUAWEIID_SIGNIN_RESULT", result.toString());
    }
}
