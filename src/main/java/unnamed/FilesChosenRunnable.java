/*
 * Passes the holder's chosen files to the holder's callback when run, so that delivery can be
 * posted to another thread.
 */
package unnamed;

public class FilesChosenRunnable implements Runnable {

    public final ChosenFilesResult holder;

    public FilesChosenRunnable(ChosenFilesResult holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.callback.onFilesChosen(holder.files);
    }
}
