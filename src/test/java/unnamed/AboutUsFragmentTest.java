/*
 * Opens BaseFragmentActivity with fragment code 5 and checks that AboutUsFragment shows the
 * version line built from the manifest's versionCode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ui.activity.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void codeFiveShowsTheInstalledVersion() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 5);
        // setup() drives the activity through its start-up, so the fragment has bound its views
        // before it is read.
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        AboutUsFragment fragment = (AboutUsFragment) activity.currentFragment;

        // The manifest's versionCode.
        assertEquals("Version: 1", fragment.verCode.getText().toString());
    }
}
