/*
 * Starts ObFontBaseFragmentActivity once per guide code passed in EXTRA_FRAGMENT_SIGNUP and checks
 * which fragment lands in the host container. Codes run from 1 to the length of pages, which holds
 * the expected class for each code in order, so code 3, for example, must show
 * DownloadFontFragment.
 */
package com.talrono.obfontpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseGboardFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSamsungFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSwiftFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontTutorialVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DownloadFontFragment;
import unnamed.GetFontFragment;
import unnamed.HowToUseMainFragment;

/**
 * J26, the font guide: each code of ObFontBaseFragmentActivity opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FontGuideTest {

    @Test
    public void eachGuideCodeOpensItsPage() {
        Class<?>[] pages = {ObFontTutorialVideoFragment.class, HowToUseMainFragment.class, DownloadFontFragment.class,
                GetFontFragment.class, ObFontHowToUseGboardFragment.class, ObFontHowToUseSamsungFragment.class,
                ObFontHowToUseSwiftFragment.class};
        // Each code gets a newly built activity, so nothing carries over between iterations.
        for (int code = 1; code <= pages.length; code++) {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", code);
            ObFontBaseFragmentActivity guide = Robolectric.buildActivity(ObFontBaseFragmentActivity.class, intent).setup().get();
            // Idling the main looper lets a fragment transaction posted during setup commit before
            // the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = guide.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
            assertNotNull("code " + code, page);
            assertEquals(pages[code - 1], page.getClass());
            // A non-null view shows the page was inflated, not only added.
            assertNotNull("code " + code, page.getView());
        }
    }
}
