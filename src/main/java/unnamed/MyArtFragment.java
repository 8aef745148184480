/*
 * Fragment that lists image files from a cache folder and a save folder in a grid and returns a
 * chosen path to the calling editor screen. onCreate builds storage and both folder paths,
 * onCreateView finds the views, and onViewCreated sets up ads, click listeners, the file list and
 * the adapter. Adding images runs requestPermissions (Dexter), then handlePermissionsGranted
 * starts a CheckedActivityTask. A result with request code 3111 goes to that picker's
 * handleResult, and pickerListener passes the picked items to onImagesLoaded on the UI thread.
 * onImagesLoaded copies them into the save folder and rebuilds imageFiles, the list the adapter
 * shares. releaseResources, run from both onDestroy and onDetach, drops the references and cancels
 * the timer.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.logodesigner.iconmaker.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the my art list fragment
 */
public class MyArtFragment extends BaseFragment2 implements View.OnClickListener {

    public CropListener callback;
    public ImageView cancelButton;
    public TextView addLogoButton;
    public RecyclerView recyclerView;
    public Activity activity;
    public RelativeLayout emptyView;
    public FileGridAdapter adapter;
    /**
     * Built in handlePermissionsGranted, or in onActivityResult when still null; both set
     * pickerListener as its listener.
     */
    public CheckedActivityTask imagePicker;
    public int catalogId;
    public String pendingText = "";
    public ImageView moreAppButton;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * reassigned. When it is not empty, index 0 holds null, followed by the files.
     */
    public List<File> imageFiles = new ArrayList<>();
    /**
     * openEditor sends value 1 to EditorActivity and any other value to LandScapEditorActivity.
     */
    public int orientation = 1;
    /**
     * Both paths are filled in onCreate from storage and end in /my_art.
     */
    public String cachePath = "";
    public String savePath = "";
    public FontFileStore storage;
    public InterstitialAd interstitialAd;
    public FrameLayout bannerAdContainer;
    public NativeAdManager adManager;
    /**
     * Paused in onPause, resumed in onResume and cancelled in releaseResources, so it only runs
     * while the fragment is resumed.
     */
    public CountDownTimerWithPause countDownTimer;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 3111 is handled. If imagePicker is null, a new one is built with
        // pickerListener before the data is passed on, so the result still reaches onImagesLoaded.
        if (requestCode == 3111) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (imagePicker == null && ActivityUtils2.isActivityValid(activity)) {
                    imagePicker = new CheckedActivityTask(activity);
                    imagePicker.imagePickerListener = pickerListener;
                }

