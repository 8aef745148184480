package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error side of a catalog page request (CatalogSyncManager.fetchCatalogPage), as
 * ErrorResponseListener is for the sample page: a 400 gets a guest session and asks the page again
 * (refresh action 1), a 401 saves the replacement token from errCause and asks again, any other
 * error ends the paging.
 */
public class CatalogPageErrorListener implements Response.ErrorListener {
    public final CatalogSyncManager owner;

    public CatalogPageErrorListener(CatalogSyncManager catalogSyncManager) {
        this.owner = catalogSyncManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Context context = this.owner.context;
        if (ActivityUtils2.isContextAlive(context)) {
            if (volleyError instanceof ApiError) {
                ApiError apiError = (ApiError) volleyError;
                switch (apiError.getCode()) {
                    case 400:
                        this.owner.refreshSessionThen(1);
                        return;
                    case 401:
                        String errCause = apiError.getErrCause();
                        if (errCause != null && !errCause.isEmpty()) {
                            PreferencesManager.getInstance().setSessionToken(errCause);
                            CatalogSyncManager.fetchCatalogPage(this.owner);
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
