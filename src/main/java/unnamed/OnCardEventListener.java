package unnamed;

/**
 * The editor as the sticker, text and font panels hold it; EditorFragment implements it and the
 * panels cast it back to EditorFragment to act on the card.
 */
public interface OnCardEventListener {
}
