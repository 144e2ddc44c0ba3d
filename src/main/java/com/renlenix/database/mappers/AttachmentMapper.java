/*
 * Maps attachment rows to AttachmentTableDefinitions and back. Reads go by column position and
 * writes go by column name, so the query that feeds fromCursor must return its columns in the
 * order of the indexes used here.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.AttachmentTableDefinitions;

public class AttachmentMapper {
    public AttachmentTableDefinitions fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        // The path is read from index 2 and the MD5 from index 1, so these reads are not in index
        // order; the constructor takes the path before the MD5.
        String filePath = cursor.getString(2);
        String fileMd5 = cursor.getString(1);
        int sendStatus = cursor.getInt(3);
        int fileType = cursor.getInt(4);
        return new AttachmentTableDefinitions(id, filePath, fileMd5, sendStatus, fileType);
    }

    public ContentValues toValues(AttachmentTableDefinitions entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbSpotBrosAttachmentsTableFileMd5", entity.getFileMd5());
        values.put("tbRenleNixAttachmentsTableFilePath", entity.getFilePath());
        values.put("tbRenleNixAttachmentsTableSendStatus", Integer.valueOf(entity.getSendStatus()));
        values.put("tbRenleNixAttachmentsTableFileType", Integer.valueOf(entity.getFileType()));
        return values;
    }
}
