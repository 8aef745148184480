package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the system file picker for the custom font tab; the picked files come back to the
 * fragment's onActivityResult under request 7555. fileLimit caps how many are taken.
 */
public class FileHandler {
    public final CustomFontFragment fragment;
    public FilePickerCallback callback;
    public int fileLimit;

    public FileHandler(CustomFontFragment fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public void openPicker() throws OpenFailedException {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // .ttf and .otf files have no MIME type every provider agrees on.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileLimit > 1);
        try {
            fragment.startActivityForResult(intent, 7555);
        } catch (ActivityNotFoundException e) {
            throw new OpenFailedException(e.getMessage());
        }
    }
}
