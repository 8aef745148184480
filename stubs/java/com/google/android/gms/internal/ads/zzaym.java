// Stand-in for the Google Mobile Ads SDK (play-services-ads), not served here: its internal logger
// (obfuscated name kept, as the app calls it). zzc logs an error with its cause.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzaym {

    private zzaym() {
    }

    public static void zzc(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
