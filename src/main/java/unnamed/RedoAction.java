package unnamed;

/**
 * Undo's result, on the main thread: the change UndoAction built is applied to the card while the
 * editor is still showing.
 */
public class RedoAction implements TaskRunner.ResultCallback<JsonListObj> {
    public final EditorFragment editor;
    public final JsonListObj current;

    public RedoAction(EditorFragment editor, JsonListObj current) {
        this.editor = editor;
        this.current = current;
    }

    @Override
    public void onResult(JsonListObj undo) {
        if (undo != null && ActivityUtils2.isActivityValid(editor.activity) && editor.isAdded()) {
            editor.applyEditJson(undo);
        }
    }
}
