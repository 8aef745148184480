/*
 * Handles taps and check events from MyArtFragment's gallery of saved images. A tap on the first
 * slot goes to a static handler on the fragment; a check asks to confirm deletion and, on yes,
 * deletes the file, then drops it from the list and refreshes the adapter. A URL tap either opens
 * the editor at once or, for users without the ad-free purchase while an interstitial is loaded,
 * shows a loading bar and starts the host's countdown instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.logodesigner.iconmaker.R;

import java.io.File;

public class GalleryItemListener implements OnItemSelectListener {

    public final MyArtFragment galleryHost;
    public GalleryItemListener(MyArtFragment fragment) {
        this.galleryHost = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        // Only slot 0 with a non-null view reacts; taps on other positions are ignored here.
        if(view != null && position==0) {
            MyArtFragment.handleFirstItemClick(galleryHost);
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

        String logMessage = "onItemChecked: position : " + position + " isChecked : " + isChecked;
        try {

            AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons("Delete !!", "Are you sure you want to delete this image? ", "Yes", "No");

            builder.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int buttonID, Object data) {

                    if (buttonID == DialogInterface.BUTTON_POSITIVE) {

                        if (galleryHost.storage != null && galleryHost.adapter != null) {

                            // Slot 0 is never deletable: position 3 deletes the file at imageFiles
                            // index 3, while position 0 does nothing.
                            if (position > 0) {

                                String imagePath = "";

                                if (galleryHost.imageFiles.get(position) != null) {
                                    imagePath = galleryHost.imageFiles.get(position).getAbsolutePath();
                                }

                                if (!imagePath.isEmpty()) {
                                    // The list entry is removed only after the file is deleted on
                                    // disk, so a failed delete leaves the list and adapter
                                    // unchanged and shows a message.
                                    if (new File(imagePath).delete()) {

                                        galleryHost.imageFiles.remove(position);
                                        galleryHost.adapter.notifyDataSetChanged();
                                        galleryHost.updateEmptyView();

                                    } else {
                                        galleryHost.showMessage("Failed to delete this image. please try Again Later.");
                                    }
                                } else {
                                    galleryHost.showMessage("Failed to delete this image. please try Again Later.");
                                }
                            }
                        }


                    }
                }
            };

            if (NetworkUtils.isValidActivity(galleryHost.activity)){
                Dialog dialog = builder.createDialog(galleryHost.activity);
                if(dialog!=null){
                    dialog.show();
                }
            }


        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, String objectClickedUrl) {

        // Stored on the host so the URL outlives this call; on the ad path the editor is not
        // opened here.
        galleryHost.pendingText = objectClickedUrl;

        if(PreferencesManager.getInstance().isPurchasedAdFree()){
            galleryHost.openEditor(galleryHost.pendingText);
        } else {

            // A null interstitial counts as not loaded and falls through to opening the editor at
            // once.
            if(galleryHost.interstitialAd!=null ? galleryHost.interstitialAd.isLoaded() : false){
                galleryHost.showDefaultProgressBarWithoutHide(R.string.loading_ad);
                // start the count down timer
                if(galleryHost.countDownTimer!=null) {
                    galleryHost.countDownTimer.start();
                }
            } else {
                galleryHost.openEditor(galleryHost.pendingText);
            }
        }
    }

    @Override
    public void onItemClick(int position, Object objectClickedUrl) {

    }
}
