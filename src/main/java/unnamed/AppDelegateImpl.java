/*
 * Puts the app's AppDelegate calls onto an AppCompatDelegate made once, for the given context,
 * window and callback. The owner forwards its lifecycle and content calls here as they happen, so
 * AppCompat can build and tear down its decor around them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;

/**
 * AppDelegate for an activity or dialog: each call goes to AppCompat's own delegate for the same
 * context and window.
 */
public class AppDelegateImpl extends AppDelegate {
    public final AppCompatDelegate delegate;
    public final Object host;

    public AppDelegateImpl(Context context, Window window, AppCompatCallback callback, Object host) {
        // One delegate is made per owner and kept for the owner's whole life, so every later call
        // reaches the same window state.
        this.delegate = AppCompatDelegate.create(context, window, callback);
        this.host = host;
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        delegate.setContentView(v, params);
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public void onPostResume() {
        delegate.onPostResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    /**
     * A window feature must be requested before any content is set, because the decor is built
     * when content first arrives.
     */
    @Override
    public boolean requestFeature(int windowFeature) {
        return delegate.requestWindowFeature(windowFeature);
    }

    @Override
    public void setTheme(int resid) {
        delegate.setTheme(resid);
    }

    @Override
    public void setContentViewOnly(View v) {
        delegate.setContentView(v);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams params) {
        delegate.addContentView(v, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        delegate.setTitle(title);
    }

    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback listener) {
        return delegate.startSupportActionMode(listener);
    }
}
