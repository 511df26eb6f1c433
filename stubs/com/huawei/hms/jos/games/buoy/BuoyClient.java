// Stand-in for Huawei HMS JOS' BuoyClient (not served by any registry): the floating HMS buoy,
// which has nothing to draw here, so showing and hiding it does nothing.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
