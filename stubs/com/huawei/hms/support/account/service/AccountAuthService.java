// Stand-in for Huawei HMS Account's AccountAuthService (not served by any registry): sign-in
// succeeds with a stand-in account. The sign-in screen has nothing to show here, so its intent
// already carries the result it hands back (extra "HUAWEIID_SIGNIN_RESULT", a success).
// testFailCode (test-only) stands for a device with no account signed in yet: silent sign-in fails.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthService {
    private static final String DISPLAY_NAME = "Stand-in Player";

    /** Test-only: a non-zero value makes silent sign-in fail with this status code. */
    public static int testFailCode = 0;

    public Task<AuthAccount> silentSignIn() {
        if (testFailCode != 0) {
            return Task.forException(new ApiException(new Status(testFailCode)));
        }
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
