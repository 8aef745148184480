package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.activity.BusinessCardMainActivity;

/**
 * The template list's promo pager timer: every 5 s while the app bar is expanded it turns the
 * pager to the next promo (back to the first after the last) and posts itself again. The activity
 * removes it on collapse and in onPause.
 */
public class DelayedAdRunnable implements Runnable {
    public final BusinessCardMainActivity activity;

    public DelayedAdRunnable(BusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.advertisePager == null) {
            return;
        }
        PagerAdapter adapter = activity.advertisePager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            activity.count = (activity.advertisePager.getCurrentItem() + 1) % adapter.getCount();
            activity.advertisePager.setCurrentItem(activity.count, true);
        }
        activity.handler.postDelayed(this, 5000L);
    }
}
