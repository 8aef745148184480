/*
 * Runnable that applies the locale to the stored context and then, if the manager's localeChanged
 * flag is true, calls onAfterLocaleChanged on each listener and clears the flag, so a later run
 * does not notify again until the flag is set again.
 */
package unnamed;

import android.content.Context;

public final class DeferredNotifyTask implements Runnable {
    public final LocaleManager localeManager;
    public final Context context;

    public DeferredNotifyTask(LocaleManager localeManager, Context context) {
        this.localeManager = localeManager;
        this.context = context;
    }

    @Override
    public final void run() {
        this.localeManager.applyLocale(this.context);
        LocaleManager localeManager = this.localeManager;
        if (localeManager.localeChanged) {
            for (LocaleChangeListener listener : localeManager.listeners) {
                int i = 3 ^ 5;
                listener.onAfterLocaleChanged();
            }

            localeManager.localeChanged = false;
        }
    }
}
