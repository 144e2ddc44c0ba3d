package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.WatchedMessagesTable;

public class WatchedMessageMapper {

    /**
     * Reads by position: 0 id, 1 message id, 2 watch status. The query must return the columns in
     * that order.
     */
    public WatchedMessagesTable fromCursor(final Cursor tbWatchedMessagesTableCursor)
    {
        int tbWatchedMessagesTableId = tbWatchedMessagesTableCursor.getInt(0);
        String tbWatchedMessagesTableMessageId = tbWatchedMessagesTableCursor.getString(1);
        int tbWatchedMessagesTableWatchStatus = tbWatchedMessagesTableCursor.getInt(2);

        return new WatchedMessagesTable(tbWatchedMessagesTableId,
                tbWatchedMessagesTableMessageId,
                tbWatchedMessagesTableWatchStatus);

    }

    /**
     * Includes "_id", so the stored row id is taken from the entity.
     */
    public ContentValues toContentValues(
            final WatchedMessagesTable tbWatchedMessagesTableEntity) {

        final ContentValues tbWatchedMessagesTableEntityValues = new ContentValues();
        tbWatchedMessagesTableEntityValues.put("_id",tbWatchedMessagesTableEntity.getIdAlias());
        tbWatchedMessagesTableEntityValues.put("tbWatchedMessagesTableMessageId",tbWatchedMessagesTableEntity.getMessageIdAlias());
        tbWatchedMessagesTableEntityValues.put("tbWatchedMessagesTableWatchStatus",tbWatchedMessagesTableEntity.getWatchStatusAlias());

        return tbWatchedMessagesTableEntityValues;
    }
}
