/*
 * Defines nine animation kinds, NONE through SWAP, as selectable constants.
 */
package unnamed;

public enum AnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP;
}
