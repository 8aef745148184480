/*
 * Handles failed Volley requests for a CatalogSyncManager, and does nothing once the owner's
 * context is no longer alive. An ApiError with code 400 asks the owner to refresh its session with
 * argument 4. A 401 with a non-empty error cause stores that cause as the session token and
 * fetches the JSON page again. ApiErrors with any other code, and a 401 without a cause, are
 * dropped; every other VolleyError is logged.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {
    public final CatalogSyncManager owner;

    public ErrorResponseListener(CatalogSyncManager catalogSyncManager) {
        this.owner = catalogSyncManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Context context = this.owner.context;
        if (ActivityUtils2.isContextAlive(context)) {
            if (volleyError instanceof ApiError) {
                ApiError apiError = (ApiError) volleyError;
                StringHelper.newBuilderOne("Status Code: ").append(apiError.getCode()).toString();
                switch (apiError.getCode()) {
                    case 400:
                        this.owner.refreshSessionThen(4);
                        return;
                    case 401:
                        String errCause = apiError.getErrCause();
                        if (errCause != null && !errCause.isEmpty()) {
                            PreferencesManager instance = PreferencesManager.getInstance();
                            // commit() writes synchronously, so the new token is saved before the
                            // fetch below starts.
                            instance.editor.putString("session_token", errCause);
                            instance.editor.commit();
                            CatalogSyncManager.fetchJsonPage(this.owner);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            AppUtils.logError(volleyError, context);
        }
    }
}
