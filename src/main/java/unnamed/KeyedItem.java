package unnamed;

/**
 * A value used as a lookup key; implementations define equals and hashCode over their fields.
 */
public interface KeyedItem {
}
