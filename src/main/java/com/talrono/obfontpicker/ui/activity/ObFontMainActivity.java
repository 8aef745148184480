/*
 * Font picker screen that copies its title, colors, paths and flags from the FontConfigManager
 * singleton into fields, then asks for storage permission through Dexter. Only when every
 * requested permission is granted does it build a FontPagerAdapter with four pages and attach it
 * to the ViewPager, whose tabs the TabLayout mirrors. A denial leaves a grant button that re-runs
 * the same request, and a permanent denial opens a dialog whose buttons lead toward the app
 * settings. The banner container is shown and loaded when the config's isEnabled is false and
 * AppUtils.O holds; onResume hides it if isEnabled later becomes true. onDestroy detaches the
 * adapter and clears every field.
 */
package com.talrono.obfontpicker.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.obfontpicker.ui.view.ObFontMyViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutIds;
import unnamed.AppUtils;
import unnamed.StringIds2;
import unnamed.ResourceIds;
import unnamed.NativeAdManager;
import unnamed.FontConfigManager;
import unnamed.CustomFontFragment;
import unnamed.FontFreeFragment;
import unnamed.FontDownloadFragment;
import unnamed.SettingsDialogClickListener;
import unnamed.CancelDialogClickListener;
import unnamed.ColorIds;
import unnamed.DrawableIds2;
import unnamed.LocaleAwareActivity;
import unnamed.ViewIds3;
import unnamed.FontCategoryFragment;

public class ObFontMainActivity extends LocaleAwareActivity {

    public static String logTag = "ObFontMainActivity";

    // CONFIG data
    public int toolbarTitleColor = 0;
    public int toolbarTitleResId = 0;
    public int backIconResId = 0;
    public String pickerLabel = "";
    public String fontDirectory = "";
    public String fontCacheName = "";
    public String fontPrefix = "";
    public int fontCount = 0;
    public boolean showTabs = true;
    public boolean showBanner = true;
    /**
     * After onCreate this refers to the singleton's fontNames list itself, so changes through
     * either reference are seen by both.
     */
    public ArrayList<String> selectedFontNames = new ArrayList<>();
    public boolean showTutorialVideo = false;
    /**
     * Copy of the config's isEnabled taken in onCreate; onResume compares against it to notice a
     * change.
     */
    public boolean adsDisabled =false;


    // UI
    public LinearLayout rootLayout;
    public ObFontMyViewPager viewPager;
    public TabLayout tabLayout;
    public TextView appTitleText;
    public TextView tutorialVideoButton;
    public ImageView closeButton;
    public Button grantPermissionButton;
    public FrameLayout bannerAdContainer;

    // Other
    public FontPagerAdapter pagerAdapter;
    public NativeAdManager bannerAdHelper;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources can be used by the views inflated here.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppUtils.G(logTag, "onActivityResult: " + requestCode + " resultCode : " + resultCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ob_font_main_activity);
        bannerAdHelper = new NativeAdManager(this);
        // Taken before any view is set up so that onResume has a baseline to compare against.
        adsDisabled  = FontConfigManager.getInstance().isEnabled;

        //Banner
        bannerAdContainer = findViewById(ViewIds3.bannerAdView);

        // UI initialization.
        rootLayout = findViewById(ViewIds3.rootView);
        viewPager = findViewById(ViewIds3.viewPager);
        tabLayout = findViewById(ViewIds3.tabLayout);
        appTitleText = findViewById(ViewIds3.txtAppTitle);
        tutorialVideoButton = findViewById(ViewIds3.btnTutorialVideo);
        closeButton = findViewById(ViewIds3.btnCancel);
        grantPermissionButton = findViewById(ViewIds3.btnGrantPermission);

        toolbarTitleColor = ContextCompat.getColor(this, ColorIds.obfontpicker_color_toolbar_title);
        toolbarTitleResId = StringIds2.obfontpicker_toolbar_title;
        backIconResId = DrawableIds2.ob_font_ic_back_white;

