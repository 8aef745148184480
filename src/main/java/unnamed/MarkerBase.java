package unnamed;

/**
 * A marker type; CompoundMarker extends it.
 */
public interface MarkerBase {
}
