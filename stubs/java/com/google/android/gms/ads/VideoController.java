// Stand-in for the Google Mobile Ads SDK (play-services-ads), not served here: the video controls of
// a native ad. The stand-in's ads carry no video, so the callbacks are only kept.
package com.google.android.gms.ads;

public final class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
