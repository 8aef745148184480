/*
 * The sticker editing panel of the editor, offering Edit, Rotation, Size, Crop, Color and Opacity
 * tools. In portrait the tools are pages of a ViewPager with tabs, built by setupTabs. In
 * landscape they are buttons, and onClick opens each tool in the activity's layoutTextFragment
 * container on the back stack through showFragment. applyStickerSettings copies a new sticker's
 * colour, opacity, angle and image path into EditState static fields, then refreshes whichever
 * tool fragments are open, whether found by tag or as the pager's visible page. View references
 * are cleared in onDestroyView, and other references in both onDetach and onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.logodesigner.iconmaker.R;
import com.ui.view.MyViewPager;

import java.util.ArrayList;

public class StickerMainFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Set from baseActivity in onAttach and cleared by clearReferences.
     */
    public Activity activity;
    /**
     * The sticker whose settings seed the tools. It is read from the logo_sticker argument in
     * onCreate and may be replaced by applyStickerSettings.
     */
    public StickerInfo sticker;

    /**
     * Landscape-only buttons; they stay null in portrait because onCreateView looks them up only
     * in landscape.
     */
    public LinearLayoutCompat editStickerButton, controlArrowButton, controlRotationButton, controlZoomButton, cropStickerButton, landColorButton, landOpacityButton;
    public ImageView cancelButton;
    /**
     * The pager and tabs are portrait-only and stay null in landscape, which makes setupTabs do
     * nothing there.
     */
    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public StickerPagerAdapter pagerAdapter;

    public TextView loadingIndicator;
    /**
     * The editor callback handed to every tool. Most tools cast it to CropListener, and cancel
     * casts it to EditorFragment, so a non-null value must be both.
     */
    public OnCardEventListener editor;
    /**
     * The last known colour-change flag of the sticker. onStickerColorChanged rebuilds the tabs
     * only when it receives a different value.
     */
    public boolean colorChange = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
    }

    /**
     * Called from both onDetach and onDestroy; the null checks make a second call harmless.
     */
    public final void clearReferences() {
        if (activity != null) activity = null;
        if (editor != null) editor = null;
        if (sticker != null) sticker = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments, sticker stays null and colorChange keeps its false default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sticker = (StickerInfo) arguments.getSerializable("logo_sticker");
            if (sticker != null) {
                this.colorChange = sticker.getStickerColorChange();
                sticker.toString();
            }
        }
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater layoutinflater, android.view.ViewGroup viewgroup, android.os.Bundle bundle) {
        android.view.View view = layoutinflater.inflate(R.layout.sticker_fragment_main_sub_new, viewgroup, false);
        // Orientation 1 is portrait, where only the pager widgets are looked up; otherwise only
        // the landscape buttons are. onViewCreated repeats this check to wire up the same set.
        if (getResources().getConfiguration().orientation == 1) {
            viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
            cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
            tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(R.id.tabLayout);
            loadingIndicator = (TextView) view.findViewById(R.id.loadingIndicator);
            if (viewPager != null) {
                // A limit of 10 is more than the six tool pages, so every page stays created while
                // the user switches tabs.
                viewPager.setOffscreenPageLimit(10);
            }
        } else {
            cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
            controlArrowButton = (LinearLayoutCompat) view.findViewById(R.id.btnControlArrow);
            controlRotationButton = (LinearLayoutCompat) view.findViewById(R.id.btnControlRotation);
            controlZoomButton = (LinearLayoutCompat) view.findViewById(R.id.btnControlZoom);
            editStickerButton = (LinearLayoutCompat) view.findViewById(R.id.btnEditSticker);
            cropStickerButton = (LinearLayoutCompat) view.findViewById(R.id.btnCropSticker);
            landColorButton = (LinearLayoutCompat) view.findViewById(R.id.btnLandColor);
            landOpacityButton = (LinearLayoutCompat) view.findViewById(R.id.btnLandOpacity);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cancel button is in both layouts, so it is wired whatever the orientation.
        this.cancelButton.setOnClickListener(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupTabs();
        } else {
            this.editStickerButton.setOnClickListener(this);
            this.controlArrowButton.setOnClickListener(this);
            this.controlRotationButton.setOnClickListener(this);
            this.controlZoomButton.setOnClickListener(this);
            this.cropStickerButton.setOnClickListener(this);
            this.landColorButton.setOnClickListener(this);
            this.landOpacityButton.setOnClickListener(this);
        }
    }


    /**
     * Cancel closes the open tool. Every other landscape button creates a fresh tool fragment,
     * gives it the editor as callback along with any starting arguments, and opens it through
     * showFragment. Unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        switch (view.getId()) {
            case R.id.btnCancel:
                // Cancel resets the editor's currentScreen to -1 if an editor is set. It then pops
                // the top back-stack entry of the fragment manager hosting this fragment, if that
                // stack has any entries.
                if (editor != null) {
                    ((EditorFragment) editor).currentScreen = -1;
                }
                try {

                    FragmentManager childFragmentManager = getFragmentManager();

                    // popBackStackImmediate runs the pop at once rather than queueing it, and an
                    // empty back stack skips the pop. Any error is printed and the switch exits.
                    if (childFragmentManager != null && childFragmentManager.getBackStackEntryCount() > 0) {
                        childFragmentManager.popBackStackImmediate();
                        break;
                    }
                    getChildFragmentManager().getBackStackEntryCount();

                    break;
                } catch (Throwable e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.btnControlArrow:
                // The arrow (move) controls are StickerControlFragment's.
                fragment = new StickerControlFragment();
                StickerControlFragment arrowFragment = (StickerControlFragment) fragment;
                arrowFragment.callback = this.editor;
                showFragment(fragment);
                return;
            case R.id.btnControlRotation:
                fragment = new RotateControlFragment();
                RotateControlFragment rotateControlFragment = (RotateControlFragment) fragment;
                rotateControlFragment.listener = (CropListener) this.editor;
                Bundle bundle = new Bundle();
                // Rotation defaults to 360 when there is no sticker or angle; a sticker angle of
                // 45 is passed as 45.0 under rotation.
                float f = 360.0f;
                if (!(this.sticker == null || this.sticker.getAngle() == null)) {
                    f = this.sticker.getAngle().floatValue();
                }
                bundle.putFloat("rotation", f);
                rotateControlFragment.setArguments(bundle);
                showFragment(fragment);
                return;
            case R.id.btnControlZoom:
                // Zoom always starts at 15, whatever the sticker's values are.
                float f2 = 15.0f;
                fragment = new ZoomControlFragment2();
                ZoomControlFragment2 zoomControlFragment = (ZoomControlFragment2) fragment;
                zoomControlFragment.listener = (CropListener) this.editor;
                Bundle bundle2 = new Bundle();
                bundle2.putFloat("zoom", f2);
                zoomControlFragment.setArguments(bundle2);
                showFragment(fragment);
                return;
            case R.id.btnCropSticker:
                StickerCropFragment stickerCropFragment = new StickerCropFragment();
                stickerCropFragment.listener = (CropListener) this.editor;
                // The crop image path is also published in EditState.text, using an empty string
                // when it is missing, and is passed under sticker_path.
                EditState.text = (this.sticker == null || this.sticker.getStickerImage() == null || this.sticker.getStickerImage().isEmpty()) ? "" : this.sticker.getStickerImage();
                Bundle args = new Bundle();
                args.putString("sticker_path", EditState.text);
                stickerCropFragment.setArguments(args);
                showFragment(stickerCropFragment);
                return;
            case R.id.btnEditSticker:
                StickerControlFragment stickerControlFragment = new StickerControlFragment();
                stickerControlFragment.callback = this.editor;
                Bundle bundle3 = new Bundle();
                // The edit tool gets the sticker's colour-change flag under isStickerColorChange.
                bundle3.putBoolean("isStickerColorChange", this.sticker.getStickerColorChange());
                stickerControlFragment.setArguments(bundle3);
                showFragment(stickerControlFragment);
                return;
            case R.id.btnLandColor:
                BackgroundColorFragment backgroundColorFragment = new BackgroundColorFragment();
                backgroundColorFragment.listener = (CropListener) this.editor;
                backgroundColorFragment.setArguments(null);
                showFragment(backgroundColorFragment);
                return;
            case R.id.btnLandOpacity:
                fragment = new OpacityFragment();
                OpacityFragment opacityFragment = (OpacityFragment) fragment;
                opacityFragment.listener = (CropListener) this.editor;
                Bundle bundle4 = new Bundle();
                // Opacity defaults to 100 when there is no sticker or opacity; a sticker opacity
                // of 60 is passed as 60.
                bundle4.putInt("opacity", (this.sticker == null || this.sticker.getOpacity() == null) ? 100 : this.sticker.getOpacity().intValue());
                opacityFragment.setArguments(bundle4);
                showFragment(fragment);
                return;
            default:

                return;
        }
    }

    /**
     * Each widget's click listener, child views and field are cleared so the fragment holds no
     * view references after its view is gone. Every step is guarded because one orientation leaves
     * half of these fields null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
            // The adapter is removed from the pager before the field is nulled, unhooking the page
            // fragments from the pager.
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        if (this.tabLayout != null) {
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.editStickerButton != null) {
            this.editStickerButton.setOnClickListener(null);
            this.editStickerButton.removeAllViews();
            this.editStickerButton = null;
        }
        if (this.controlArrowButton != null) {
            this.controlArrowButton.setOnClickListener(null);
            this.controlArrowButton.removeAllViews();
            this.controlArrowButton = null;
        }
        if (this.controlRotationButton != null) {
            this.controlRotationButton.setOnClickListener(null);
            this.controlRotationButton.removeAllViews();
            this.controlRotationButton = null;
        }
        if (this.controlZoomButton != null) {
            this.controlZoomButton.setOnClickListener(null);
            this.controlZoomButton.removeAllViews();
            this.controlZoomButton = null;
        }
        if (this.cropStickerButton != null) {
            this.cropStickerButton.setOnClickListener(null);
            this.cropStickerButton.removeAllViews();
            this.cropStickerButton = null;
        }
        if (this.landColorButton != null) {
            this.landColorButton.setOnClickListener(null);
            this.landColorButton.removeAllViews();
            this.landColorButton = null;
        }
        if (this.landOpacityButton != null) {
            this.landOpacityButton.setOnClickListener(null);
            this.landOpacityButton.removeAllViews();
            this.landOpacityButton = null;
        }
        if (this.loadingIndicator != null) {
            this.loadingIndicator = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    /**
     * Call this when the selected sticker changes. A non-null bundle replaces sticker with its
     * logo_sticker value; otherwise the current sticker is reused. Any error is printed and the
     * rest of the refresh is skipped.
     */
    public void applyStickerSettings(Bundle bundle) {
        try {
            if (bundle != null) {
                this.sticker = (StickerInfo) bundle.getSerializable("logo_sticker");
            }
            // Colour falls back to white when missing. Otherwise the stored string goes through
            // Color.parseColor, so a string that method rejects throws and ends the method through
            // the catch below.
            if (this.sticker == null || this.sticker.getColor() == null || this.sticker.getColor().isEmpty()) {
                EditState.modeIndex = Color.parseColor("#FFFFFF");
            } else {
                EditState.modeIndex = Color.parseColor(this.sticker.getColor());
            }
            // EditState.maxScale takes the opacity (default 100), maxAngle the angle (default
            // 360), angleStep is fixed at 15, and text takes the image path or an empty string.
            // These are the same values setupTabs writes.
            if (this.sticker == null || this.sticker.getOpacity() == null) {
                EditState.maxScale = 100.0f;
            } else {
                EditState.maxScale = (float) this.sticker.getOpacity().intValue();
            }
            if (this.sticker == null || this.sticker.getAngle() == null) {
                EditState.maxAngle = 360.0f;
            } else {
                EditState.maxAngle = this.sticker.getAngle().floatValue();
            }
            EditState.angleStep = 15.0f;
            if (this.sticker == null || this.sticker.getStickerImage() == null || this.sticker.getStickerImage().isEmpty()) {
                EditState.text = "";
            } else {
                EditState.text = this.sticker.getStickerImage();
            }
            // If the colour-change flag flipped, this asks for a tab rebuild through runOnUiThread
            // before the open tools are refreshed below.
            onStickerColorChanged(this.sticker.getStickerColorChange());
            if (ActivityUtils2.isAlive(getActivity())) {
                // currentFragment is the pager's primary (visible) page, or null if it has been
                // torn down.
                Fragment fragment = this.pagerAdapter != null ? this.pagerAdapter.currentFragment : null;
                // Each tool is checked in two places: a copy opened by showFragment is found in
                // the activity's fragment manager by its class-name tag, and the pager's visible
                // page is checked by type. This lets both the landscape and the portrait layouts
                // pick up the new values.
                RotateControlFragment rotateControlFragment = (RotateControlFragment) getActivity().getSupportFragmentManager().findFragmentByTag(RotateControlFragment.class.getName());
                if (rotateControlFragment != null) {
                    rotateControlFragment.syncSeekBarProgress();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof RotateControlFragment))) {
                    ((RotateControlFragment) fragment).syncSeekBarProgress();
                }
                ZoomControlFragment2 zoomControlFragment = (ZoomControlFragment2) getActivity().getSupportFragmentManager().findFragmentByTag(ZoomControlFragment2.class.getName());
                if (zoomControlFragment != null) {
                    zoomControlFragment.resetProgress();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof ZoomControlFragment2))) {
                    ((ZoomControlFragment2) fragment).resetProgress();
                }
                StickerCropFragment stickerCropFragment = (StickerCropFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StickerCropFragment.class.getName());
                if (stickerCropFragment != null) {
                    // The crop tool takes the new path straight from EditState.text, since it has
                    // no refresh method here.
                    stickerCropFragment.stickerPath = EditState.text;
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof StickerCropFragment))) {
                    ((StickerCropFragment) fragment).stickerPath = EditState.text;
                }
                BackgroundColorFragment backgroundColorFragment = (BackgroundColorFragment) getActivity().getSupportFragmentManager().findFragmentByTag(BackgroundColorFragment.class.getName());
                if (backgroundColorFragment != null) {
                    backgroundColorFragment.refreshAdapter();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof BackgroundColorFragment))) {
                    ((BackgroundColorFragment) fragment).refreshAdapter();
                }
                OpacityFragment opacityFragment = (OpacityFragment) getActivity().getSupportFragmentManager().findFragmentByTag(OpacityFragment.class.getName());
                if (opacityFragment != null) {
                    opacityFragment.updateProgress();
                }
                if (!(this.pagerAdapter == null || fragment == null || !(fragment instanceof OpacityFragment))) {
                    ((OpacityFragment) fragment).updateProgress();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the six pager pages in tab order Edit, Rotation, Size, Crop, Color, Opacity. It
     * runs only when both the adapter and the pager exist, so it does nothing in landscape. It
     * resets the adapter first, then writes the same EditState values as applyStickerSettings
     * before creating the pages. Errors are printed and leave the pager in whatever state it
     * reached.
     */
    public final void setupTabs() {
        try {
            if (this.pagerAdapter != null && this.viewPager != null) {
                // reset empties the tabs, pages and titles and reattaches the adapter, so repeated
                // calls do not add duplicate pages.
                this.pagerAdapter.reset();
                if (this.sticker == null || this.sticker.getColor() == null || this.sticker.getColor().isEmpty()) {
                    EditState.modeIndex = Color.parseColor("#FFFFFF");
                } else {
                    EditState.modeIndex = Color.parseColor(this.sticker.getColor());
                }
                if (this.sticker == null || this.sticker.getOpacity() == null) {
                    EditState.maxScale = 100.0f;
                } else {
                    EditState.maxScale = (float) this.sticker.getOpacity().intValue();
                }
                if (this.sticker == null || this.sticker.getAngle() == null) {
                    EditState.maxAngle = 360.0f;
                } else {
                    EditState.maxAngle = this.sticker.getAngle().floatValue();
                }
                EditState.angleStep = 15.0f;
                if (this.sticker == null || this.sticker.getStickerImage() == null || this.sticker.getStickerImage().isEmpty()) {
                    EditState.text = "";
                } else {
                    EditState.text = this.sticker.getStickerImage();
                }
                StickerPagerAdapter pagerAdapter = this.pagerAdapter;
                OnCardEventListener onCardEventListener = this.editor;
                Boolean isStickerColorChange = this.sticker.getStickerColorChange();
                StickerControlFragment stickerControlFragment = new StickerControlFragment();
                stickerControlFragment.callback = onCardEventListener;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isStickerColorChange", isStickerColorChange);
                stickerControlFragment.setArguments(bundle);
                // fragments and titles are filled in step, so index i of each list belongs to the
                // same page, which getItem and getPageTitle rely on.
                pagerAdapter.fragments.add(stickerControlFragment);
                pagerAdapter.titles.add("Edit");

                StickerPagerAdapter pagerAdapter2 = this.pagerAdapter;
                OnCardEventListener onCardEventListener2 = this.editor;
                RotateControlFragment rotateControlFragment = new RotateControlFragment();
                // Unlike their landscape versions from onClick, the Rotation and Size pages get no
                // starting arguments.
                rotateControlFragment.listener = (CropListener) onCardEventListener2;
                pagerAdapter2.fragments.add(rotateControlFragment);
                pagerAdapter2.titles.add("Rotation");

                StickerPagerAdapter pagerAdapter3 = this.pagerAdapter;
                OnCardEventListener onCardEventListener3 = this.editor;
                ZoomControlFragment2 zoomControlFragment2 = new ZoomControlFragment2();
                zoomControlFragment2.listener = (CropListener) onCardEventListener3;
                pagerAdapter3.fragments.add(zoomControlFragment2);
                pagerAdapter3.titles.add("Size");

                StickerPagerAdapter pagerAdapter4 = this.pagerAdapter;
                OnCardEventListener onCardEventListener4 = this.editor;
                // The Crop page gets the raw image path, which may be null, rather than the
                // empty-string fallback kept in EditState.text.
                String stickerPath = this.sticker.getStickerImage();
                StickerCropFragment stickerCropFragment = new StickerCropFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("sticker_path", stickerPath);
                stickerCropFragment.setArguments(bundle2);
                stickerCropFragment.listener = (CropListener) onCardEventListener4;
                pagerAdapter4.fragments.add(stickerCropFragment);
                pagerAdapter4.titles.add("Crop");

                StickerPagerAdapter pagerAdapter5 = this.pagerAdapter;
                OnCardEventListener onCardEventListener5 = this.editor;
                BackgroundColorFragment backgroundColorFragment = new BackgroundColorFragment();
                backgroundColorFragment.listener = (CropListener) onCardEventListener5;
                pagerAdapter5.fragments.add(backgroundColorFragment);
                pagerAdapter5.titles.add("Color");

                StickerPagerAdapter pagerAdapter6 = this.pagerAdapter;
                OnCardEventListener onCardEventListener6 = this.editor;
                // Opacity defaults to 100 when missing, the same as in onClick.
                int i = this.sticker.getOpacity() == null ? 100 : this.sticker.getOpacity().intValue();
                OpacityFragment opacityFragment = new OpacityFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("opacity", i);
                opacityFragment.setArguments(bundle3);
                opacityFragment.listener = (CropListener) onCardEventListener6;
                pagerAdapter6.fragments.add(opacityFragment);
                pagerAdapter6.titles.add("Opacity");
                // The adapter is set only after all six pages are added, and the tabs are linked
                // afterwards, so the tab strip is built from the full list of titles.
                this.viewPager.setAdapter(pagerAdapter);
                this.tabLayout.setupWithViewPager(this.viewPager);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in layoutTextFragment in the activity's fragment manager and adds the
     * step to the back stack, both under the fragment's class name. That tag is how
     * applyStickerSettings and onStickerColorChanged find the fragment again. Nothing happens when
     * the activity is not alive. commit is asynchronous, so the fragment can only be found by tag
     * after the transaction has run.
     */
    public final void showFragment(Fragment fragment) {
        fragment.getClass().getName();
        if (ActivityUtils2.isAlive(getActivity())) {
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            beginTransaction.addToBackStack(fragment.getClass().getName());
            beginTransaction.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());


            beginTransaction.commit();
        }
    }

    /**
     * When the flag differs from colorChange, this schedules a tab rebuild on the UI thread if the
     * activity is alive, then stores the new value. Only in landscape does it also show the edit
     * and colour buttons and, for a false flag, refresh an open colour tool found by its
     * class-name tag.
     */
    public void onStickerColorChanged(boolean bit) {
        if (this.colorChange != bit) {
            if (ActivityUtils2.isAlive(this.activity)) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StickerMainFragment.this.setupTabs();
                    }
                });
            }
            this.colorChange = bit;
        }
        if (getResources().getConfiguration().orientation != 1) {
            if (ActivityUtils2.isAlive(getActivity())) {
                if (!(this.editStickerButton == null || this.landColorButton == null)) {
                    this.editStickerButton.setVisibility(View.VISIBLE);
                    this.landColorButton.setVisibility(View.VISIBLE);
                }
            }
            if (ActivityUtils2.isAlive(getActivity())) {

                FragmentManager fragmentManagerActivity = getActivity().getSupportFragmentManager();
                if (!bit) {
                    BackgroundColorFragment backgroundColorFragment = (BackgroundColorFragment) fragmentManagerActivity.findFragmentByTag(BackgroundColorFragment.class.getName());
                    if (backgroundColorFragment != null) {
                        backgroundColorFragment.refreshAdapter();
                    }
                }
            }
        }
    }

    /**
     * A page adapter backed by two parallel lists, fragments and titles, that also keeps the
     * primary page in currentFragment.
     */
    public class StickerPagerAdapter extends FragmentStatePagerAdapter {
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public StickerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Drops currentFragment when the primary page itself is torn down.
            if (this.currentFragment == obj) {
                this.currentFragment = null;
            }
            super.destroyItem(viewGroup, i, obj);
        }

        @Override
        public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
            super.setPrimaryItem(viewGroup, i, obj);
            // Records the visible page, which applyStickerSettings reads as currentFragment.
            this.currentFragment = (Fragment) obj;
        }

        /**
         * Clears the tabs and both lists, then detaches and reattaches this fragment's adapter so
         * the pager drops its old pages and sees a count of zero. It requires tabLayout and
         * viewPager to be non-null.
         */
        public void reset() {
            StickerMainFragment.this.tabLayout.removeAllTabs();
            StickerMainFragment.this.viewPager.removeAllViews();
            this.fragments.clear();
            this.titles.clear();
            StickerMainFragment.this.viewPager.setAdapter(null);
            StickerMainFragment.this.viewPager.setAdapter(StickerMainFragment.this.pagerAdapter);
        }
    }
}
