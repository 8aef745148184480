/*
 * Clears ProgressFragment's static pending-refresh flag, then invalidates the host's options menu
 * only when the context is valid and the fragment is added.
 */
package unnamed;

public class OptionsMenuRefresher implements Runnable {

    public final ProgressFragment fragment;

    public OptionsMenuRefresher(ProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgressFragment.isMenuRefreshPending = false;
        if (ActivityUtils2.isValidContext(fragment.hostActivity) && fragment.isAdded()) {
            fragment.hostActivity.supportInvalidateOptionsMenu();
        }
    }
}