                final ImagePickerBase picker = imagePicker;
                if (picker != null) {
                    picker.handleResult(data);
                }


            } else {
                // A cancelled or empty result only hides the progress bar; the list is left as it
                // is.
                hideDefaultProgressBar();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity mirrors baseActivity rather than the context argument, and it is the reference
        // every other method checks.
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                activity.finish();
                break;
            case R.id.btnMoreApp:
                AdsManager.getInstance().startAdsActivity(baseActivity);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // storage and adManager are built from activity, so onAttach must already have set it.
        storage = new FontFileStore(activity);
        adManager = new NativeAdManager(activity);
        // Cache folder under the app cache directory; the save folder sits under storage's root
        // path. collectCachedImages lists cache files before saved ones.
        cachePath = storage.context.getCacheDir().getAbsolutePath() + "/my_art";
        savePath = storage.getRootPath() + "/my_art";

        Bundle data = getArguments();
        if (data != null) {
            // If arguments exist but lack a key, getInt returns 0. For orientation this replaces
            // the default 1, so openEditor then takes the landscape branch.
            catalogId = data.getInt("catalog_id");
            orientation = data.getInt("orientation");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_art, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.listAllBg);
        cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        addLogoButton = (TextView) view.findViewById(R.id.btnAddLogo);
        emptyView = view.findViewById(R.id.emptyView);
        bannerAdContainer = view.findViewById(R.id.bannerAdView);
        moreAppButton = view.findViewById(R.id.btnMoreApp);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources also runs from onDetach. Every step checks for null, so running it
        // twice only clears what is left.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is detached and its listeners dropped so the grid no longer calls into this
        // fragment. imageFiles itself is not touched here.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter.cropListener = null;
            adapter.clickListener = null;
            adapter = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (addLogoButton != null) {
            addLogoButton.setOnClickListener(null);
            addLogoButton = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (moreAppButton != null) {
            moreAppButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with resume in onResume, so the countdown does not advance while the fragment is
        // paused.
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        try {
            // Adfree purchase is active
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdContainer != null) {
                    bannerAdContainer.setVisibility(View.GONE);
                }

                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adfree purchase is not active
        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (adManager != null && bannerAdContainer != null) {
                adManager.loadAdaptiveBanner(bannerAdContainer, activity, getString(R.string.banner_ad1),true,  true, false, null);
            }

            // Adfree purchase is not active
            if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad2_save));
                // The ad request comes from adManager, so the load is skipped when adManager is
                // null or a load is already running.
                if (interstitialAd != null && !interstitialAd.isLoading() && adManager != null) {
                    interstitialAd.loadAd(adManager.initAdRequest());
                }
                interstitialAd.setAdListener(new InterstitialAdListener(this));
            }
            countDownTimer = new InterstitialCountDownTimer(this, 2000, 1000, true);
        } else {
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }

        try {
            // The pulse repeats forever on moreAppButton, even after it was hidden above; any
            // throwable is printed.
            YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        moreAppButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The empty view and the add button both start the same permission request.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                requestPermissions(MyArtFragment.this);
            }
        });


        addLogoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                requestPermissions(MyArtFragment.this);
            }
        });

        // Example: cache [a, b] and save [c] give [a, b, c], reversed to [c, b, a], so imageFiles
        // becomes [null, c, b, a] with null as the adapter's first item. With no files the list
        // stays empty and updateEmptyView shows the empty view.
        List<File> files = collectCachedImages();

        // If we have any files in cache, show them to user
        if (files.size() > 0) {
            Collections.reverse(files);
            imageFiles.clear();
            imageFiles.add(null);
            imageFiles.addAll(files);
        }

        // The adapter gets imageFiles itself, so later in-place refills followed by
        // notifyDataSetChanged update the grid.
        adapter = new FileGridAdapter(activity,
                new GlideImageLoader(
                        activity.getApplicationContext()),
                imageFiles);

        adapter.clickListener = new GalleryItemListener(MyArtFragment.this);
        recyclerView.setAdapter(adapter);
        runLayoutAnimation();
        updateEmptyView();
    }


    /**
     * Copies the picked images into the save folder and refreshes the list
     */
    public static void onImagesLoaded(MyArtFragment fragment, final List images) {
        // A null fragment throws at once, before any folder or view is touched.
        if (fragment == null) {
            throw new NullPointerException();
        }

        // Also covers calls after releaseResources has nulled storage: the user sees a failure
        // message and nothing is copied.
        if (images == null || images.size() <= 0 || fragment.storage == null) {
            fragment.hideDefaultProgressBar();
            fragment.showMessage("Failed to choose image");
            return;
        }

        // The save folder is prepared and created before any copy so the copy targets exist.
        fragment.storage.prepareFolder(fragment.savePath);
        fragment.storage.createFolder(fragment.savePath);

        // The list is raw; every element must be a DownloadProgress or the cast below throws.
        final Iterator iterator = images.iterator();

        while (iterator.hasNext()) {
            DownloadProgress item = (DownloadProgress) iterator.next();
            String imagePath = item.filePath;
            String key = item.fileName;


            if (imagePath != null && !imagePath.isEmpty()) {
                // Only these five extensions are copied, compared without case; other items and
                // empty paths are skipped with no message. Each copy goes to savePath/fileName, so
                // items that share a fileName target the same file.
                String ext = FileUtil.getExtension(item.filePath);

                final boolean enabled = (ext.equalsIgnoreCase("JPEG") ||
                        ext.equalsIgnoreCase("TIFF") ||
                        ext.equalsIgnoreCase("GIF") ||
                        ext.equalsIgnoreCase("PNG") ||
                        ext.equalsIgnoreCase("JPG"));

                if (enabled) {
                    fragment.storage.copyFile(imagePath, fragment.savePath + "/" + key);
                }
            }
        }

        fragment.hideDefaultProgressBar();
        // The list is rebuilt from both folders the same way as in onViewCreated. When no files
        // are found, imageFiles and the grid stay as they were, and the adapter is notified only
        // if it still exists.
        final List<File> files = fragment.collectCachedImages();

        if (files.size() > 0) {
            Collections.reverse(files);
            fragment.imageFiles.clear();
            fragment.imageFiles.add(null);
            fragment.imageFiles.addAll(files);

            if(fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyView();
                fragment.runLayoutAnimation();
            }
        }
    }

    /**
     * Release all the resources here
     */
    public final void releaseResources() {
        // Each reference is nulled so the fragment holds no activity, storage, picker or ads after
        // destroy or detach. imageFiles is only cleared, because the adapter holds that same list.
        if (activity != null) {
            activity = null;
        }

        if (callback != null) {
            callback = null;
        }

        if (storage != null) {
            storage = null;
        }

        if (imagePicker != null) {
            imagePicker = null;
        }

        if (adManager != null) {
            adManager = null;
        }
        if (bannerAdContainer != null) {
            bannerAdContainer.removeAllViews();
            bannerAdContainer = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (imageFiles != null) {
            imageFiles.clear();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Returns cache-folder files followed by save-folder files; either listing may be null or
     * empty and is then skipped. Both branches give the same order, for example an empty cache and
     * save [x, y] give [x, y]. storage must be non-null when this is called.
     */
    public final List<File> collectCachedImages() {
        final List<File> result = new ArrayList<>();
        final List<File> cachedFiles = storage.listFiles(cachePath);

        if (cachedFiles != null && cachedFiles.size() > 0) {
            result.addAll(cachedFiles);

            if (result.size() > 0) {
                final List<File> temp = new ArrayList<>();
                final List<File> savedFiles = storage.listFiles(savePath);

                if (savedFiles != null && savedFiles.size() > 0) {
                    temp.addAll(savedFiles);
                    result.addAll(temp);
                }
            }
        } else {
            final List<File> temp = new ArrayList<>();
            final List<File> savedFiles = storage.listFiles(savePath);

            if (savedFiles != null && savedFiles.size() > 0) {
                temp.addAll(savedFiles);
                result.addAll(temp);
            }
        }

        return result;
    }

    /**
     * Returns the chosen image path to the editor and closes the screen
     */
    public final void openEditor(String imgPath) {
        // An invalid activity or a null or blank path does nothing. The intent is not started: it
        // is set as this activity's RESULT_OK data with img_path and orientation, and the activity
        // then finishes.
        if (!ActivityUtils2.isActivityValid(activity) || imgPath == null || imgPath.trim().isEmpty()) return;

        if (orientation == 1) {
            final Intent intent = new Intent(activity, EditorActivity.class);
            intent.putExtra("img_path", imgPath);
            intent.putExtra("orientation", orientation);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            final Intent intent = new Intent(activity, LandScapEditorActivity.class);
            intent.putExtra("img_path", imgPath);
            intent.putExtra("orientation", orientation);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Run animation while showing recycler view grid items
     */
    public final void runLayoutAnimation() {
        // recyclerView must be set, so this only works between onCreateView and onDestroyView.
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_layout_animation_from_bottom);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Update the visibility of the empty view
     */
    public final void updateEmptyView() {
        if (emptyView != null) {
            // Any non-empty list hides the empty view. Both fill sites add the null first item
            // only together with at least one file.
            if (imageFiles == null || imageFiles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show user friendly message a snackbar message
     */
    public final void showMessage(String message) {
        // The recycler view is the snackbar anchor. The message is dropped unless it exists, the
        // activity is valid, the fragment is added and its user-visible hint is true.
        if (recyclerView != null && ActivityUtils2.isActivityValid(activity) && isAdded() && getUserVisibleHint()) {
            Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void requestPermissions(MyArtFragment fragment) {
        final Activity activity = fragment.activity;

        if (ActivityUtils2.isActivityValid(activity)) {
            final List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            // WRITE_EXTERNAL_STORAGE is requested only below API 29; camera and read access are
            // always requested.
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // onSameThread makes Dexter deliver its callbacks on the calling thread. Both
            // listeners get this fragment to call back into.
            Dexter.withActivity(activity)
                    .withPermissions(permissions)
                    .withListener(new PermissionsListener(fragment))
                    .withErrorListener(new PermissionErrorListener(fragment))
                    .onSameThread()
                    .check();
        }
    }


    /**
     * The add tile: asks for the permissions, then opens the gallery.
     */
    public static void handleFirstItemClick(MyArtFragment fragment) {
        requestPermissions(fragment);
    }

    /**
     * All permissions granted: opens the gallery (request 3111); the picked images reach
     * pickerListener.
     */
    public static void handlePermissionsGranted(MyArtFragment fragment) {
        if (ActivityUtils2.isActivityValid(fragment.activity)) {
            // Each grant builds a fresh picker, replacing any earlier one.
            fragment.imagePicker = new CheckedActivityTask(fragment.activity);
            fragment.imagePicker.imagePickerListener = fragment.pickerListener;
            fragment.imagePicker.pickImage();
        }
    }

    /**
     * A permission permanently denied: offers the app's settings page.
     */
    public static void handlePermissionDenied(final MyArtFragment fragment) {
        // Shows a two-button dialog; only the positive button opens this app's details page in
        // system settings.
        AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons("Need Permissions",
                "This app needs permission to use this feature. You can grant them in app settings.",
                "GOTO SETTINGS", "Cancel");
        builder.listener = new DialogCallback() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which, Object data) {
                // The activity is checked again at click time because it may have gone since the
                // dialog was shown.
                if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils2.isActivityValid(fragment.activity)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
                    fragment.startActivity(intent);
                }
            }
        };
        if (ActivityUtils2.isActivityValid(fragment.activity)) {
            Dialog dialog = builder.createDialog(fragment.activity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Receives the picker's results. onError is empty, so errors show no message from this
     * fragment.
     */
    public ProgressListener pickerListener = new ProgressListener() {

        @Override
        public void onError(final String message) {
        }

        @Override
        public void onProgress(final List<DownloadProgress> downloads) {
            try {
                final int count = downloads.size();

                // onImagesLoaded changes views, so it is posted to the UI thread, and only while
                // the fragment is attached. A null list throws at size() above and is only
                // printed.
                if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onImagesLoaded(MyArtFragment.this, downloads);
                        }
                    });
                }
            } catch (final Throwable e) {
                e.printStackTrace();
            }
        }
    };


}
