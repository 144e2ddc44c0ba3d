/*
 * Maps newsfeed item rows to NewsfeedItemsTableDefinition objects and back. The columns are id,
 * key, type, timestamp, payload and notified flag at positions 0 to 5, written back under named
 * columns. The four int fields are boxed with Integer.valueOf when written, and key and payload go
 * in as strings.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.NewsfeedItemsTableDefinition;

public class NewsfeedItemMapper {
    public NewsfeedItemsTableDefinition fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String keyValue = cursor.getString(1);
        int typeValue = cursor.getInt(2);
        // The timestamp is read with getInt, so it is held as a 32-bit int, not a long.
        int timestamp = cursor.getInt(3);
        String payloadValue = cursor.getString(4);
        int notifiedValue = cursor.getInt(5);
        return new NewsfeedItemsTableDefinition(id, keyValue, typeValue, timestamp, payloadValue, notifiedValue);
    }

    public ContentValues toValues(NewsfeedItemsTableDefinition entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbRenleNixNewsfeedItemsTableKey", entity.getKey());
        values.put("tbRenleNixNewsfeedItemsTableType", Integer.valueOf(entity.getType()));
        values.put("tbRenleNixNewsfeedItemsTableTimestamp", Integer.valueOf(entity.getTimestamp()));
        values.put("tbRenleNixNewsfeedItemsTablePayload", entity.getPayload());
        values.put("tbRenleNixNewsfeedItemsTableNotified", Integer.valueOf(entity.getNotified()));
        return values;
    }
}
