// Stand-in for Huawei HMS Ads' VideoConfiguration (not served by any registry), written from its callers:
// how a video creative plays (autoplay network mode, muted at start).
package com.huawei.hms.ads;

public class VideoConfiguration {

    private final int autoPlayNetwork;
    private final boolean startMuted;

    private VideoConfiguration(Builder builder) {
        autoPlayNetwork = builder.autoPlayNetwork;
        startMuted = builder.startMuted;
    }

    public static class Builder {

        private int autoPlayNetwork;
        private boolean startMuted = true;

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            this.autoPlayNetwork = autoPlayNetwork;
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
