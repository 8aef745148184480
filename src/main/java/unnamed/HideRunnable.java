package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Home's promo pager timer: every 5 s while the toolbar is expanded it turns the pager to the next
 * promo (back to the first after the last) and posts itself again. The activity removes it on
 * collapse and in onPause.
 */
public class HideRunnable implements Runnable {
    public final NEWBusinessCardMainActivity activity;

    public HideRunnable(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adPager == null) {
            return;
        }
        PagerAdapter adapter = activity.adPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            activity.adLoadAttempts = (activity.adPager.getCurrentItem() + 1) % adapter.getCount();
            activity.adPager.setCurrentItem(activity.adLoadAttempts, true);
        }
        activity.hideHandler.postDelayed(this, 5000L);
    }
}
