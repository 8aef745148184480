/*
 * Holds the title, description, callback and dismissed flag of a dialog, which subclasses apply to
 * a DialogHost.
 */
package unnamed;

public abstract class DialogBuilderBase {
    public CharSequence title;
    public CharSequence description;
    public DialogCallback callback;
    public boolean dismissed = false;

    public abstract void apply(DialogHost dialog);
}
