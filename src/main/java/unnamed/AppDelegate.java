/*
 * Abstract delegate whose static factories build an AppDelegateImpl for either an activity or a
 * dialog. Its abstract methods cover the lifecycle, content-view, window-feature, theme, title and
 * action-mode calls that a host forwards to it. A static set of weak references, guarded by the
 * shared lock object, tracks delegates, and removeDelegate prunes that set while holding the same
 * lock.
 */
package unnamed;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppDelegate {

	/**
	 * Weak references let a delegate be collected even while it is listed; an entry whose referent
	 * is gone reads as null, and removeDelegate drops it.
	 */
	public static final ArraySet<WeakReference<AppDelegate>> activeDelegates = new ArraySet<>(0);
	public static final Object lock = new Object();

	public static AppDelegate createForActivity(Activity activity, AppCompatCallback callback) {
		// For an activity, null is passed as the window, and the activity serves as both the
		// context and the host object.
		return new AppDelegateImpl(activity, null, callback, activity);
	}

	public static AppDelegate createForDialog(Dialog activity, AppCompatCallback callback) {
		return new AppDelegateImpl(activity.getContext(), activity.getWindow(), callback, activity);
	}

	public static void removeDelegate(AppDelegate toRemove) {
		synchronized (lock) {
			Iterator<WeakReference<AppDelegate>> iterator = activeDelegates.iterator();
			while (iterator.hasNext()) {
				AppDelegate delegate = iterator.next().get();
				// Drops the given delegate and any that were already garbage collected
				if (delegate == toRemove || delegate == null) {
					iterator.remove();
				}
			}
		}
	}

	public static void setStateEnabled(boolean b) {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(b);
	}

	public abstract void setContentView(View v, ViewGroup.LayoutParams params);

	public abstract void onDestroy();

	public abstract void onPostResume();

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onStart();

	public abstract boolean requestFeature(int windowFeature);

	public abstract void setTheme(int resid);

	public abstract void setContentViewOnly(View v);

	public abstract void addContentView(View v, ViewGroup.LayoutParams params);

	public abstract void setTitle(CharSequence title);

	public abstract ActionMode startSupportActionMode(ActionMode.Callback listener);
}