        // These config values replace the resource defaults read just above, so the defaults are
        // not used afterwards.
        toolbarTitleColor =FontConfigManager.getInstance().getStyle();
        toolbarTitleResId =FontConfigManager.getInstance().limit;
        backIconResId =FontConfigManager.getInstance().priority;

        pickerLabel =FontConfigManager.getInstance().appName;
        fontDirectory =FontConfigManager.getInstance().jsonContent;
        fontCacheName =FontConfigManager.getInstance().jsonFileName;
        fontPrefix =FontConfigManager.getInstance().catalogName;
        showTabs =FontConfigManager.getInstance().isPremium;
        fontCount =FontConfigManager.getInstance().getStyle();
        showBanner =FontConfigManager.getInstance().isEnabled;
        selectedFontNames =FontConfigManager.getInstance().fontNames;
        showTutorialVideo =FontConfigManager.getInstance().isLoaded;

        // getString throws if limit is not a string resource id, 0 included. Steps run in
        // order, so a throw after the icon is set leaves the layout's own title and color. The
        // catch keeps onCreate going.
        try {
            closeButton.setImageResource(backIconResId);
            appTitleText.setText(getString(toolbarTitleResId));
            appTitleText.setTextColor(toolbarTitleColor);
        } catch (Throwable t) {
            t.printStackTrace();
        }


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Closes only this screen; no result is set.
              finish();
            }
        });


        grantPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the full request, so a grant now builds the pager the same way as on
                // first launch.
                retryPermissionRequest(ObFontMainActivity.this);
            }
        });

        tutorialVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontConfigManager.getInstance().openFontPicker(ObFontMainActivity.this);
            }
        });

        // Linked before any adapter exists; TabLayout follows later setAdapter calls on the pager
        // and builds its tabs from getPageTitle then.
        tabLayout.setupWithViewPager(viewPager);

        // Request storage permission.
        requestStoragePermissions();

        // Ensure the app has registered its callbacks
        if (FontConfigManager.getInstance().downloadListener == null) {
            // finish() does not return from onCreate, so the banner setup below still runs before
            // the activity closes.
            finish();
        }


        // The banner is loaded only when the config's isEnabled is false; otherwise the container
        // is hidden so it takes no space.
        if (!FontConfigManager.getInstance().isEnabled && AppUtils.O(this)) {
            bannerAdContainer.setVisibility(View.VISIBLE);

            // Load Adaptive Banner Ad
            bannerAdHelper.loadAdaptiveBanner(
                    bannerAdContainer,
                    this,
                    getString(StringIds2.ob_font_banner_ad),
                    true,
                    true,
                    false, null
            );
        } else {
            if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppUtils.G(logTag, "onDestroy()");

        // The adapter is detached before references are dropped so the pager no longer points at
        // the fragments.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (appTitleText != null) {
            appTitleText = null;
        }

        if (grantPermissionButton != null) {
            grantPermissionButton.setOnClickListener(null);
            grantPermissionButton = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        // Every config field is reset to zero, null or false whether or not it was set.
        if (toolbarTitleColor != 0 ) {
            toolbarTitleColor = 0;
        }
        if (toolbarTitleResId != 0 ) {
            toolbarTitleResId = 0;
        }
        if (backIconResId != 0 ) {
            backIconResId = 0;
        }
        if (pickerLabel != null ) {
            pickerLabel = null;
        }
        if (fontDirectory != null ) {
            fontDirectory = null;
        }
        if (fontCacheName != null ) {
            fontCacheName = null;
        }
        if (fontPrefix != null ) {
            fontPrefix = null;
        }
        if (fontCount != 0 ) {
            fontCount = 0;
        }
        if (showTabs) {
            showTabs = false;
        }
        if (showBanner) {
            showBanner = false;
        }
        if (selectedFontNames != null ) {
            selectedFontNames = null;
        }
        if (showTutorialVideo) {
            showTutorialVideo = false;
        }
        if (bannerAdContainer != null ) {
            bannerAdContainer = null;
        }
        if (bannerAdHelper != null ) {
            bannerAdHelper = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.G(logTag, "onResume: ");

        // Only a change since the last reading matters; a switch to true hides the banner, while a
        // switch back to false only records the new value.
        boolean tmpStatus = FontConfigManager.getInstance().isEnabled;
        if (tmpStatus != adsDisabled) {
            adsDisabled = FontConfigManager.getInstance().isEnabled;
            if (adsDisabled) {
                if (bannerAdContainer != null) {
                    bannerAdContainer.setVisibility(View.GONE);
                }
            }
        }

    }



    public final void requestStoragePermissions() {
        // Returns with no request, leaving the pager without an adapter, when AppUtils.O(this)
        // does not hold.
        if (!AppUtils.O(this)) {
            return;
        }

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        // WRITE_EXTERNAL_STORAGE is added only below API 29, so on newer devices the request holds
        // READ alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // onSameThread makes Dexter deliver the callbacks on the thread that calls check, here the
        // main thread, so the listener can touch views directly.
        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        AppUtils.G(logTag, "onPermissionsChecked: ");

                        // After onDestroy the button is null, so a late report changes no views
                        // and builds no adapter.
                        if (grantPermissionButton != null) {
                            if (report.areAllPermissionsGranted()) {
                                grantPermissionButton.setVisibility(View.GONE);

                                // Initialize ViewPager with Fragments
                                pagerAdapter = new FontPagerAdapter(getSupportFragmentManager());

                                pagerAdapter.
                                        addFragment(
                                                new FontDownloadFragment(),
                                                getString(StringIds2.ob_font_download)
                                        );

                                pagerAdapter.
                                        addFragment(
                                                new FontCategoryFragment(),
                                                getString(StringIds2.ob_font_free)
                                        );

                                pagerAdapter.
                                        addFragment(
                                                new FontFreeFragment(),
                                                getString(StringIds2.ob_font_paid)
                                        );

                                pagerAdapter.
                                        addFragment(
                                                new CustomFontFragment(),
                                                getString(StringIds2.ob_font_custom)
                                        );
                                viewPager.setAdapter(pagerAdapter);

                            } else {
                                grantPermissionButton.setVisibility(View.VISIBLE);
                            }
                        }

                        // Handle permanently denied permissions
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            if (AppUtils.O(ObFontMainActivity.this)) {
                                // Both setCancelable calls make the user choose one of the two
                                // buttons; back or an outside tap does not close the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ObFontMainActivity.this, ResourceIds.obFontPickerAlertDialog);
                                builder.setTitle(getString(StringIds2.ob_font_need_permission));
                                builder.setMessage(getString(StringIds2.ob_font_permission_mgs));
                                builder.setCancelable(false);
                                builder.setPositiveButton(getString(StringIds2.ob_font_go_to_setting), new SettingsDialogClickListener(ObFontMainActivity.this));
                                builder.setNegativeButton(getString(StringIds2.ob_font_cancel), new CancelDialogClickListener(ObFontMainActivity.this));
                                builder.setCancelable(false);
                                builder.show();
                            }
                        }


                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest(); // Handle permission rationale
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Errors are ignored
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Opens this app's details page in system settings; the result comes back to onActivityResult
     * with request code 101, which only logs it.
     */
    public static void openAppSettings(ObFontMainActivity activity) {
        if (AppUtils.O(activity)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, 101);
        }
    }

    public static void retryPermissionRequest(ObFontMainActivity activity) {
        activity.requestStoragePermissions();
    }

    /**
     * Holds two parallel lists kept the same length by addFragment, so a position indexes both; an
     * index past the end throws IndexOutOfBoundsException.
     */
    public class FontPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> pageTitles = new ArrayList<>();
        public Fragment currentFragment;

        public FontPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Fragment shown at the given page
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position yet, so after recreation a restored fragment can be shown instead of the
            // list entry.
            return fragments.get(position);
        }

        // Number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The fragment and title must be added together so getItem and getPageTitle stay aligned
         * by position.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }

        // Title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        // Remembers the fragment currently in front
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                // The pager passes the object getItem supplied or the manager restored, so the
                // cast to Fragment holds.
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
