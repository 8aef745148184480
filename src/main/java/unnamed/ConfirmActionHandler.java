package unnamed;

/**
 * The custom font tab's answer to the confirmation dialog: ConfirmDialogFragment opens the file
 * picker of owner once the user accepts.
 */
public class ConfirmActionHandler {
    public final CustomFontFragment owner;

    public ConfirmActionHandler(CustomFontFragment owner) {
        this.owner = owner;
    }
}
