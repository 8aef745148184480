/*
 * Glide target contract with lifecycle callbacks: it reports its size through SizeReadyCallback,
 * holds its current Request, and receives load-started, ready, failed and cleared notifications
 * with placeholder or error drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface ImageTarget<R> extends LifecycleListener {
	void getSize(SizeReadyCallback callback);

	void onResourceReady(R resource, Transition<? super R> transition);

	void setRequest(Request request);

	void onLoadStarted(Drawable placeholder);

	void onLoadFailed(Drawable errorDrawable);

	Request getRequest();

	void onLoadCleared(Drawable placeholder);

	void removeSizeCallback(SizeReadyCallback callback);
}
