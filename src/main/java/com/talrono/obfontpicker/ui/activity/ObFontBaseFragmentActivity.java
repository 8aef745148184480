/*
 * Hosts one screen chosen by the launching intent: onCreate reads the int extra
 * "EXTRA_FRAGMENT_SIGNUP", maps 1 to 7 onto a fragment class, gives it the intent's "bundle" extra
 * as arguments and places it in the host container. isStateSaved is written by onSaveInstanceState
 * and read back in onCreate, so a recreated activity does not commit a second copy over the
 * fragment the manager restores. The static menu flags are set elsewhere and consumed once by
 * onPrepareOptionsMenu. The toolbar's navigation icon closes the activity.
 */
package com.talrono.obfontpicker.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;

import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseGboardFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSamsungFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSwiftFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontTutorialVideoFragment;

import unnamed.LayoutIds;
import unnamed.FontMenuIds;
import unnamed.DownloadFontFragment;
import unnamed.AppUtils;
import unnamed.GetFontFragment;
import unnamed.HowToUseMainFragment;
import unnamed.BaseFragment;
import unnamed.DrawableIds2;
import unnamed.LocaleAwareActivity;
import unnamed.ViewIds3;

public class ObFontBaseFragmentActivity extends LocaleAwareActivity
        implements View.OnClickListener {
    public Toolbar toolbar;
    public ImageView headerImage;
    /**
     * Built in every onCreate; after recreation this new instance gets arguments but is never
     * committed, so it is not the fragment on screen.
     */
    public BaseFragment currentFragment;


    /**
     * Stays false on a first launch; becomes true only when a saved Bundle carries the key written
     * in onSaveInstanceState.
     */
    public boolean isStateSaved = false;
    /**
     * Static, so the flags are shared by every instance and outlive this activity; each is a
     * one-shot request that onPrepareOptionsMenu clears after showing its item.
     */
    public static boolean showAddNewMenu = false, showSaveMenu = false;
    public TextView toolbarTitleView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.p("BaseFragmentActivity", "**onActivityResult()**");

        getSupportFragmentManager();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AppUtils.G("BaseFragmentActivity", "onBackPressed()");


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.p("BaseFragmentActivity", "onCreate");
        setContentView(LayoutIds.ob_font_base_activity);

        if (savedInstanceState != null) {
            isStateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        } else {
            AppUtils.p("BaseFragmentActivity", "** savedInstanceState is null **");
        }

        toolbar = findViewById(ViewIds3.toolbar);
        toolbarTitleView = findViewById(ViewIds3.toolBarTitle);

        toolbarTitleView.setText("");
        toolbar.setNavigationIcon(DrawableIds2.ob_font_ic_back_white);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }


        // A missing extra yields 0, which lands in the default case and leaves the container
        // empty.
        int fragmentId = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);

        switch (fragmentId) {
            case 1:
                currentFragment = new ObFontTutorialVideoFragment();
                break;
            case 2:
                currentFragment = new HowToUseMainFragment();
                break;
            case 3:
                currentFragment = new DownloadFontFragment();
                break;
            case 4:
                currentFragment = new GetFontFragment();

                break;

            case 5:
                currentFragment = new ObFontHowToUseGboardFragment();
                break;

            case 6:
                currentFragment = new ObFontHowToUseSamsungFragment();
                break;

            case 7:
                currentFragment = new ObFontHowToUseSwiftFragment();
                break;

            default:
                currentFragment = null;
                break;
        }

        if (currentFragment != null) {
            // Set arguments for the current fragment
            Bundle args = getIntent().getBundleExtra("bundle");
            // getBundleExtra returns null when the intent has no "bundle" extra, so the fragment
            // may get null arguments.
            currentFragment.setArguments(args);

            AppUtils.G("BaseFragmentActivity", "current fragment: " + currentFragment.getClass().getName());

            if (!isStateSaved) {
                // Skipped on recreation because the fragment manager already restores the fragment
                // it had, and a second replace would swap in a new copy.
                ChangeCurrentFragment(currentFragment);
            }

            // Forces onPrepareOptionsMenu to run again so any menu flag set during fragment setup
            // takes effect.
            invalidateOptionsMenu();
        } else {
            AppUtils.p("BaseFragmentActivity", "fragment is null");
        }
    }

    // Replaces the hosted fragment, tagged with its class name
    private void ChangeCurrentFragment(BaseFragment fragment) {
        AppUtils.p("BaseFragmentActivity", "ChangeCurrentFragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The class-name tag lets the hosted fragment be looked up later with findFragmentByTag;
        // replace also drops whatever the container held.
        transaction.replace(ViewIds3.layoutFHostFragment, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The inflated menu must contain menu_add_new and menu_save, since onPrepareOptionsMenu
        // looks both up without a null check.
        inflater.inflate(FontMenuIds.ob_font_menu_base, menu);
        AppUtils.p("BaseFragmentActivity", "onCreateOptionsMenu()");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppUtils.G("BaseFragmentActivity", "onDestroy()");

        if (toolbarTitleView != null) {
            toolbarTitleView = null;
        }

        if (headerImage != null) {
            headerImage.setOnClickListener(null);
            headerImage = null;
        }

        if (toolbar != null) {
            toolbar = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Example: a caller sets showAddNewMenu true and invalidates the menu; this pass shows the
        // item and resets the flag, so the next pass hides it unless the flag is set again.
        if (showAddNewMenu) {
            menu.findItem(ViewIds3.menu_add_new).setVisible(true);
            showAddNewMenu = false;
        } else {
            menu.findItem(ViewIds3.menu_add_new).setVisible(false);
        }

        if (showSaveMenu) {
            menu.findItem(ViewIds3.menu_save).setVisible(true);
            showSaveMenu = false;
        } else {
            menu.findItem(ViewIds3.menu_save).setVisible(false);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written on every save, so any recreation that receives this Bundle skips the fragment
        // commit in onCreate.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);

        AppUtils.p("BaseFragmentActivity", "onSaveInstanceState");
    }


}
