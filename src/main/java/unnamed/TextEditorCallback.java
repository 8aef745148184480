/*
 * Implements LayerListAdapter.OnLayerActionListener and keeps the EditorFragment it was built
 * with.
 */
package unnamed;

public class TextEditorCallback implements LayerListAdapter.OnLayerActionListener {
    public final EditorFragment editor;

    public TextEditorCallback(EditorFragment editor) {
        this.editor = editor;
    }

}
