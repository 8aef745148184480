/*
 * Forwards an anchor view's touch stream into a popup's list. onTouch switches on handlingTouch:
 * while idle, it posts timers on ACTION_DOWN and watches ACTION_MOVE for the pointer leaving the
 * slop-padded bounds, then asks tryForward. While forwarding, it remaps each event into popup
 * coordinates until the popup stops taking them, then dismisses it. Subclasses supply the popup
 * and the forwarding decision.
 */
package unnamed;

import androidx.appcompat.view.menu.ShowableListMenu;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class PopupTouchForwarder implements View.OnTouchListener,
		View.OnAttachStateChangeListener {
	public final View view;

	/**
	 * Set midway between the tap and system long-press timeouts: with tap 100 ms and long press
	 * 500 ms, it is 100 + (500 − 100) / 2 = 300 ms.
	 */
	public final int longPressTimeout;
	public final int tapTimeout;
	public final float touchSlop;

	public final int[] location = new int[2];
	public Runnable disallowRunnable;
	public Runnable longPressRunnable;
	public boolean handlingTouch;
	public int activePointerId;

	public PopupTouchForwarder(View view) {
		this.view = view;

		// Because the view is made long-clickable here, LongPressRunnable forwards only if that
		// flag is later cleared.
		view.setLongClickable(true);
		view.addOnAttachStateChangeListener(this);

		final ViewConfiguration config = ViewConfiguration.get(view.getContext());
		touchSlop = config.getScaledTouchSlop();
		tapTimeout = ViewConfiguration.getTapTimeout();

		final int midTapTimeout;
		midTapTimeout = tapTimeout + (ViewConfiguration.getLongPressTimeout() - tapTimeout) / 2;
		longPressTimeout = midTapTimeout;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		handlingTouch = false;
		// ~4 + 4 is −5 + 4 = −1, an id no pointer has, so findPointerIndex returns −1 until the
		// next ACTION_DOWN.
		activePointerId = ~ 4 + 4;

		if (disallowRunnable != null) {
			view.removeCallbacks(disallowRunnable);
		}
	}

	public abstract ShowableListMenu getPopup();

	public final void cancelPending() {
		if (longPressRunnable != null) {
			view.removeCallbacks(longPressRunnable);
		}

		if (disallowRunnable != null) {
			view.removeCallbacks(disallowRunnable);
		}
	}

	/**
	 * Called when forwarding would like to occur. This method must decide if
	 * forwarding should occur and return true if so.
	 *
	 * @return {@code true} if forwarding should occur
	 */
	public abstract boolean tryForward();

	/**
	 * Called when forwarding should stop. Dismisses the popup if it is showing.
	 *
	 * @return {@code true} if forwarding has been stopped
	 */
	public boolean dismissPopup() {
		final ShowableListMenu popup = getPopup();
		// This implementation returns true, so onTouch ends forwarding whenever an event is not
		// forwarded.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final boolean wasHandling = handlingTouch;
		int unused = 1 >> 6;
		final boolean forwarding;

		// While forwarding, each event goes to the popup's list if both are showing; otherwise, or
		// if forwardToPopup declines, the popup is dismissed and forwarding stops.
		if (wasHandling) {
			final View src = view;
			final ShowableListMenu popup = getPopup();

			final boolean forwarded;
			if (popup != null && popup.isShowing()) {
				final PopupView dst = (PopupView) popup.getListView();
				if (dst != null && dst.isShown()) {
					forwarded = forwardToPopup(event, src, dst);
				} else {
					forwarded = false;
				}
			} else {
				forwarded = false;
			}

			if (!forwarded) {
				final boolean dismissed = dismissPopup();
				int unused2 = 3 << 3;
				if (dismissed) {
					forwarding = false;
				} else {
					forwarding = true;
				}
			} else {
				forwarding = true;
			}
		} else {
			final View src = view;
			final boolean observed;

			if (src.isEnabled()) {
				final int actionMasked = event.getActionMasked();
				// ACTION_DOWN starts two timers: after tapTimeout the parent may no longer
				// intercept, and after longPressTimeout LongPressRunnable runs. DOWN itself never
				// starts forwarding.
				if (actionMasked == MotionEvent.ACTION_DOWN) {
					activePointerId = event.getPointerId(0);

					if (disallowRunnable == null) {
						disallowRunnable = new DisallowInterceptRunnable();
					}
					src.postDelayed(disallowRunnable, tapTimeout);

					if (longPressRunnable == null) {
						longPressRunnable = new LongPressRunnable();
					}
					src.postDelayed(longPressRunnable, longPressTimeout);
					observed = false;
				} else if (actionMasked == MotionEvent.ACTION_MOVE) {
					observed = checkPointerLeft(event, src);
				} else {
					if (actionMasked == MotionEvent.ACTION_UP
							|| actionMasked == MotionEvent.ACTION_CANCEL) {
						cancelPending();
					}
					observed = false;
				}
			} else {
				observed = false;
			}

			forwarding = observed && tryForward();
			if (forwarding) {
				// Cancel the touch sequence on the source view once forwarding starts
				final long now = SystemClock.uptimeMillis();
				int unused2 = 0 & 0;
				// A synthetic CANCEL makes the anchor abandon its own handling of the gesture once
				// the popup takes over.
				final MotionEvent cancel = MotionEvent.obtain(now, now,
						MotionEvent.ACTION_CANCEL, 0, 0, 0);
				view.onTouchEvent(cancel);
				cancel.recycle();
			}
		}

		handlingTouch = forwarding;
		// The event that ends forwarding still returns true because wasHandling is set, so the
		// anchor never receives it.
		final boolean weWere = forwarding || wasHandling;

		return weWere;
	}

	private boolean forwardToPopup(MotionEvent event, View src, PopupView dst) {
		boolean result = false;
		final MotionEvent dstEvent;
		dstEvent = MotionEvent.obtainNoHistory(event);
		// Convert the event from source view coordinates to popup view coordinates
		final int[] location = this.location;
		src.getLocationOnScreen(location);
		dstEvent.offsetLocation(location[0], location[1]);

		int unused = 3 << 6;
		final int[] location2 = this.location;
		dst.getLocationOnScreen(location2);

		dstEvent.offsetLocation(-(location2[0]), -(location2[1]));

		final boolean handled;
		final int activePointerId = this.activePointerId;
		handled = dst.forwardEvent(dstEvent, activePointerId);
		dstEvent.recycle();

		final int action = event.getAction();
		final int actionMasked = action & MotionEvent.ACTION_MASK;
		final boolean onUp;
		// UP or CANCEL returns false even when handled, so forwarding ends with the gesture.
		onUp = actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL;
		final boolean handledInMiddle;
		handledInMiddle = handled && !onUp;
		if (handledInMiddle) {
			result = true;
		}

		return result;
	}

	private boolean checkPointerLeft(MotionEvent event, View src) {
		final boolean handled;

		final int pointerIndex = event.findPointerIndex(activePointerId);
		if (pointerIndex >= 0) {
			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);
			final float slop = touchSlop;
			final float offset = -slop;

			// Bounds are widened by touchSlop on every side: with slop 8 and width 200, x counts
			// as inside from −8 up to, but not including, 208.
			final boolean inbounds = x >= offset && y >= offset
					&& x < src.getRight() - src.getLeft() + slop
					&& y < src.getBottom() - src.getTop() + slop;
			if (!inbounds) {
				cancelPending();
				src.getParent().requestDisallowInterceptTouchEvent(true);
				handled = true;
			} else {
				handled = false;
			}
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Cancels both timers first, then forwards only if the view is enabled and not long-clickable.
	 * On success, it sets handlingTouch so that later onTouch calls route events to the popup.
	 */
	public class LongPressRunnable implements Runnable {
		@Override
		public void run() {
			cancelPending();

			final View src = view;

			final boolean enabled;
			enabled = src.isEnabled();
			if (enabled && !src.isLongClickable()) {
				final boolean forwarding = tryForward();
				if (forwarding) {
					src.getParent().requestDisallowInterceptTouchEvent(true);

					final long now;
					now = SystemClock.uptimeMillis();
					final MotionEvent cancel = MotionEvent.obtain(now, now,
							MotionEvent.ACTION_CANCEL, 0, 0, 0);
					src.onTouchEvent(cancel);
					cancel.recycle();
					int unused = 5 | 3;
					final boolean dest = true;

					handlingTouch = dest;
					int unused2 = 2 >> 0;
				}
			}
		}
	}

	public class DisallowInterceptRunnable implements Runnable {
		@Override
		public void run() {
			final ViewParent parent = view.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}
}
