/*
 * Opens BaseFragmentActivity with screen code 6, which shows QuoteListFragment, then checks that
 * its list holds 8 quotes and that tapping the second one finishes the activity with RESULT_OK and
 * that quote's text in EXTRA_SELECTED_QUOTE. The list is measured and laid out at 1080 x 1920
 * before the tap, so that findViewHolderForAdapterPosition has a holder for position 1 to return;
 * with no layout it would return null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ui.activity.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteListFragmentTest {

    @Test
    public void listsTheBundledQuotesAndATapReturnsTheQuote() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 6);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        RecyclerView list = ((QuoteListFragment) activity.currentFragment).listQuote;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(8, list.getAdapter().getItemCount());
        // Position 1 is the second quote; the expected result text below is that entry.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Your vision, our craft.",
                shadowOf(activity).getResultIntent().getStringExtra(QuoteListFragment.EXTRA_SELECTED_QUOTE));
    }
}
