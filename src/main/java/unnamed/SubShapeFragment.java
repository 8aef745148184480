/*
 * Fragment showing a tabbed pager of shape pages with a cancel button. The pager adapter is built
 * on attach, arguments are kept on create and views are bound in onCreateView. onViewCreated adds
 * one shape-list page titled "Shapes", but only in portrait. Cancel resets the host activity's
 * selected tab to -1 and pops the parent manager's back stack if it has entries. onDestroy drops
 * the held references and detaches the adapter from the pager.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.ObCShapeMyViewPager;

import java.util.ArrayList;

public class SubShapeFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = SubShapeFragment.class.getName();
    /**
     * Never assigned in this class; it stays null unless the host sets it, and both cancel and the
     * shape-list page rely on it.
     */
    public ActivityHost shapeActivity;
    public SubShapePagerAdapter pagerAdapter;
    public ObCShapeMyViewPager viewPager;
    public TabLayout tabLayout;
    public Bundle arguments;
    public ImageView cancelButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onCreateView, so onViewCreated can fill it; the child manager hosts
        // the nested pages.
        pagerAdapter = new SubShapePagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            // The host is cast to ObCShapeMainActivity, so another ActivityHost type throws
            // ClassCastException on cancel.
            if (shapeActivity != null) {
                ((ObCShapeMainActivity) shapeActivity).selectedTab = -1;
            }
            FragmentManager fragmentManager = getFragmentManager();
            // Pops the parent manager only when its back stack has entries; otherwise it only logs
            // the child manager's count.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                // Pops synchronously and returns whether anything was removed.
                boolean b = fragmentManager.popBackStackImmediate();
                Log.i(TAG, "Remove Fragment : " + b);
            } else {
                Log.i(TAG, "Back Stack Entry Count : " + getChildFragmentManager().getBackStackEntryCount());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ob_cs_sub_fragment_new, container, false);
        viewPager = root.findViewById(R.id.viewpager);
        tabLayout = root.findViewById(R.id.tabLayout);
        cancelButton = root.findViewById(R.id.btnCancel);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (shapeActivity != null) {
            shapeActivity = null;
        }
        if (arguments != null) {
            arguments = null;
        }
        if (cancelButton != null) {
            cancelButton = null;
        }
        if (tabLayout != null) {
            tabLayout = null;
        }
        // Only the adapter is detached; the pager reference itself is kept.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ObCShapeSubShapeFragment");
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In landscape the adapter stays empty and is never set on the pager.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            try {
                ShapeListFragment shapeListFragment = new ShapeListFragment();
                // The page gets the same host object, possibly null, and the same argument Bundle
                // as this fragment.
                shapeListFragment.presenter = this.shapeActivity;
                new Bundle();
                shapeListFragment.setArguments(arguments);
                // Fragments and titles are appended together, so one position indexes both lists.
                this.pagerAdapter.fragments.add(shapeListFragment);
                // The tabs read a title at each page position.
                this.pagerAdapter.titles.add("Shapes");
                this.viewPager.setAdapter(this.pagerAdapter);
                this.tabLayout.setupWithViewPager(this.viewPager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Depends on onCreateView having found btnCancel; a layout without it throws
        // NullPointerException here.
        cancelButton.setOnClickListener(this);
    }

    /**
     * Pager adapter backed by two parallel lists that the fragment fills, with the page count
     * following the fragment list.
     */
    public class SubShapePagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public SubShapePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes a title for each fragment position; fewer titles throw
            // IndexOutOfBoundsException.
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page the pager makes primary before the base class handles it.
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}
