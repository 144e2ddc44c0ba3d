package com.renlenix.views;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlenix.base.ThemeUtils;
import com.renlenix.spotbroslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A navigation entry shows its active icon while selected, also after it was unselected.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationItemTest {

    @Test
    public void aSelectedItemShowsItsActiveIcon() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.icon, "@drawable/arrow_up")
                .addAttribute(R.attr.icon_active, "@drawable/arrow_down")
                .addAttribute(R.attr.selected, "true")
                .build();
        NavigationItem item = new NavigationItem(activity, attrs);
        ImageView icon = item.findViewById(R.id.icon);
        Drawable active = icon.getDrawable();
        assertNotNull("the selected item shows no icon", active);

        item.unselect().select();

        assertSame(active, icon.getDrawable());
        assertNotEquals(ThemeUtils.getBackgroundColor(activity), ((ColorDrawable) item.getBackground()).getColor());
    }
}
