// Stand-in for Huawei HMS Account's AccountAuthParams (not served by any registry): what a
// sign-in asks for; the game's default is the only one used.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
