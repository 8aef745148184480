package unnamed;

/**
 * An overlay that draws on top of a view (its group form, ViewContainer, also holds views).
 */
public interface ViewGroupManager {
}
