/*
 * Process-wide holder of a single AuthAccount. saveAccount overwrites whatever was stored, so
 * passing null clears it.
 */
package hms.core.account.login;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Keeps the Huawei account that signed in last.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private AuthAccount account;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Synchronized, so a save made on a callback thread is seen by any reader that takes the same
     * lock.
     */
    public synchronized void saveAccount(AuthAccount account) {
        this.account = account;
    }
}
