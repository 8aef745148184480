package unnamed;

/**
 * AdHost's slider tick: moves the advertise pager to the next card, back to the first after the
 * last, and runs again 2500 ms later while the scheduler, the pager and its adapter are there.
 */
public class AdvertiseSliderRunnable implements Runnable {

    public final AdHost host;

    public AdvertiseSliderRunnable(AdHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.scheduler != null && host.advertiseViewPager != null && host.advertiseViewPager.getAdapter() != null) {
            if (host.advertiseViewPager.getCurrentItem() + 1 >= host.advertiseViewPager.getAdapter().getCount()) {
                host.position = 0;
            } else {
                host.position = host.advertiseViewPager.getCurrentItem() + 1;
            }
            host.advertiseViewPager.setCurrentItem(host.position, true);
            host.scheduler.schedule(this, 2500L);
        }
    }
}
