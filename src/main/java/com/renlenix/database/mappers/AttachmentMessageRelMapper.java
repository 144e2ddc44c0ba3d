/*
 * Maps rows that link a message to an attachment row and back: the message is named by its string
 * id and the attachment by its integer row id, both read by position and written back under named
 * columns.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.AttachmentMsgRelTableDefinitions;

public class AttachmentMessageRelMapper {
    public AttachmentMsgRelTableDefinitions fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String messageId = cursor.getString(1);
        int attachmentRowId = cursor.getInt(2);
        return new AttachmentMsgRelTableDefinitions(id, messageId, attachmentRowId);
    }

    public ContentValues toValues(AttachmentMsgRelTableDefinitions entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbRenleNixAttachmentsMsgsRelTableMessageId", entity.getMessageId());
        // The attachment link is stored as a boxed int, unlike the string message id above.
        values.put("tbRenleNixAttachmentsMsgsRelTableAttachRowId", Integer.valueOf(entity.getAttachRowId()));
        return values;
    }
}
