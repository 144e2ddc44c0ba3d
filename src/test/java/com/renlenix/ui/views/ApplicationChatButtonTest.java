package com.renlenix.ui.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renlenix.spotbroslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat button's badge: a new count on a shown badge is drawn again.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationChatButtonTest {

    @Test
    public void aNewCountOnAShownBadgeIsRedrawn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        ApplicationChatButton button = new ApplicationChatButton(activity);
        button.setIndicatorNumber(3);
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
        button.draw(new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888)));
        View badge = button.findViewById(R.id.indicatorView);
        assertFalse(badge.isDirty());

        button.setIndicatorNumber(5);

        assertTrue("the badge with the new count is not redrawn", badge.isDirty());
    }
}
