/*
 * Maps D3 target rows, an integer id at position 0 and a phone key at position 1, to D3Target
 * objects and back to named ContentValues columns.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.D3Target;

public class D3TargetMapper {
    public D3Target fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String phoneKey = cursor.getString(1);
        return new D3Target(id, phoneKey);
    }

    public ContentValues toValues(D3Target entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbSpotBrosD3TargetsTablePhoneKey", entity.getPhoneKey());
        return values;
    }
}
