package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.spotbroslib.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The logged-in user opens the chat with another user (the intent the chats list starts it with)
 * and types a message: the send button sends it through the view model's use case, repository
 * and comms client to the stand-in server, which hands it to the other user, and shows it in the
 * chat's list with the mark of a message sent. A blank message is not sent. A typed link shows
 * the page's preview (the server reads the page), which goes with the message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatSendMessageTest {
    private LocationTestHost chat;
    private LocationTestHost.Peer bob;
    private ChatActivityV2 screen;
    private String bobCode;

    @Before
    public void openChat() throws Exception {
        chat = LocationTestHost.start();
        bobCode = chat.addUser("bob@example.org", "Bob");
        bob = chat.peer("bob@example.org", "secret-Bob");
        chat.signInApp("alice@example.org", "secret-a");
        screen = LocationTestHost.openChat(bobCode);
    }

    @After
    public void stop() {
        chat.stop();
    }

    @Test
    public void aSentMessageShowsInTheListWithItsStatus() throws Exception {
        type("hello bob");

        RecyclerView list = screen.findViewById(R.id.rvChatMessages);
        LocationTestHost.waitFor(() -> row(list, "hello bob") != null, "the message's row");
        ImageView status = row(list, "hello bob").findViewById(R.id.iconStatusMessage);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("the mark of a message sent", 0.5f, status.getAlpha(), 0f);
        // The row shows on screen above the message field, which is on screen too.
        View root = screen.getWindow().getDecorView(), field = screen.findViewById(R.id.txtMessage);
        Launcher.writePng(root, new File("target/screens/chat.png"));
        assertTrue(bottom(row(list, "hello bob")) <= top(field) && bottom(field) <= root.getHeight() && field.getHeight() > 0);
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        type("  \n ");

        long end = System.currentTimeMillis() + 2000;
        LocationTestHost.waitFor(() -> System.currentTimeMillis() > end, "a while");
        assertTrue("nothing sent", bob.messages.isEmpty());
    }

    @Test
    public void withEnterToSendOnTheKeyboardsSendKeySendsTheMessage() throws Exception {
        AppContainer.getInstance().userSettings().setChatEnterSend(true);
        try {
            screen = LocationTestHost.openChat(bobCode);
            EditText field = screen.findViewById(R.id.txtMessage);
            field.setText("sent with enter");
            field.onEditorAction(EditorInfo.IME_ACTION_SEND);

            LocationTestHost.waitFor(() -> !bob.messages.isEmpty(), "bob receives the message");
            assertEquals("sent with enter", bob.messages.poll().getData().getMessage().getText());
        } finally {
            AppContainer.getInstance().userSettings().setChatEnterSend(false);
        }
    }

    @Test
    public void theSearchArrowMovesToTheOtherMatch() throws Exception {
        type("apple one");
        type("apple two");
        RecyclerView list = screen.findViewById(R.id.rvChatMessages);
        LocationTestHost.waitFor(() -> row(list, "apple one") != null && row(list, "apple two") != null, "both rows");
        shadowOf(screen).clickMenuItem(R.id.searchMenu);
        ((EditText) screen.findViewById(R.id.etSearch)).setText("apple");
        TextView counter = screen.findViewById(R.id.txtResultSearch);
        LocationTestHost.waitFor(() -> "1 of 2".contentEquals(counter.getText()), "the two matches");

        assertTrue(screen.findViewById(R.id.arrorLeft).performClick());
        assertEquals("2 of 2", counter.getText().toString());
    }

    @Test
    public void theVideoCallMenuShowsItsChoices() throws Exception {
        shadowOf(screen).clickMenuItem(R.id.showVideoCallMenu);
        Dialog options = ShadowDialog.getLatestDialog();
        Launcher.writePng(options.getWindow().getDecorView(), new File("target/screens/video-call-options.png"));
        for (int choice : new int[] {R.id.joinMulticonference, R.id.createCallLink}) {
            ViewGroup row = options.findViewById(choice);
            assertTrue(row.getHeight() > 0 && ((TextView) row.getChildAt(1)).getText().length() > 0);
        }
    }

    @Test
    public void aTypedLinkShowsThePagesPreviewAndGoesWithIt() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/map.png", exchange -> {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        site.createContext("/trip", exchange -> {
            byte[] page = ("<html><head><title>Trip notes</title><meta property=\"og:description\" content=\"Ten days by train\">"
                    + "<meta property=\"og:image\" content=\"http://127.0.0.1:" + site.getAddress().getPort()
                    + "/map.png\"></head></html>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.createContext("/plain", exchange -> {
            byte[] page = "<html><head><title>Plain page</title></head></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        try {
            // A page with no image shows its title; a missing page (404) closes the panel.
            String base = "http://127.0.0.1:" + site.getAddress().getPort();
            ((EditText) screen.findViewById(R.id.txtMessage)).setText("see " + base + "/plain");
            TextView panel = screen.findViewById(R.id.titleLink);
            for (int i = 0; i < 200 && !panel.getText().toString().startsWith("Plain page"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertTrue(panel.getText().toString().startsWith("Plain page"));
            ((EditText) screen.findViewById(R.id.txtMessage)).setText("see " + base + "/gone");
            for (int i = 0; i < 200 && screen.findViewById(R.id.panelAreaLink).getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertTrue(screen.findViewById(R.id.panelAreaLink).getVisibility() != View.VISIBLE);
            String url = base + "/trip";
            ((EditText) screen.findViewById(R.id.txtMessage)).setText("see " + url);
            TextView preview = screen.findViewById(R.id.titleLink);
            // The request waits for typing to pause (a second).
            for (int i = 0; i < 200 && !preview.getText().toString().contains("Ten days by train"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals("Trip notes\nTen days by train", preview.getText().toString());
            // The title and the description under it both show.
            LocationTestHost.waitFor(() -> preview.getLayout() != null && preview.getLineCount() == 2 && preview.getHeight() >= preview.getLineHeight() * 2, "the preview laid out");
            Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/chat-link-preview.png"));
            assertTrue(screen.findViewById(R.id.imageViewSend).performClick());

            LocationTestHost.waitFor(() -> !bob.messages.isEmpty(), "bob receives the message");
            assertTrue(bob.messages.poll().getData().getMessage().getProperties().toString().contains("Trip notes"));
        } finally {
            site.stop(0);
        }
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && text.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.txtMessage)).setText(text);
        assertTrue(screen.findViewById(R.id.imageViewSend).performClick());
    }
}
