package unnamed;

/**
 * An adapter whose rows can be dragged to a new place (the editor's layer list, moved by
 * LayerDragCallback).
 */
public interface ItemDragAdapter {
}
