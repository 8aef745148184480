/*
 * Consent-form listener that shows the shared NativeAdManager.consentForm once it loads, but only
 * if that form exists and a network is reported available. When the form closes with the user
 * preferring ad-free, it notifies the given callback.
 */
package unnamed;

import android.content.Context;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public class ConsentListener extends ConsentFormListener {

	public final Context context;
	public final NativeAdManager.ConsentCallback callback;

	public ConsentListener(Context context, NativeAdManager.ConsentCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onConsentFormLoaded() {
		// Consent form loaded successfully.
		if (NativeAdManager.consentForm != null && ActivityUtils2.isNetworkAvailable(context)) {
			NativeAdManager.consentForm.show();
		}
	}

	@Override
	public void onConsentFormOpened() {
		// Consent form was displayed.
	}

	@Override
	public void onConsentFormClosed(
			ConsentStatus consentStatus, Boolean userPrefersAdFree) {
		String logMessage =
				"onConsentFormClosed() :: Status : "
						+ consentStatus
						+ " \tuserPrefersAdFree: "
						+ userPrefersAdFree;
		// userPrefersAdFree is a boxed Boolean and is unboxed first, so a null value throws
		// NullPointerException here.
		if (userPrefersAdFree && callback != null) {
			callback.onConsentClose();
		}
	}

	@Override
	public void onConsentFormError(String errorDescription) {
		// Consent form error.
	}
}
