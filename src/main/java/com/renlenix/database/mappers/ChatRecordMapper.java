/*
 * Builds a ChatEntity from one chat row through a single static method, so no mapper instance is
 * needed. Column indexes are chained rather than written as literals, each one the previous plus
 * one, which gives a fixed layout from id at 0 to description at 16. There is no reverse mapping
 * to ContentValues here.
 */
package com.renlenix.database.mappers;

import android.database.Cursor;

import app.chat.message.ChatEntity;

public class ChatRecordMapper {
    public static ChatEntity fromCursor(Cursor cursor) {
        String description;
        // The index chain resolves to: title 1, type 2, created 3, updated 4, public flag 5,
        // unread 6, message count 7, latest 8, sender name 9, last time 10, pinned flag 11, pinned
        // at 12, sort order 13, pinned order 14, status 15 and description 16.
        int field = 0 + 1;
        int inField = cursor.getInt(0);
        int inField2 = field + 1;
        String titleValue = cursor.getString(field);
        int createdAtColumn = inField2 + 1;
        int typeVal = cursor.getInt(inField2);
        int updatedAtColumn = createdAtColumn + 1;
        long createdAt = cursor.getLong(createdAtColumn);
        int isPublicColumn = updatedAtColumn + 1;
        long updatedAt = cursor.getLong(updatedAtColumn);
        int unreadColumn = isPublicColumn + 1;
        int isPublic = cursor.getInt(isPublicColumn);
        int msgColumn = unreadColumn + 1;
        int unreadVal = cursor.getInt(unreadColumn);
        int latestColumn = msgColumn + 1;
        int msgVal = cursor.getInt(msgColumn);
        int senderNameColumn = latestColumn + 1;
        String latestVal = cursor.getString(latestColumn);
        int lastTimeColumn = senderNameColumn + 1;
        String senderNameVal = cursor.getString(senderNameColumn);
        int isPinnedColumn = lastTimeColumn + 1;
        long lastTime = cursor.getLong(lastTimeColumn);
        int pinnedAtColumn = isPinnedColumn + 1;
        int isPinned = cursor.getInt(isPinnedColumn);
        int sortOrderColumn = pinnedAtColumn + 1;
        long pinnedAt = cursor.getLong(pinnedAtColumn);
        int pinnedOrderColumn = sortOrderColumn + 1;
        long sortOrder = cursor.getLong(sortOrderColumn);
        int statusColumn = pinnedOrderColumn + 1;
        int pinnedOrder = cursor.getInt(pinnedOrderColumn);
        int descriptionColumn = statusColumn + 1;
        int status = cursor.getInt(statusColumn);
        String desc = cursor.getString(descriptionColumn);
        // A null description column becomes an empty string, so the entity is never built with a
        // null description.
        if (desc == null) {
            description = "";
        } else {
            description = desc;
        }
        // The eleventh constructor argument is the constant 0 rather than a column value, and
        // pinned order is boxed as an Integer.
        return new ChatEntity(inField, titleValue, typeVal, createdAt, updatedAt, isPublic, unreadVal, msgVal, latestVal, senderNameVal, 0, lastTime, isPinned, pinnedAt, sortOrder, Integer.valueOf(pinnedOrder), status, description);
    }

}
