/*
 * Holds one shared default timeout of 60,000 milliseconds, one minute.
 */
package unnamed;

public class TimeoutConfig {

    public static final Integer DEFAULT_TIMEOUT_MS = 60_000;

}
