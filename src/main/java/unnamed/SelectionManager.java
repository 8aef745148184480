package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shape screens' selection, one process-wide instance. AppConfig.init sets the context and the
 * shape preferences (the chosen shape, its colour and the shape list's selected row are kept there).
 * The background choice is held here: its type (1 transparent, 2 colour, 3 gradient, 4 pattern),
 * the selected row of that type's list and the selected gradient. Each background list highlights
 * its row only while its own type is the chosen one, so choosing another type clears it.
 */
public class SelectionManager {

    public static SelectionManager instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * The mode the shape preferences are opened with.
     */
    public int mode = Context.MODE_PRIVATE;

    public int selectionType;
    public int selectedPosition = -1;
    public int selectedGradient;

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * The background type under the names the gradient, pattern and main screens use.
     */
    public int getBackgroundType() {
        return selectionType;
    }

    public void setBackgroundType(int backgroundType) {
        this.selectionType = backgroundType;
    }

    public int getMode() {
        return selectionType;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionType = selectionMode;
    }

    public void setCropType(int cropType) {
        this.selectionType = cropType;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The selected row under the names the pattern list uses.
     */
    public int getIndex() {
        return selectedPosition;
    }

    public void setPatternPosition(int patternPosition) {
        this.selectedPosition = patternPosition;
    }

    public int getSelectedGradient() {
        return selectedGradient;
    }

    public void setSelectedGradient(int selectedGradient) {
        this.selectedGradient = selectedGradient;
    }
}
