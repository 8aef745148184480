/*
 * Shows the Adjust tool's two pages, rotation then zoom, in a pager with tabs. Both pages are
 * handed the same activity host that the caller puts in activityObject. The cancel button sets the
 * activity's selected tab to -1 and pops this fragment off the back stack. onDestroy drops the
 * host and detaches the pager's adapter.
 */
package unnamed;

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

/**
 * The shape screen's Adjust tool: Rotate and Zoom tabs over the image under the shape. Cancel
 * closes it.
 */
public class AdjustmentFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag for the back-stack pop log in onClick.
     */
    public static final String TAG = AdjustmentFragment.class.getName();
    /**
     * Must be set before onViewCreated, which copies it into both pages. A later change does not
     * reach them.
     */
    public ActivityHost activityObject;
    public ObCShapeMyViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView cancelButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(LayoutIds2.ob_cs_sub_fragment_new, container, false);
        viewPager = root.findViewById(ViewIds4.viewpager);
        tabLayout = root.findViewById(ViewIds4.tabLayout);
        cancelButton = root.findViewById(ViewIds4.btnCancel);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RotationFragment rotationFragment = new RotationFragment();
        rotationFragment.host = activityObject;
        ZoomControlFragment zoomControlFragment = new ZoomControlFragment();
        zoomControlFragment.host = activityObject;
        // pages and titles are parallel lists, read by the same position: index 0 is Rotate, index
        // 1 is Zoom.
        final ArrayList<Fragment> pages = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        pages.add(rotationFragment);
        titles.add("Rotate");
        pages.add(zoomControlFragment);
        titles.add("Zoom");
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity. BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on page
        // changes.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Makes one tab per adapter page, titled by getPageTitle, and keeps tab and page selection
        // in step.
        tabLayout.setupWithViewPager(viewPager);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds4.btnCancel) {
            // Setting selectedTab to -1 marks no tool as chosen. This step is skipped once
            // onDestroy has cleared the host.
            if (activityObject != null) {
                ((ObCShapeMainActivity) activityObject).selectedTab = -1;
            }
            FragmentManager fragmentManager = getFragmentManager();
            // The pop runs only when an entry exists. popBackStackImmediate pops now and returns
            // whether anything was popped, and that result is logged.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                Log.i(TAG, "Remove Fragment : " + fragmentManager.popBackStackImmediate());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityObject = null;
        // Detaching the adapter lets the pager let go of its page fragments along with this one.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }
}
