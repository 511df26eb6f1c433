// Stand-in for Huawei HMS Ads' NativeAdConfiguration (not served by any registry), written from its
// callers: the options of a native ad request.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

/**
 * Only keeps the options; nothing here reads them, whereas the real loader applies them to its ad
 * requests.
 */
public class NativeAdConfiguration {

    private final int choicesPosition;
    private final VideoConfiguration videoConfiguration;
    private final boolean requestMultiImages;

    private NativeAdConfiguration(Builder builder) {
        choicesPosition = builder.choicesPosition;
        videoConfiguration = builder.videoConfiguration;
        requestMultiImages = builder.requestMultiImages;
    }

    public static class Builder {

        private int choicesPosition;
        private VideoConfiguration videoConfiguration;
        private boolean requestMultiImages;

        public Builder setChoicesPosition(int choicesPosition) {
            this.choicesPosition = choicesPosition;
            return this;
        }

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            this.videoConfiguration = videoConfiguration;
            return this;
        }

        public Builder setRequestMultiImages(boolean requestMultiImages) {
            this.requestMultiImages = requestMultiImages;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(this);
        }
    }
}
