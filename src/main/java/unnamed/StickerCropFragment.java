/*
 * Fragment with two crop actions for the editor's selected sticker, laid out as two layouts in
 * portrait and three image buttons in landscape. Aspect crop asks the listener, cast to
 * EditorFragment, to save the sticker to a file. Shape crop puts the last shape path into the
 * shared AppConfig and starts a crop screen with request 1712. A result with code 31122018 and a
 * CSHAPE_PATH extra is applied back to the editor by its current mode. Each new view also makes
 * this fragment AppConfig's cropConfig and refreshes the token and ad-free state there. The
 * PurchaseNavigator methods open the signup screen and store a session token.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

public class StickerCropFragment extends BaseFragment2 implements View.OnClickListener,PurchaseNavigator{

    public ImageView landCancelButton;
    public ImageView aspectCropButton;
    public ImageView shapeCropButton;
    public LinearLayout aspectCropLayout;
    public LinearLayout shapeCropLayout;
    public String stickerPath = "";
    /**
     * Cast to EditorFragment wherever it is used, so any other implementation throws
     * ClassCastException there.
     */
    public CropListener listener;
    public Activity activity;
    public StickerCropFragment() {
        // Required empty public constructor
    }


    @Override
    public void openSignupScreen() {
        // Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 3; it does nothing once
        // detached.
        if(activity != null && isAdded()) {
            final android.content.Intent intent = new android.content.Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
            startActivity(intent);
        }
    }

    @Override
    public void saveSessionToken(String sessionToken) {
        PreferencesManager preferences = PreferencesManager.getInstance();
        // The token is written under the key session_token and committed at once.
        preferences.editor.putString("session_token", sessionToken);
        preferences.editor.commit();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1712 with result code 31122018 and a CSHAPE_PATH extra is handled; every
        // other result is ignored.
        if(requestCode == 1712 && resultCode == 31122018 && data != null && data.hasExtra("CSHAPE_PATH")) {
            final String imagePath = data.getStringExtra("CSHAPE_PATH");

            if(listener != null) {
                final String shapePath = AppUtils.formatFilePath(imagePath);
                final EditorFragment editor = (EditorFragment)listener;
                editor.backgroundChanged = true;
                // A null or empty formatted path still sets backgroundChanged and EditState.text,
                // but replaces no image and leaves currentScreen alone.
                if(shapePath != null && shapePath.length() > 0) {
                    editor.currentScreen = 6;
                    final int stickerMode = editor.currentMode;
                    // Modes 0 and 1 both replace the selected sticker's image, and mode 2 uses
                    // replaceImage instead. Any other mode only sets currentScreen to 6.
                    if(stickerMode == 0) {
                        editor.replaceStickerImage(shapePath, editor.selectedSticker, true);
                    } else if(stickerMode == 1) {
                        editor.replaceStickerImage(shapePath, editor.selectedSticker, true);
                    } else if(stickerMode == 2) {
                        editor.backgroundChanged = true;
                        editor.replaceImage(shapePath, editor.selectedSticker, true);
                    }
                }
                // The next shape crop reads this value back into AppConfig.fileName in onClick.
                EditState.text = AppUtils.formatFilePath(imagePath);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        switch (viewId) {
            case R.id.btnLandCancel:
                try {
                    // Cancel pops the parent back stack at once when it has entries; any throwable
                    // is printed.
                    final FragmentManager fm = getFragmentManager();
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStackImmediate();
                    } else {
                        final FragmentManager cfm = getChildFragmentManager();
                        cfm.getBackStackEntryCount();
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                break;
            case R.id.btnLayAspectCrop:
            // The portrait layout and the landscape button share each handler, so both
            // orientations act the same.
            case R.id.btnAspectCrop:
                if(listener != null) {
                    final EditorFragment editor = (EditorFragment)listener;
                    editor.saveStickerToFile();
                }
                break;
            case R.id.btnLayShapeCrop:
            case R.id.btnShapeCrop:
                // AppConfig is a shared singleton. fileName takes the last shape path from
                // EditState, and the crop screen's result returns to onActivityResult as request
                // 1712.
                AppConfig appConfig = AppConfig.getInstance();
                appConfig.fileName = EditState.text;
                appConfig.startCropActivity(null, this, 1712);

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if(data != null) {
            // getString returns null when the key is missing, replacing the empty default.
            stickerPath = data.getString("sticker_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_crop_fragment, container, false);

        try {
            final Configuration config = getResources().getConfiguration();
            // Only one set of views is found per orientation; the other set stays null.
            // onViewCreated depends on this by branching on the same test.
            if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                aspectCropLayout = (LinearLayout)view.findViewById(R.id.btnLayAspectCrop);
                shapeCropLayout = (LinearLayout)view.findViewById(R.id.btnLayShapeCrop);
            } else {
                landCancelButton = (ImageView)view.findViewById(R.id.btnLandCancel);
                aspectCropButton = (ImageView)view.findViewById(R.id.btnAspectCrop);
                shapeCropButton = (ImageView)view.findViewById(R.id.btnShapeCrop);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A fragment kept for recreation stays the crop host: its crop screens may still be open.
        final AppConfig appConfig = AppConfig.getInstance();
        // It is cleared only if AppConfig still points to this instance, so a newer fragment that
        // already took over is not unset.
        if(!isStateSaved() && appConfig.cropConfig == this) {
            appConfig.cropConfig = null;
        }

        if(activity != null) {
            activity = null;
        }

        if(listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each check is needed because only the views of one orientation were ever found.
        if(aspectCropButton != null) {
            aspectCropButton.setOnClickListener(null);
            aspectCropButton = null;
        }

        if(shapeCropButton != null) {
            shapeCropButton.setOnClickListener(null);
            shapeCropButton = null;
        }

        if(landCancelButton != null) {
            landCancelButton.setOnClickListener(null);
            landCancelButton = null;
        }


        if(aspectCropLayout != null) {
            aspectCropLayout.setOnClickListener(null);
            aspectCropLayout.removeAllViews();
            aspectCropLayout = null;
        }

        if(shapeCropLayout != null) {
            shapeCropLayout.setOnClickListener(null);
            shapeCropLayout.removeAllViews();
            shapeCropLayout = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Repeats the cleanup in onDestroy, so the references are dropped whichever runs first.
        if(activity != null) {
            activity = null;
        }

        if(listener != null) {
            listener = null;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view refreshes the shared AppConfig with the token and ad-free state and
        // makes this fragment its navigator.
        String sessionToken = PreferencesManager.getInstance().getSessionToken();
        // These AppConfig fields are replaced on every view creation, so the newest view's
        // fragment is the one the crop screen reaches.
        final AppConfig appConfig = AppConfig.getInstance();
        appConfig.sessionToken = sessionToken;
        appConfig.cropConfig = this;
        appConfig.isPremium = PreferencesManager.getInstance().isPurchasedAdFree();
        final ArrayList<String> testDevices = NativeAdManager.testDeviceList;

        final Configuration config = getResources().getConfiguration();
        // This must match the orientation test in onCreateView; if those lookups failed, the views
        // here are null and setting listeners throws.
        if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            aspectCropLayout.setOnClickListener(this);
            shapeCropLayout.setOnClickListener(this);
        } else {
            landCancelButton.setOnClickListener(this);
            aspectCropButton.setOnClickListener(this);
            shapeCropButton.setOnClickListener(this);
        }
    }
}
