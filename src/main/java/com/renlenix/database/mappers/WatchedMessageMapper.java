/*
 * Maps the three-column watched-messages table (id, message id, watch status) to
 * WatchedMessagesTableDefinition and back.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.WatchedMessagesTableDefinition;

public class WatchedMessageMapper {

    /**
     * Reads the current row by position: 0 is the id, 1 is the message id as a string, and 2 is
     * the watch status as an int.
     */
    public WatchedMessagesTableDefinition fromCursor(final Cursor tbWatchedMessagesTableCursor)
    {
        int tbWatchedMessagesTableId = tbWatchedMessagesTableCursor.getInt(0);
        String tbWatchedMessagesTableMessageId = tbWatchedMessagesTableCursor.getString(1);
        int tbWatchedMessagesTableWatchStatus = tbWatchedMessagesTableCursor.getInt(2);

        return new WatchedMessagesTableDefinition(tbWatchedMessagesTableId,
                tbWatchedMessagesTableMessageId,
                tbWatchedMessagesTableWatchStatus);

    }

    /**
     * Writes the same three fields by column name, including "_id", so the values carry the
     * entity's id.
     */
    public ContentValues toContentValues(
            final WatchedMessagesTableDefinition tbWatchedMessagesTableEntity) {

        final ContentValues tbWatchedMessagesTableEntityValues = new ContentValues();
        tbWatchedMessagesTableEntityValues.put("_id",tbWatchedMessagesTableEntity.getId());
        tbWatchedMessagesTableEntityValues.put("tbWatchedMessagesTableMessageId",tbWatchedMessagesTableEntity.getMessageId());
        tbWatchedMessagesTableEntityValues.put("tbWatchedMessagesTableWatchStatus",tbWatchedMessagesTableEntity.getWatchStatus());

        return tbWatchedMessagesTableEntityValues;
    }
}
