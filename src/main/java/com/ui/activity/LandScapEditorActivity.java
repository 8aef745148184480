/*
 * Hosts a single EditorFragment, tagged with its class name, and forwards back presses and
 * activity results to it. The intent's "bundle" extra is passed to the fragment as its arguments.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.logodesigner.iconmaker.R;

import unnamed.BaseActivity;
import unnamed.EditorFragment;

public class LandScapEditorActivity extends BaseActivity {

    /**
     * super is not called, so the activity finishes only if the fragment's handleBackPressed does
     * it. If the fragment is missing, back is ignored.
     */
    @Override
    public void onBackPressed() {
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.handleBackPressed();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        // After recreation the fragment manager restores the tagged fragment itself. Adding it
        // again would create a second editor instance.
        if (bundle != null) {
            return;
        }

        Fragment fragment = new EditorFragment();
        fragment.setArguments(bundleExtra);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.layoutFHostFragment, fragment, EditorFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
