package unnamed;

/**
 * Notification text is cut to at most 5120 characters, as the notification builder does.
 */
public final class CharSequenceHelper {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private CharSequenceHelper() {
    }

    public static CharSequence wrap(CharSequence cs) {
        if (cs == null) {
            return cs;
        }
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            cs = cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }
}
