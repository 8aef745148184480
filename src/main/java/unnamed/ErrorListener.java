package unnamed;

/**
 * Callback for reporting failures as a message string.
 */
public interface ErrorListener {
    /**
     * Called when an error has occurred.
     * @param error the error message
     */
    void onError(String error);
}
