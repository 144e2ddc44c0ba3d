package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.base.AppContainer;
import com.renlenix.database.AppSettings;
import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat background from the app-interface settings page: the page opens the background screen,
 * a predefined background picked there is saved, and an opened chat shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatBackgroundTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
        // Robolectric's native BitmapFactory.decodeFile leaves an empty file at each path it was given.
        new File("6").delete();
        new File("#3").delete();
    }

    @Test
    public void aPredefinedBackgroundPickedInSettingsShowsInTheChat() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        String bob = host.server.addAccountWithPassword("bob@example.org", "pw-b", "Bob", "B");
        // Bob among the contacts, as the agenda sync stores them: the chat with him is one of the account's.
        AppContainer.getInstance().getDatabase().saveContact(bob, "Bob", "B", "M", null, "0", 1, "", "", true,
                null, null, null, null, null, "", "", "HUMAN");
        host.await(() -> AppSettings.getCompanyPolicy() != null, "the company policy");

        ViewFragmentSettingsActivity page = SettingsPagesTest.openFromTab(R.id.sectionAppInterfaceAccount, ViewFragmentSettingsActivity.class);
        page.findViewById(R.id.sectionChangeChatBackground).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("the background screen starts", next);
        ChangeBackgroundActivity picker = host.open(ChangeBackgroundActivity.class, next);
        com.renlenix.Launcher.writePng(picker.getWindow().getDecorView(), new File("target/screens/change-background.png"));
        for (int choice : new int[] {R.id.selectFromGalleryBtnText, R.id.selectPredefinedBtnText}) {
            android.widget.TextView label = picker.findViewById(choice);
            assertTrue(label.getText().length() > 0 && label.getHeight() >= label.getLineHeight());
        }

        picker.findViewById(R.id.selectPredefinedBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        // The first row is the "business" background, saved as "#3".
        list.getChildAt(0).performClick();
        int business = BitmapFactory.decodeResource(picker.getResources(), R.drawable.sb_business_background).getPixel(0, 0);
        host.await(() -> shows(picker.findViewById(R.id.background), business), "the preview");
        picker.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("#3", AppContainer.getInstance().getSettings().getChatBackgroundPath());

        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class).putExtra("sbcode", bob);
        ImageView background = host.open(ChatActivityV2.class, chat).findViewById(R.id.background);
        host.await(() -> shows(background, business), "the chat's background");
    }

    @Test
    public void thePredefinedBackgroundsStayOpenAtATurn() {
        org.robolectric.android.controller.ActivityController<ChangeBackgroundActivity> picker =
                org.robolectric.Robolectric.buildActivity(ChangeBackgroundActivity.class).setup();
        picker.get().findViewById(R.id.selectPredefinedBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && list.getChildCount() > 0);
    }

    private static boolean shows(ImageView view, int color) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == color;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
