/*
 * Walks on a 360 by 740 dp configuration from the launcher intent, through the splash and home, to
 * screens one to three touches away. On each screen every visible, clickable, enabled control
 * outside a scrolling container must have a size, lie inside the root, and be what a touch at its
 * centre reaches. Touches are real down and up events dispatched to the root view, so a covering
 * view stops them as it would on a device. Each built controller is recorded in the static opened
 * list and torn down after the test.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.logodesigner.iconmaker.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.ApiServer;
import testing.Wait;

/**
 * The screens on a phone of 360 by 740 dp, followed by touch from the launcher: on each screen every
 * shown control has a size, lies on the screen and is what a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {
    private static ApiServer server;
    /**
     * Kept in build order, so closeScreens can end later screens before the ones that opened them.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Closes the screens the walk opened, so their loads and timers end with this test. */
    @After
    public void closeScreens() {
        // Goes from the end so the newest screen is paused, stopped and destroyed first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void eachScreenWithinThreeTouchesOfTheStartCanBeTouched() {
        Context app = ApplicationProvider.getApplicationContext();
        // Starts from the package's launch intent, as the launcher would.
        Activity splash = start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Four seconds of looper time let a timed hand-off from the splash fire before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", homeIntent);
        NEWBusinessCardMainActivity home = (NEWBusinessCardMainActivity) start(homeIntent);
        // The same two-row wait as HomeScreenTest, failing after 20 s.
        Wait.until("home did not fill", 20000, Duration.ofMillis(100), () -> home.categoryList.getChildCount() == 2);
        assertControlsCanBeTouched(home);

        Activity settings = touch(home, home.findViewById(R.id.btnSetting));
        assertControlsCanBeTouched(settings);
        // Forgets earlier dialogs, so the latest dialog can only be one the rate button opened.
        ShadowDialog.reset();
        touch(settings, settings.findViewById(R.id.btnRateUs));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating);
        assertControlsCanBeTouched(rating.getWindow().getDecorView());
        // Dismissed so it can't cover settings' controls for the premium touch that follows.
        rating.dismiss();
        assertControlsCanBeTouched(touch(settings, settings.findViewById(R.id.btnPremium)));
        assertControlsCanBeTouched(touch(home, home.findViewById(R.id.btnMoreApp)));
        assertControlsCanBeTouched(touch(home, home.findViewById(R.id.btnCreateYourOwn)));

        // The first row's category name, reached through the laid-out child, not the adapter.
        View corporate = ((ViewGroup) home.categoryList.getChildAt(0)).findViewById(R.id.categoryName);
        BusinessCardMainActivity catalog = (BusinessCardMainActivity) touch(home, corporate);
        assertControlsCanBeTouched(catalog);
        // Only the started intent is checked here; the screen is not built.
        assertEquals(BaseFragmentActivity.class.getName(), open(catalog, catalog.myCollectionButton).getComponent().getClassName());

        RecyclerView templates = ((ViewGroup) home.categoryList.getChildAt(0)).findViewById(R.id.listAllImgByCat);
        EditActivity template = (EditActivity) touch(home, templates.getChildAt(0));
        // The edit button becomes enabled when the template has loaded, and only then are its
        // controls checked and touched.
        Wait.until("template did not load", 20000, Duration.ofMillis(100), () -> template.editButton.isEnabled());
        assertControlsCanBeTouched(template);
        assertControlsCanBeTouched(touch(template, template.editButton));
    }

    /** Touches the view at its middle as a finger does and returns the screen it opened, or the same one. */
    private static Activity touch(Activity activity, View view) {
        // A null intent means nothing was started, and the same activity is returned so its new
        // state can be checked.
        Intent intent = open(activity, view);
        return intent == null ? activity : start(intent);
    }

    /** Builds the screen the intent names and lets it load. */
    private static Activity start(Intent intent) {
        try {
            // Resolved from the intent's class name so any named screen can be built; a missing
            // class becomes a test failure.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = start(type, intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent open(Activity activity, View view) {
        // Before any event is sent, assertReached fails if the view has no size, lies off the
        // root, or is covered at its centre.
        View root = view.getRootView();
        assertReached(root, view);
        Rect place = visiblePlace(view);
        // Clears started intents so the one returned comes from this touch alone.
        shadowOf(activity).clearNextStartedActivities();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share the same time and point, a tap with no movement; each event is
            // recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, place.exactCenterX(), place.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // Three seconds of looper time let click debounces and interstitial delays pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so closeScreens ends this screen after the test.
        opened.add(controller);
        return controller.get();
    }

    private static void assertControlsCanBeTouched(Activity activity) {
        assertControlsCanBeTouched(activity.getWindow().getDecorView());
    }

    /** Each shown control outside a scrolling list: not 0 px, on the screen, and reached by a touch. */
    private static void assertControlsCanBeTouched(View root) {
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        // At least one control must be found, so a screen that shows nothing touchable doesn't
        // pass.
        assertTrue(controls.size() > 0);
        for (View control : controls) {
            assertReached(root, control);
        }
    }

    private static void collect(View view, List<View> controls) {
        // Invisible views and scrolling containers end the walk, with their whole subtree, whose
        // children can be scrolled out of the window.
        if (view.getVisibility() != View.VISIBLE || scrolls(view)) {
            return;
        }
        // A control is collected and its children are still walked, so nested clickable views are
        // checked too.
        if (view.isClickable() && view.isEnabled()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    private static boolean scrolls(View view) {
        return view instanceof RecyclerView || view instanceof ViewPager || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView || view instanceof TabLayout;
    }

    private static void assertReached(View root, View control) {
        String name = describe(control);
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        Rect place = visiblePlace(control);
        // The visible rectangle must be non-empty and lie inside the root's width and height.
        assertTrue(name + " is off the screen: " + place, place.left >= 0 && place.top >= 0
                && place.right <= root.getWidth() && place.bottom <= root.getHeight() && !place.isEmpty());
        // The touch point is the centre of the visible part, not of the whole view.
        View reached = target(root, place.exactCenterX(), place.exactCenterY());
        // Climbs from the reached view through its parents; the control counts as reached when it
        // or any of its descendants takes the touch.
        for (View v = reached; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return;
            }
        }
        throw new AssertionError(name + " is covered by " + (reached == null ? "nothing that takes touches" : describe(reached)));
    }

    private static Rect visiblePlace(View view) {
        Rect place = new Rect();
        view.getGlobalVisibleRect(place);
        return place;
    }

    /** The view a touch at (x, y) goes to: the topmost shown child under it that takes touches. */
    private static View target(View view, float x, float y) {
        Rect place = visiblePlace(view);
        // A hidden view, or one whose visible rectangle doesn't hold the point, takes nothing, and
        // neither does any of its children.
        if (view.getVisibility() != View.VISIBLE || !place.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // List.sort is stable, so children with equal z keep their child order; scanning from
            // the end then tries the topmost child first.
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = target(children.get(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached only when no child under the point takes touches; the view itself takes it only
        // if it is clickable or long-clickable.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String describe(View view) {
        // Ids of 0 or below have no resource entry name, so they are shown as "(no id)".
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "(no id)";
        return view.getClass().getSimpleName() + " " + id + " on " + view.getContext().getClass().getSimpleName();
    }
}
