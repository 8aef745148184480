/*
 * Opens BaseFragmentActivity with code 2, finds CustomRatioFragment in the host container, and
 * picks two sizes: the 512×512 button and row 7 of the size list. It checks which editor each pick
 * starts. It also checks that two drafts now exist and that the landscape intent's bundle holds a
 * 1536×768 card, orientation 0 and the id of a matching draft.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * J6, create your own size: BaseFragmentActivity code 2 shows CustomRatioFragment; a size button
 * and a row of the size list each save a blank card of that size as a draft and start the editor
 * of its orientation with the draft's id.
 * Pending (src/test/pending): CustomRatioFragment compiles once EditorActivity (EditorFragment) does.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRatioFragmentTest {

    @Test
    public void pickingASizeSavesABlankDraftAndOpensTheEditorOfItsOrientation() {
        Context context = ApplicationProvider.getApplicationContext();
        PreferencesManager.getInstance().init(context);
        // The ads manager is set up alongside the preferences before the screen opens.
        AdsManager.getInstance().init(context);
        Intent open = new Intent(context, BaseFragmentActivity.class);
        open.putExtra(BaseFragmentActivity.EXTRA_FRAGMENT, 2);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        CustomRatioFragment fragment = (CustomRatioFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.logodesigner.iconmaker.R.id.layoutFHostFragment);

        // A square size opens EditorActivity, the portrait editor.
        fragment.btn_custom_512_512.performClick();
        Intent portrait = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), portrait.getComponent().getClassName());

        // measure(0, 0) leaves both sizes unspecified, and the 1080×4000 layout is tall enough
        // that row 7 is bound and can be found.
        fragment.listAllCustomRatio.measure(0, 0);
        fragment.listAllCustomRatio.layout(0, 0, 1080, 4000);
        fragment.listAllCustomRatio.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent landscape = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandScapEditorActivity.class.getName(), landscape.getComponent().getClassName());

        ArrayList<JsonListObj> drafts = new DraftStore(context).getAllDrafts();
        // Each of the two picks saves one draft.
        assertEquals(2, drafts.size());
        Bundle bundle = landscape.getBundleExtra("bundle");
        JsonListObj card = (JsonListObj) bundle.getSerializable("json_obj");
        // A card 1536 wide and 768 high is wider than tall, which matches the landscape editor
        // started for row 7.
        assertEquals(1536f, card.getWidth(), 0f);
        assertEquals(768f, card.getHeight(), 0f);
        assertEquals(0, bundle.getInt("orientation"));
        int landscapeDraft = bundle.getInt("re_edit_id");
        // Exactly one saved draft carries both the re_edit_id passed to the editor and the 1536
        // width.
        assertEquals(1, drafts.stream().filter(d -> d.getReEdit_Id() == landscapeDraft && d.getWidth() == 1536f).count());
    }
}
