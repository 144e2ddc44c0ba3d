package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import com.renlenix.Launcher;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens a user reaches by touch from the program's start on a phone of 360 by 740 dp: each
 * control and text they show has a size, lies on the screen (or in a list or page that scrolls)
 * and takes the touch at its centre. Each screen is written to target/screens/walk-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theScreensWithinThreeTouchesOfTheStartFitThePhone() throws Exception {
        host = LocationTestHost.start();
        String me = host.server.addAccount(LocationTestHost.EMAIL, LocationTestHost.hash(LocationTestHost.EMAIL, LocationTestHost.PASSWORD), "Alice", "A");
        host.signInOther("bob@example.org", "pw-b", new Object());
        host.last.sendMessageWithMentions(me, "hello", HashUtils.generateToken(), System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        host.connectService();
        Activity login = Launcher.launch();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(LocationTestHost.EMAIL + ":server=" + host.server.host() + ":"
                + host.server.tcpPort() + ";web=http://" + host.server.host() + ":" + host.server.httpPort() + ";api=2");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(LocationTestHost.PASSWORD);
        fits("login", login.getWindow().getDecorView());
        MainActivityV2 main = (MainActivityV2) opened(login, login.findViewById(R.id.startSessionButton));
        RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
        host.await(() -> chats.getChildCount() > 0, "Bob's chat in the list");
        fits("chats", main.getWindow().getDecorView());

        fits("search", opened(main, main.findViewById(R.id.searchEmptyContact)).getWindow().getDecorView());
        fits("contacts", opened(main, main.findViewById(R.id.fabChatFragment)).getWindow().getDecorView());
        dialog("chat-options", () -> tap(chats.getChildAt(0).findViewById(R.id.chat_picture)));
        dialog("chat-menu", () -> longPress(chats.getChildAt(0)));
        Activity chat = opened(main, chats.getChildAt(0));
        fits("chat", chat.getWindow().getDecorView());
        dialog("chat-attach", () -> tap(chat.findViewById(R.id.imageViewAttachment)));
        chat.finish();

        tap(main.findViewById(R.id.tab_drive));
        fits("drive", main.getWindow().getDecorView());
        tap(main.findViewById(R.id.tab_settings));
        fits("settings", main.getWindow().getDecorView());
        NestedScrollView page = main.findViewById(R.id.scroolView);
        for (int row : new int[] {R.id.sectionEditAccount, R.id.sectionPasswordAccount, R.id.sectionPhone, R.id.sectionNotificationAccount,
                R.id.sectionAppInterfaceAccount, R.id.sectionBiometricAccount, R.id.sectionOutOfTheOfficeReplyAccount,
                R.id.sectionTermsOfUseAccount, R.id.sectionContactUsAccount, R.id.sectionUserManual}) {
            View section = main.findViewById(row);
            page.scrollTo(0, Math.max(0, section.getTop() - 100));
            shadowOf(Looper.getMainLooper()).idle();
            Activity shown = opened(main, section);
            fits("settings-" + main.getResources().getResourceEntryName(row), shown.getWindow().getDecorView());
            shown.finish();
        }
    }

    /** Taps the view and returns the screen it starts, as the system starts it. */
    private Activity opened(Activity from, View control) throws Exception {
        while (shadowOf(from).getNextStartedActivity() != null) { }
        tap(control);
        host.await(() -> shadowOf(from).peekNextStartedActivity() != null, "a screen started by " + name(control));
        Intent next = shadowOf(from).getNextStartedActivity();
        return host.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the touch and checks the dialog it shows. */
    private void dialog(String name, Touch touch) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        touch.run();
        host.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), "a dialog");
        Dialog shown = ShadowDialog.getLatestDialog();
        fits(name, shown.getWindow().getDecorView());
        shown.dismiss();
    }

    private interface Touch {
        void run() throws Exception;
    }

    /** A finger down and up at the view's centre, through its window as the system delivers it. */
    private static void tap(View control) {
        touch(control, 0);
    }

    private static void longPress(View control) {
        touch(control, 800);
    }

    private static void touch(View control, long hold) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a user's pause between touches
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        View root = control.getRootView();
        View taker = taker(root, (int) x, (int) y);
        assertTrue(name(control) + " takes a touch at its centre, not " + name(taker), taker == control || within(control, taker));
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that a touch at (x, y) reaches first: the topmost clickable one there. */
    private static View taker(View view, int x, int y) {
        Rect box = box(view);
        if (view.getVisibility() != View.VISIBLE || !box.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = taker(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /**
     * Checks the screen: each shown control, text and picture has a size and lies on the screen
     * unless a list or page that scrolls holds it; writes its picture.
     */
    private static void fits(String name, View window) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.writePng(window, new File("target/screens/walk-" + name + ".png"));
        check(name, window, new Rect(0, 0, window.getWidth(), window.getHeight()));
    }

    private static void check(String screen, View view, Rect window) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean shows = view.isClickable() && view.getId() > 0x7f000000
                || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (shows) {
            assertTrue(screen + ": " + name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(screen + ": " + name(view) + " at " + box(view).toShortString() + " is off the screen",
                    window.contains(box(view)) || scrolls(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(screen, ((ViewGroup) view).getChildAt(i), window);
        }
    }

    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof NestedScrollView || p instanceof android.widget.ScrollView
                    || p instanceof android.widget.AbsListView || p instanceof android.widget.HorizontalScrollView) return true;
        }
        return false;
    }

    private static boolean within(View outer, View inner) {
        for (Object p = inner == null ? null : inner.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        String id = view.getId() > 0x7f000000 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + id;
    }
}
