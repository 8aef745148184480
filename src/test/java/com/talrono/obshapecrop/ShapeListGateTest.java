/*
 * Opens the shape list, finds a shape the server marks locked (isFree 0), checks its row shows the
 * pro tag and taps it twice: unpaid, the host counts one purchase screen and nothing is started;
 * with isPremium set, the count stays at one and ObCShapeMainActivity is started for a result.
 */
package com.talrono.obshapecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

/**
 * J16: a shape the server marks locked carries the pro tag and opens the purchase screen, not the
 * shape screen, until the premium flag is set.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeListGateTest extends ShapeCropTestBase {

    @Test
    public void lockedShapeOpensPurchaseScreenUntilPremium() throws Exception {
        ObCShapeListActivity list = openShapeList();
        // Keeps the last index with isFree 0; -1 remains if there is none, which the assertion
        // rejects.
        int locked = -1;
        for (int i = 0; i < list.items.size(); i++) {
            if (list.items.get(i).getIsFree() == 0) locked = i;
        }
        assertTrue(locked >= 0);
        // The row's view holder exists because openShapeList laid the list out.
        View lockedRow = list.shapeList.findViewHolderForAdapterPosition(locked).itemView;
        assertEquals(View.VISIBLE, lockedRow.findViewById(com.logodesigner.iconmaker.R.id.proTag).getVisibility());

        clickShape(list, locked);
        assertEquals(1, host.purchaseScreens);
        // The locked tap started no activity.
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        // Set on the singleton the list reads, without reopening the list.
        AppConfig.getInstance().isPremium = true;
        clickShape(list, locked);
        assertEquals(1, host.purchaseScreens);
        assertEquals("com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity",
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
