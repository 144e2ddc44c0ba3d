/*
 * Maps D3 message rows, an id, a country code and a message text at positions 0 to 2, to D3Message
 * objects and back to named columns; only the id is boxed as an Integer.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.D3Message;

public class D3MessageMapper {
    public D3Message fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String countryCode = cursor.getString(1);
        String message = cursor.getString(2);
        return new D3Message(id, countryCode, message);
    }

    public ContentValues toValues(D3Message entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbSpotBrosD3MessagesTableCountryCode", entity.getCountryCode());
        values.put("tbSpotBrosD3MessagesTableMessage", entity.getMessage());
        return values;
    }
}
