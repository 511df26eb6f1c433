// Stand-in for Huawei HMS Ads' MediaContent (not served by any registry), written from its callers:
// the main picture of a native ad, shown by a MediaView.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {

    private final Drawable image;

    public MediaContent(Drawable image) {
        this.image = image;
    }

    public Drawable getImage() {
        return image;
    }
}
