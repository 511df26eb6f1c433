// Stand-in for Huawei HMS Ads' VideoOperator (not served by any registry), written from its callers:
// the video of a native ad; the stand-in's ads carry no video, so nothing plays.
package com.huawei.hms.ads;

public class VideoOperator {

    private VideoLifecycleListener listener;

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.listener = listener;
    }

    public interface VideoLifecycleListener {

        void onVideoStart();

        void onVideoPlay();

        void onVideoEnd();
    }
}
