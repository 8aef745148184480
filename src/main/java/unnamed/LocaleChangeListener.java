package unnamed;

/**
 * Told before a screen is recreated for a new app locale, and after it has been.
 */
public interface LocaleChangeListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
