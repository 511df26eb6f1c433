// Stand-in for Huawei HMS Account's AccountAuthParamsHelper (not served by any registry): builds
// sign-in parameters from a base; nothing is added to it here.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams base;

    public AccountAuthParamsHelper(AccountAuthParams base) {
        this.base = base;
    }

    public AccountAuthParams createParams() {
        return base;
    }
}
