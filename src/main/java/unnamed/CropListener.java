package unnamed;

/**
 * The editor as the tool panels hold it (their listener fields); EditorFragment implements it and
 * the panels cast it back to EditorFragment to act on the card.
 */
public interface CropListener {
}
