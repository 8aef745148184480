/*
 * Declares five network-condition constants with no fields or behavior.
 */
package unnamed;

public enum NetworkType {

    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
}
