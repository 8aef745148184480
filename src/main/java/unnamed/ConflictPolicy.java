/*
 * Declares three constants, REPLACE, KEEP and APPEND, with no behavior.
 */
package unnamed;

public enum ConflictPolicy {
    REPLACE,
    KEEP,
    APPEND
}
