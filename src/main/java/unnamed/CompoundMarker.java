/*
 * Empty sub-interface of MarkerBase that adds no members of its own.
 */
package unnamed;

public interface CompoundMarker extends MarkerBase {}
