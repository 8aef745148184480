// Stand-in for the Google Mobile Ads SDK (play-services-ads), not served here: the frame a native
// ad's main image or video goes in. The stand-in's ads have none, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
