package unnamed;

/**
 * The adapter whose Callback a HolderCallback is (for the colour picker dialog).
 */
public class ItemAdapter {

    public interface Callback {
    }
}
