/*
 * Maps profile picture rows to ProfilePicTableDefinitions and back. Seven columns at positions 0
 * to 6, including the image itself as a blob at 4, go to the constructor in order, and toValues
 * writes them under named columns.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.ProfilePicTableDefinitions;

public class ProfilePicMapper {
    public ProfilePicTableDefinitions fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String profilePicMD5 = cursor.getString(1);
        String sBCode = cursor.getString(2);
        int timeStamp = cursor.getInt(3);
        // The image is read as a byte array with getBlob, the only blob column among these
        // mappers.
        byte[] imageBytes = cursor.getBlob(4);
        // The contact flag and the type are read as ints here and written back through isContact
        // and getType.
        int isContactRaw = cursor.getInt(5);
        int typeRaw = cursor.getInt(6);
        return new ProfilePicTableDefinitions(id, profilePicMD5, sBCode, timeStamp, imageBytes, isContactRaw, typeRaw);
    }

    public ContentValues toValues(ProfilePicTableDefinitions entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbSpotBrosProfilePicsProfilePicMD5", entity.getProfilePicMD5());
        values.put("tbRenleNixProfilePicsSBCode", entity.getSBCode());
        values.put("tbRenleNixProfilePicsTimeStamp", Integer.valueOf(entity.getTimeStamp()));
        values.put("tbRenleNixProfilePicsImageData", entity.getImageData());
        values.put("tbRenleNixProfilePicsIsContact", Integer.valueOf(entity.isContact()));
        values.put("tbRenleNixProfilePicsType", Integer.valueOf(entity.getType()));
        return values;
    }
}
