// Stand-in for Huawei HMS JOS' AntiAddictionCallback (not served by any registry): told when
// anti-addiction makes the game exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
