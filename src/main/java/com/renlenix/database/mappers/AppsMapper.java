/*
 * Converts rows of the apps table to AppsTableDefinition objects and back: fromCursor reads id,
 * timestamp and JSON text at column positions 0 to 2, and toValues writes the same three fields
 * under their column names.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.AppsTableDefinition;

public class AppsMapper {
    public AppsTableDefinition fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        int timeStampValue = cursor.getInt(1);
        String jsonText = cursor.getString(2);
        return new AppsTableDefinition(id, timeStampValue, jsonText);
    }

    public ContentValues toValues(AppsTableDefinition entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbAppsTimeStamp", Integer.valueOf(entity.getTimeStamp()));
        values.put("tbAppsJSon", entity.getJson());
        return values;
    }
}
