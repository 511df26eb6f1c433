// Stand-in for Huawei HMS Ads' Image (not served by any registry), written from its callers:
// one picture of a native ad.
package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

public class Image {

    private final Drawable drawable;

    public Image(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
