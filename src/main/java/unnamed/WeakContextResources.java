/*
 * Resources wrapper built from another Resources' assets, metrics and configuration that holds its
 * context weakly. While the context is alive, getDrawable asks the shared DrawableManager's
 * delegates first, falls back to platform loading, then passes the result through the manager's
 * tinting, all under the manager's lock. Once the context is collected, drawables load exactly as
 * the platform does. A static flag, read by isVectorSupportNeeded, limits vector support to
 * enabled API 20 and lower.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.ref.WeakReference;

public class WeakContextResources extends Resources {
    public static boolean vectorEnabled;
    /**
     * Weak so that this object does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;

    public WeakContextResources(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.contextRef = new WeakReference<>(context);
    }

    public static boolean isVectorSupportNeeded() {
        // With the flag set, API 19 gives true and API 21 gives false; unset, always false.
        return vectorEnabled && Build.VERSION.SDK_INT <= 20;
    }

    /**
     * Lets the override reach platform loading without calling itself again.
     */
    public final Drawable getDrawableFromSuper(int i) {
        return super.getDrawable(i);
    }

    @Override
    public Drawable getDrawable(int i) {
        Drawable drawable;
        Context context = this.contextRef.get();
        if (context != null) {
            DrawableManager drawableManager = DrawableManager.get();
            // Locking the shared manager keeps the delegate lookup, load and tint for one resource
            // from interleaving with other callers.
            synchronized (drawableManager) {
                Drawable loadedDrawable = drawableManager.loadDrawableFromDelegates(context, i);
                if (loadedDrawable == null) {
                    loadedDrawable = getDrawableFromSuper(i);
                }
                // A resource that neither path can load returns null rather than being tinted.
                if (loadedDrawable != null) {
                    drawable = drawableManager.tintDrawable(context, i, false, loadedDrawable);
                } else {
                    drawable = null;
                }
            }
            return drawable;
        }
        return super.getDrawable(i);
    }
}
