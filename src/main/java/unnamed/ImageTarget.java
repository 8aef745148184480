package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives one image load's lifecycle: size request, start, result or failure, and clearing.
 */
public interface ImageTarget<R> extends LifecycleCallback {
	void getSize(SizeCallback callback);

	void onResourceReady(R resource, TransitionEffect<? super R> transition);

	void setRequest(ImageRequest request);

	void onLoadStarted(Drawable placeholder);

	void onLoadFailed(Drawable errorDrawable);

	ImageRequest getRequest();

	void onLoadCleared(Drawable placeholder);

	void removeSizeCallback(SizeCallback callback);
}
