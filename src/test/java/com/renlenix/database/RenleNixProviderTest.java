package com.renlenix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;

import app.chat.message.ConversationMessage;

import com.renlenix.database.mappers.ConversationMessageMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenleNixProviderTest {

    private static ConversationMessage message(String chat, String uniqueId, String text, long date, String own) {
        ConversationMessage message = new ConversationMessage();
        message.setRecordId(null);
        message.setChatId(1);
        message.setChatSbCode(chat);
        message.setUniqueId(uniqueId);
        message.setMessage(text);
        message.setCreatedDate(date);
        message.setOwnMessage(own);
        return message;
    }

    @Test
    public void conversationStoredThroughProviderReadsBack() {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ConversationMessageMapper mapper = new ConversationMessageMapper();

        ContentValues chat = new ContentValues();
        chat.put(RenleNixContract.Conversations.sbCodeColumn, "C:bob");
        chat.put(RenleNixContract.Conversations.previewTextColumn, "see you");
        chat.put(RenleNixContract.Conversations.lastMsgDateColumn, 2000L);
        assertNotNull(resolver.insert(RenleNixContract.Conversations.baseUri, chat));
        assertNotNull(resolver.insert(RenleNixContract.ConversationMsgs.baseUri,
                mapper.toValues(message("C:bob", "m1", "hello bob", 1000L, "1"))));
        assertNotNull(resolver.insert(RenleNixContract.ConversationMsgs.baseUri,
                mapper.toValues(message("C:bob", "m2", "see you", 2000L, "0"))));

        List<ConversationMessage> read = new ArrayList<>();
        try (Cursor cursor = resolver.query(RenleNixContract.ConversationMsgs.baseUri,
                RenleNixContract.ConversationMsgs.projection,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ?", new String[] {"C:bob"},
                RenleNixContract.ConversationMsgs.createdDateColumn + " ASC")) {
            while (cursor.moveToNext()) {
                read.add(mapper.fromCursorFull(cursor));
            }
        }
        assertEquals(2, read.size());
        assertEquals("hello bob", read.get(0).getMessage());
        assertEquals("m1", read.get(0).getUniqueId());
        assertEquals("1", read.get(0).getOwnMessage());
        assertEquals(Long.valueOf(2000L), read.get(1).getCreatedDate());
        assertEquals("C:bob", read.get(1).getChatSbCode());

        try (Cursor cursor = resolver.query(RenleNixContract.Conversations.baseUri,
                new String[] {RenleNixContract.Conversations.previewTextColumn},
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[] {"C:bob"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("see you", cursor.getString(0));
        }
    }

    @Test
    public void messagesWithContactsCursorHearsNewMessage() {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final boolean[] changed = {false};
        try (Cursor cursor = resolver.query(RenleNixContract.ConversationMsgs.andContactsUri, null, null, null, null)) {
            cursor.registerContentObserver(new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    changed[0] = true;
                }
            });
            assertNotNull(resolver.insert(RenleNixContract.ConversationMsgs.baseUri,
                    new ConversationMessageMapper().toValues(message("C:bob", "m1", "hello bob", 1000L, "0"))));
        }
        assertTrue(changed[0]);
    }
}
