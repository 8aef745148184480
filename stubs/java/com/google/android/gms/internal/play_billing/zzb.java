// Stand-in for the Play Billing library's internal helper (com.google.android.gms.internal.play_billing
// .zzb, obfuscated name kept as the app calls it), not served here in a form matching these calls:
// logging, reading the response code and debug message from a billing service answer, and building
// the extra-params bundle of a buy intent request.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {

    private zzb() {
    }

    /** Logs at verbose level. */
    public static void zza(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    /** Logs a warning. */
    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * The "RESPONSE_CODE" of a service answer: 6 (error) for no answer or a code that is not an
     * int, 0 (OK) when the answer carries none.
     */
    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzb(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zza(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzb(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The "DEBUG_MESSAGE" of a service answer, or "" when there is none. */
    public static String zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzb(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            zza(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        zzb(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }

    /**
     * The extra params of a buy intent request: the library version, and the pending-purchases flag
     * when the service speaks API 9 and the client enabled them. The caller adds the SKU's own keys.
     */
    public static Bundle zza(Object billingFlowParams, boolean apiVersion9Supported,
                             boolean pendingPurchasesEnabled, String libraryVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        if (apiVersion9Supported && pendingPurchasesEnabled) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        return bundle;
    }
}
