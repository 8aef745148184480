/*
 * Shows a four-tab pager of background choices (Transparent, Color, Gradients, Pattern) with a
 * cancel button that pops the back stack of the manager holding this fragment. The pager adapter
 * is built in onAttach, filled in onViewCreated, and released in onDestroy. Each tab fragment
 * receives the current value of the public activity field as its callback. onViewCreated relies on
 * onAttach having created the adapter and on onCreateView having bound the views.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.ObCShapeMyViewPager;

import java.util.ArrayList;

public class ShapeCropTabsFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ShapeCropTabsFragment.class.getName();

    public ObCShapeMyViewPager viewPager;
    public TextView loadingIndicator;
    public ShapeCropTabsFragment.TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ImageView cancelButton;
    /**
     * Never assigned in this class, so a caller must set it before the view is created for the
     * tabs and cancel handling to reach the host.
     */
    public ActivityHost activity;

    /**
     * Keeps pages and titles in two parallel lists indexed by page position; both only grow
     * through addFragment, which keeps them aligned.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments;
        public final ArrayList<String> titles;
        /**
         * Holds the page the pager last reported as primary.
         */
        public Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        /**
         * Appends to both lists at the same index, so the third call places its fragment and title
         * at position 2.
         */
        public static void addFragment(ShapeCropTabsFragment.TabPagerAdapter pageAdapter, Fragment fragment, String title) {
            pageAdapter.fragments.add(fragment);
            pageAdapter.titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Reassigns only when the pager reports a different page object than the one already
            // held.
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public ShapeCropTabsFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the child fragment manager because the pages live inside this fragment; creating it
        // here guarantees it exists before onViewCreated fills it.
        pagerAdapter = new ShapeCropTabsFragment.TabPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds4.btnCancel) {
            // Cancel first resets the host's selected tab to -1, then pops one entry from the back
            // stack of the manager holding this fragment.
            ActivityHost currentActivity = activity;
            if (currentActivity != null) {
                ((ObCShapeMainActivity) currentActivity).selectedTab = -1;
            }
            final FragmentManager manager = getFragmentManager();
            if (manager != null && manager.getBackStackEntryCount() > 0) {
                // popBackStackImmediate removes the top entry synchronously and reports whether
                // anything was popped.
                boolean isRemoved = manager.popBackStackImmediate();
                Log.i(TAG, "Remove Fragment : " + isRemoved);
            } else {
                // With no manager or an empty back stack, nothing is removed and only the child
                // manager's count is logged.
                Log.i(TAG, "Back Stack Entry Count : " + getChildFragmentManager().getBackStackEntryCount());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(LayoutIds2.ob_cs_sub_fragment_new, container, false);

        loadingIndicator = inflate.findViewById(ViewIds4.loadingIndicator);
        viewPager = inflate.findViewById(ViewIds4.viewpager);
        tabLayout = inflate.findViewById(ViewIds4.tabLayout);
        cancelButton = inflate.findViewById(ViewIds4.btnCancel);

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops references on destroy; the pager keeps its own field but loses its adapter so the
        // pages are no longer held.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (activity != null) {
            activity = null;
        }

        if (cancelButton != null) {
            cancelButton = null;
        }
        if (tabLayout != null) {
            tabLayout = null;
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            TabPagerAdapter pageAdapter = pagerAdapter;
            // Clears both lists because a recreated view reuses the adapter from onAttach; without
            // this, the tab count would grow from four to eight.
            pageAdapter.fragments.clear();
            pageAdapter.titles.clear();
            ActivityHost activityHost = activity;
            TransColorFragment transColorFragment = new TransColorFragment();
            transColorFragment.listener = activityHost;
            TabPagerAdapter.addFragment(pageAdapter, transColorFragment, "Transparent");
            ColorPickerFragment3 adapter = new ColorPickerFragment3();
            adapter.host = activityHost;
            TabPagerAdapter.addFragment(pageAdapter, adapter, "Color");
            GradientBackgroundFragment gradientBackgroundFragment = new GradientBackgroundFragment();
            gradientBackgroundFragment.listener = activityHost;
            TabPagerAdapter.addFragment(pageAdapter, gradientBackgroundFragment, "Gradients");
            ImageBackFragment imageBackFragment = new ImageBackFragment();
            imageBackFragment.presenter = activityHost;
            TabPagerAdapter.addFragment(pageAdapter, imageBackFragment, "Pattern");
            // A limit of 4 covers every other page of the four, so no tab is torn down while
            // swiping.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(pagerAdapter);
            // Builds the tabs from getPageTitle, so the order of the addFragment calls above is
            // the order of the tabs.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            // Any failure while building the tabs is printed and otherwise ignored.
            e.printStackTrace();
        }

        // Outside the try, so the cancel listener is attached even if building the tabs failed.
        cancelButton.setOnClickListener(this);
    }
}
