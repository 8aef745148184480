package unnamed;

/**
 * The text tool's current choices, kept for the whole app: the font last picked in the font list,
 * the open text panel and the current selection (cleared when the editor closes its text panel
 * and when it saves).
 */
public class ConfigHolder {
    public static String currentFontUrl = "";
    public static String currentTextPanel = "";
    public static String currentSelection = "";

    /**
     * The activity a font tip (TooltipRunnable) is shown in.
     */
    public android.app.Activity activity;
}
