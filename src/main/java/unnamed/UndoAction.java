/*
 * Builds the reverse of one history step off the main thread. The constructor reads the editor's
 * undo stack on the calling thread and keeps the entry second from the top, so which earlier state
 * is used is fixed when the task is made, not when it runs. call() then works only on that entry
 * and current: it clones the earlier state and replaces each changed field. Element changes go
 * through reverse or reverseText, which follow one rule by status. With fewer than two entries on
 * the stack there is no earlier state, and call returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Undo's background work: from the history entry being undone (current) and the state before it
 * (the entry below it on the editor's undo stack when undo was pressed), builds the change that
 * takes the card back, in the form applyEditJson applies: an added element is removed (status 3),
 * a removed one is added again (status 1), a changed one gets its earlier values (status 2), the
 * background its earlier value, and layer moves are made again in reverse order.
 */
public class UndoAction implements TaskRunner.Task<JsonListObj> {
    public final EditorFragment editor;
    public final JsonListObj current;
    public final JsonListObj previous;

    public UndoAction(EditorFragment editor, JsonListObj current) {
        this.editor = editor;
        this.current = current;
        int size = editor.undoStack.size();
        // With 3 entries, previous is the one at index 1; with 1 or 0 entries it is null.
        this.previous = size > 1 ? editor.undoStack.get(size - 2) : null;
    }

    @Override
    public JsonListObj call() throws Exception {
        if (previous == null) {
            return null;
        }
        // The changed fields are set on a clone, so the entry still held on the undo stack keeps
        // its own fields.
        JsonListObj undo = previous.clone();
        // The earlier state's full list is searched, so a changed element gets back the values it
        // had before the step.
        undo.setChangedImageStickerJson(reverse(current.getChangedImageStickerJson(), previous.getImageStickerJson()));
        undo.setChangedStickerJson(reverse(current.getChangedStickerJson(), previous.getStickerJson()));
        undo.setChangedTextJson(reverseText(current.getChangedTextJson(), previous.getTextJson()));
        BackgroundJson background = null;
        // The background is put back only when this step changed it and the earlier state has one;
        // otherwise the field stays null and no background change is applied.
        if (current.getChangedBackgroundJson() != null && previous.getBackgroundJson() != null) {
            background = previous.getBackgroundJson().clone();
        }
        undo.setChangedBackgroundJson(background);
        LayerPosition layers = null;
        LayerPosition moved = current.getChangedLayerJson();
        // Example: a move from 2 to 5 with list [a, b, c] becomes a move from 5 to 2 with [c, b,
        // a].
        if (moved != null && moved.getLayerPositionList() != null) {
            ArrayList<LayerPosition> moves = new ArrayList<>(moved.getLayerPositionList());
            Collections.reverse(moves);
            layers = new LayerPosition();
            layers.setFromPosition(moved.getToPosition());
            layers.setToPosition(moved.getFromPosition());
            layers.setLayerPositionList(moves);
        }
        undo.setChangedLayerJson(layers);
        return undo;
    }

    /**
     * Added (1) becomes removed (3) and removed becomes added, both from a clone of the change
     * itself. Any other status looks up the element with an equal id in before and returns its
     * clone with status 2. A null change or status, a null list or no match gives null, which
     * leaves that element alone.
     */
    private StickerInfo reverse(StickerInfo change, List<StickerInfo> before) throws CloneNotSupportedException {
        if (change == null || change.getStatus() == null) {
            return null;
        }
        StickerInfo back;
        int status = change.getStatus();
        if (status == 1 || status == 3) {
            back = change.clone();
            back.setStatus(status == 1 ? 3 : 1);
        } else {
            back = null;
            if (before != null) {
                for (StickerInfo item : before) {
                    if (item != null && item.getId() != null && item.getId().equals(change.getId())) {
                        back = item.clone();
                        break;
                    }
                }
            }
            if (back == null) {
                return null;
            }
            back.setStatus(2);
        }
        // Every element returned, whatever its status, is marked reEdited.
        back.setReEdited(true);
        return back;
    }

    /**
     * The same rule as reverse, for text elements and their list.
     */
    private TextElement reverseText(TextElement change, List<TextElement> before) throws CloneNotSupportedException {
        if (change == null || change.getStatus() == null) {
            return null;
        }
        TextElement back;
        int status = change.getStatus();
        if (status == 1 || status == 3) {
            back = change.clone();
            back.setStatus(status == 1 ? 3 : 1);
        } else {
            back = null;
            if (before != null) {
                for (TextElement item : before) {
                    if (item != null && item.getId() != null && item.getId().equals(change.getId())) {
                        back = item.clone();
                        break;
                    }
                }
            }
            if (back == null) {
                return null;
            }
            back.setStatus(2);
        }
        back.setReEdited(true);
        return back;
    }
}
