package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import unnamed.BaseActivity;
import unnamed.EditorFragment;
import unnamed.FragmentManagerImpl;
import unnamed.FragmentTransaction;
import unnamed.FragmentTransactionImpl;

public class LandScapEditorActivity extends BaseActivity {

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
        // Results are forwarded explicitly to the fragment found by its class-name tag.
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // May be null when the intent has no "bundle" extra. The fragment then receives null
        // arguments.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);

        Fragment fragment = new EditorFragment();
        fragment.setArguments(bundleExtra);
        FragmentManagerImpl supportFragmentManager = (FragmentManagerImpl) getSupportFragmentManager();
        FragmentTransaction transaction = new FragmentTransactionImpl(supportFragmentManager);
        // Tagged with the class name so onBackPressed and onActivityResult can look the fragment
        // up again.
        transaction.j(R.id.layoutFHostFragment, fragment, EditorFragment.class.getName());
        transaction.d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
