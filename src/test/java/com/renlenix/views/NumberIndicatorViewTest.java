package com.renlenix.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The count badge: a new count on a shown badge is drawn again.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberIndicatorViewTest {

    @Test
    public void aNewCountOnAShownBadgeIsRedrawn() {
        NumberIndicatorView badge = new NumberIndicatorView(RuntimeEnvironment.getApplication());
        badge.setNumber(3);
        badge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        badge.layout(0, 0, badge.getMeasuredWidth(), badge.getMeasuredHeight());
        badge.draw(new Canvas(Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(badge.isDirty());

        badge.setNumber(5);

        assertTrue("the badge with the new count is not redrawn", badge.isDirty());
    }
}
