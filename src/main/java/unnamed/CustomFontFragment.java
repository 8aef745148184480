/*
 * Fragment screen that lets the user add their own TTF or OTF font files. A tap on the add button
 * or its layout goes to handleAddClick. That method either requests the pro feature, shows a
 * confirmation dialog handled by ConfirmActionHandler, or calls startFilePicker. The picker result
 * comes back in onActivityResult, which turns the returned URIs into ImageItem entries and passes
 * them to a FileProcessThread. The thread reports to the callback, and the callback calls
 * copyTypefaces. copyTypefaces needs fontStorage and folderName, which onCreate sets up, and
 * onDetach and onDestroy null these shared references.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomFontFragment extends DefaultProgressFragment {
    public static String TAG = "ObFontCustomFragment";
    /**
     * Copied from baseActivity in onAttach. It is used for dialogs, for the font store and for
     * liveness checks.
     */
    public Activity activity3;
    public android.widget.LinearLayout rootLayout, addFontLayout;
    public Button addFontButton;
    public FontFileStore fontStorage;
    /**
     * Set in onCreate to the configured font folder plus a fixed subfolder. Every copied font goes
     * here.
     */
    public String folderName = "";
    public FileHandler fileHandler;
    /**
     * Created in onViewCreated. newFileHandler hands it to every handler, and through the handler
     * it reaches the processing thread.
     */
    public FilePickerCallback callback;
    public TextView proLabel;
    /**
     * Taken from FontConfigManager's downloadListener in onCreate. It is only notified when a
     * free, not-enabled user taps add.
     */
    public ObFontCallbacks listener;

    static {
        AppDelegate.setStateEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.ob_font_custom_fragment, container, false);
        this.rootLayout = (LinearLayout) view.findViewById(ViewIds3.rootView);
        this.addFontLayout = (LinearLayout) view.findViewById(ViewIds3.btnLayAddCustomFont);
        this.addFontButton = (Button) view.findViewById(ViewIds3.btnAddCustomFont);
        this.proLabel = (TextView) view.findViewById(ViewIds3.proLabel);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pro label is visible only for a free configuration that is not enabled. onResume can
        // hide it later, but nothing shows it again.
        if (FontConfigManager.getInstance().isFree && !FontConfigManager.getInstance().isEnabled) {
            if (this.proLabel != null) {
                this.proLabel.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.proLabel != null) {
                this.proLabel.setVisibility(View.GONE);
            }
        }
        // The button and the layout around it both start the same add flow.
        addFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddClick(CustomFontFragment.this);
            }
        });
        addFontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddClick(CustomFontFragment.this);
            }
        });
        // Picked files are copied in as fonts; errors reported through this callback are ignored.
        this.callback = new FilePickerCallback() {
            @Override
            public void onFilesChosen(List<ImageItem> files) {
                copyTypefaces(CustomFontFragment.this, files);
            }

            @Override
            public void onError(String error) {
            }

        };

    }

    /**
     * When free and not enabled, the click only requests the pro feature and never opens the
     * picker. Otherwise the picker opens
     * at once if the confirmation preference is true; if not, the confirmation dialog is shown
     * first.
     */
    public static void handleAddClick(CustomFontFragment fragment) {
        if(FontConfigManager.getInstance().isFree && !FontConfigManager.getInstance().isEnabled){
            if(fragment.listener != null){
                fragment.listener.onProFeatureRequested();
            }
            return;
        }
        // The preference defaults to false, so the dialog is shown unless true has been stored
        // under that key.
        if(Boolean.valueOf(FontCache2.getInstance().preferences.getBoolean("ob_font_is_confirmation",false))){
            fragment.startFilePicker();
        } else {
            try{
                // The dialog is built only while activity3 is alive. Otherwise the tap does
                // nothing.
                if (AppUtils.isActivityAlive(fragment.activity3)) {
                    AlertDialogBuilder dialog = ConfirmDialogFragment.newInstance(fragment.getString(StringIds2.ob_font_alert),
                            fragment.getString(StringIds2.ob_font_dialog_msg), fragment.getString(StringIds2.ob_font_accept),
                            fragment.getString(StringIds2.ob_font_cancel));
                    // ConfirmActionHandler gets this fragment so the dialog's choice can act on
                    // it.
                    dialog.listener = new ConfirmActionHandler(fragment);
                    Dialog dialog1 = dialog.createDialog(fragment.activity3);
                    if (dialog1 != null) {
                        dialog1.show();
                    } else {
                        AppUtils.printLog("BaseDialogFragment","show: dialog getting null.");
                    }
                }
            } catch (Throwable throwable){
                throwable.printStackTrace();
            }

        }
    }
    /**
     * Each call replaces any earlier handler with a new one. If opening fails, the message goes to
     * the handler's callback, and that callback's onError here does nothing.
     */
    public final void startFilePicker() {
        fileHandler = newFileHandler();
        try {
            fileHandler.openPicker();
        } catch (OpenFailedException exception) {
            exception.printStackTrace();
            if (fileHandler.callback != null) {
                fileHandler.callback.onError(exception.getMessage());
            }
        }
    }


    /**
     * Anchored on addFontButton, so nothing is shown after onDestroyView has cleared the button or
     * once the activity is gone. Any exception is printed and swallowed.
     */
    public final void showSnackbar(int messageId) {
        try {
            if (this.addFontButton != null && AppUtils.isActivityAlive(this.activity3)) {
                Snackbar.make(this.addFontButton, messageId, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity3 = this.baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is built from activity3, so onAttach must already have run.
        this.fontStorage = new FontFileStore(this.activity3);
        this.folderName = FontConfigManager.fontFolder + "/22071995";
        listener = FontConfigManager.getInstance().downloadListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.printLog(TAG,"onDetach: ");
        releaseReferences();
    }

    /**
     * Called from both onDetach and onDestroy. Each step only nulls a field, so a second call
     * changes nothing. The handler's callback is detached before the handler itself is dropped.
     */
    public final void releaseReferences() {
        if (this.activity3 != null) {
            this.activity3 = null;
        }

        if (this.fontStorage != null) {
            this.fontStorage = null;
        }

        if (this.fileHandler != null) {
            this.fileHandler.callback = null;
            this.fileHandler = null;
        }

        if (this.callback != null) {
            this.callback = null;
        }

        if (this.folderName != null) {
            this.folderName = null;
        }

    }

    /**
     * Requires a non-empty list and a live fontStorage; otherwise a single failure snackbar is
     * shown. The folder is created or found once before the loop. The two results are only logged,
     * so copying goes ahead even if creation failed. Every file gets its own snackbar.
     */
    public static void copyTypefaces(CustomFontFragment fragment, List<ImageItem> list) {
        if (list != null && list.size() > 0 && fragment.fontStorage != null) {
            boolean myArtFolderCreate = fragment.fontStorage.createFolder(fragment.folderName);
            AppUtils.printDebugLog(TAG, "copyAllTypefaces: isMyArtFolderCreate : " + myArtFolderCreate);
            boolean existFolder = fragment.fontStorage.folderExists(fragment.folderName);
            AppUtils.printDebugLog(TAG, "copyAllTypefaces: dirExists : " + existFolder);

            Iterator<ImageItem> result = list.iterator();

            while (result.hasNext()) {
                ImageItem image = result.next();
                if (image.originalPath != null && !image.originalPath.isEmpty()) {
                    // The extension is the text after the last dot, lower-cased, so
                    // "Sans.Bold.OTF" gives "otf". A path with no dot is compared as a whole.
                    String fileType = image.originalPath.substring(image.originalPath.lastIndexOf(".") + 1, image.originalPath.length()).toLowerCase();
                    boolean findTypeface = fileType.equalsIgnoreCase("ttf") || fileType.equalsIgnoreCase("otf");
                    if (findTypeface) {
                        // The target name is the picked file's displayName. An existing file with
                        // that name is reported and left as it is, not overwritten.
                        if (!fragment.fontStorage.fileExists((fragment.folderName + "/" + image.displayName))) {
                            boolean result1 = fragment.fontStorage.copyFile(image.originalPath, fragment.folderName + "/" + image.displayName);
                            StringHelper.logBoolean("copyAllTypefaces: result : ", result1, TAG);
                            if (result1) {
                                // After a successful copy, CustomFontAddedTask runs in the
                                // background through AsyncTask.execute for this font.
                                AsyncTask.execute(new CustomFontAddedTask(fragment, image));
                                fragment.showSnackbar(StringIds2.ob_font_custom_success);
                            } else {
                                fragment.showSnackbar(StringIds2.ob_font_failed_choose_font);
                            }
                        } else {
                            fragment.showSnackbar(StringIds2.ob_font_err_exist);
                        }
                    } else {
                        AppUtils.printLog(TAG, "copyAllTypefaces: THIS IS NOT TYPEFACE : " + image.originalPath);
                        fragment.showSnackbar(StringIds2.ob_font_err_valid_font);
                    }
                } else {
                    AppUtils.printLog(TAG, "copyAllTypefaces: THIS IS NOT TYPEFACE : " + image.originalPath);
                    fragment.showSnackbar(StringIds2.ob_font_err_valid_font);
                }
            }
        } else {
            fragment.showSnackbar(StringIds2.ob_font_failed_choose_font);
            AppUtils.printLog(TAG, "Failed to choose font");
        }
    }

    /**
     * A file handler that hands picked files to callback, up to 200 at a time.
     */
    private FileHandler newFileHandler() {
        FileHandler handler = new FileHandler(this);
        handler.callback = callback;
        handler.fileLimit = 200;
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        // Only request code 7555 with result -1 (RESULT_OK) is handled. Every other result is
        // ignored.
        if (requestCode == 7555) {
            if (resultCode == -1) {
                FileHandler handler = this.fileHandler;
                // The handler can be null after releaseReferences, or if none was made in this
                // instance. A new one is built so the picked files still reach the callback.
                if (handler == null) {
                    handler = newFileHandler();
                    this.fileHandler = handler;
                }
                if (handler != null) {
                    ArrayList<String> uriList = new ArrayList<>();
                    if (data1 != null) {
                        // A single pick arrives as the data string and several picks as ClipData.
                        // The data string wins when both are present.
                        if (data1.getDataString() != null) {
                            String dataString = data1.getDataString();
                            AppUtils.printVerboseLog("z30", "handleFileData: " + dataString);
                            uriList.add(dataString);
                        } else if (data1.getClipData() != null) {
                            ClipData clipData = data1.getClipData();
                            AppUtils.printVerboseLog("z30", "handleFileData: Multiple files with ClipData");
                            for (int index = 0; index < clipData.getItemCount(); index++) {
                                ClipData.Item item = clipData.getItemAt(index);
                                AppUtils.printVerboseLog("z30", "Item [" + index + "]: " + item.getUri().toString());
                                uriList.add(item.getUri().toString());
                            }
                        }
                        // URIs in the "uris" extra are appended as well, on top of whichever form
                        // was read above.
                        if (data1.hasExtra("uris")) {
                            ArrayList<Uri> uris = data1.getParcelableArrayListExtra("uris");
                            for (int index = 0; index < uris.size(); index++) {
                                uriList.add(uris.get(index).toString());
                            }
                        }
                        // Items are built and processed only while the handler's context is still
                        // a valid activity.
                        if (ActivityUtils2.isActivityValid(handler.getContext())) {
                            Context context = handler.getContext();
                            ArrayList<ImageItem> items = new ArrayList<>();
                            for (String uri : uriList) {
                                ImageItem item = new ImageItem();
                                item.queryUri = uri;
                                // On API 19 and above items are tagged with the Documents
                                // directory; below that, with Downloads.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    item.directoryType = Environment.DIRECTORY_DOCUMENTS;
                                } else {
                                    item.directoryType = Environment.DIRECTORY_DOWNLOADS;
                                }
                                item.type = "file";
                                items.add(item);
                            }
                            // The thread receives the handler's fileLimit (200 when made by
                            // newFileHandler) and its callback. That callback is how the results
                            // reach copyTypefaces.
                            FileProcessThread thread = new FileProcessThread(context, items, handler.fileLimit);
                            thread.callback = handler.callback;
                            thread.requestType = 0;
                            thread.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only hides the label once the configuration is enabled. The initial visibility is
        // decided in onViewCreated.
        if (FontConfigManager.getInstance() != null && FontConfigManager.getInstance().isEnabled && this.proLabel != null) {
            this.proLabel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.printLog(TAG, "onDestroyView: ");
        // View references are dropped here, so showSnackbar and onResume see null once the view is
        // gone. The other references wait for onDetach or onDestroy.
        if (this.addFontButton != null) {
            this.addFontButton.setOnClickListener(null);
            this.addFontButton = null;
        }

        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
            this.rootLayout = null;
        }

        if (this.proLabel != null) {
            this.proLabel = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.printLog(TAG, "onDestroy: ");
        // releaseReferences also runs in onDetach. A repeated call only assigns null again.
        this.releaseReferences();
    }

}
