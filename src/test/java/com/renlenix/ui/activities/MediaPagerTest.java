package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viewer.data.MediaInfoData;

/** The media pager, opened as the chat opens it, shows the picked picture and pages through the others. */
@RunWith(RobolectricTestRunner.class)
public class MediaPagerTest {

    @Test
    public void thePickedPictureIsShownAndSwipingShowsTheNext() {
        ArrayList<MediaInfoData> media = new ArrayList<>();
        media.add(new MediaInfoData("a1", 1, "http://127.0.0.1/a1.jpg", "beach.jpg", false));
        media.add(new MediaInfoData("a2", 1, "http://127.0.0.1/a2.jpg", "dunes.jpg", false));
        // As ChatActivityV2.openMediaPager builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPagerActivity.class);
        intent.putExtra("RESTRICTED_FILE_ACCESS", false);
        intent.putExtra("INTENT_MEDIA_INFO_DATA", media);
        intent.putExtra("INTENT_POS_INIT", 1);

        MediaPagerActivity screen = Robolectric.buildActivity(MediaPagerActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("dunes.jpg", screen.getSupportActionBar().getTitle());

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("beach.jpg", screen.getSupportActionBar().getTitle());
        assertEquals(screen.getString(R.string.number_of_images, 1, 2), screen.getSupportActionBar().getSubtitle());
    }
}
