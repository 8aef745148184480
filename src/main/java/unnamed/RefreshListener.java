package unnamed;

/**
 * Told by a list adapter whether the list is scrolled far enough for its loader view to show.
 */
public interface RefreshListener {
    void setVisible(boolean visible);
}
