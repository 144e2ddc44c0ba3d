/*
 * Converts group spot rows to GroupSpotTableDefinitions and back. fromCursor reads seventeen
 * columns by position, 0 to 16, and passes them to the constructor in the same order. toValues
 * writes the same seventeen fields under named columns using the entity's GS-prefixed getters.
 * Only id, creation date and favorite flag are ints; the rest are strings.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.GroupSpotTableDefinitions;

public class GroupSpotMapper {
    public GroupSpotTableDefinitions fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        // Column 1 is read into a local named scope and column 10 into scope2; these fill the
        // second and eleventh constructor arguments.
        String scope = cursor.getString(1);
        String creatorSbCodeValue = cursor.getString(2);
        String name = cursor.getString(3);
        String descriptionValue = cursor.getString(4);
        String type = cursor.getString(5);
        // The creation date is read as a 32-bit int and is written back boxed as an Integer.
        int creationDateValue = cursor.getInt(6);
        int isFavorite = cursor.getInt(7);
        String profilePicMd5 = cursor.getString(8);
        String modeValue = cursor.getString(9);
        String scope2 = cursor.getString(10);
        // The ban and admin lists are each held in a single string column, 11 and 12, and are
        // passed through as text without splitting.
        String banSbCodeListValue = cursor.getString(11);
        String adminSbCodeListValue = cursor.getString(12);
        String access = cursor.getString(13);
        String searchableNormalizedName = cursor.getString(14);
        String searchableNormalizedDescription = cursor.getString(15);
        // The hash at 16 is the last column read, and toValues stores it back from getGSHash.
        String hash = cursor.getString(16);
        return new GroupSpotTableDefinitions(id, scope, creatorSbCodeValue, name, descriptionValue, type, creationDateValue, isFavorite, profilePicMd5, modeValue, scope2, banSbCodeListValue, adminSbCodeListValue, access, searchableNormalizedName, searchableNormalizedDescription, hash);
    }

    public ContentValues toValues(GroupSpotTableDefinitions entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbRenleNixGroupSpotTableGSSBCode", entity.getGSSBCode());
        values.put("tbRenleNixGroupSpotTableGSCreatorSBCode", entity.getGSCreatorSBCode());
        values.put("tbRenleNixGroupSpotTableGSName", entity.getGSName());
        values.put("tbRenleNixGroupSpotTableGSDesc", entity.getGSDesc());
        values.put("tbRenleNixGroupSpotTableGSType", entity.getGSType());
        values.put("tbRenleNixGroupSpotTableGSCreationDate", Integer.valueOf(entity.getGSCreationDate()));
        values.put("tbRenleNixGroupSpotTableGSIsFavorite", Integer.valueOf(entity.getGSIsFavorite()));
        values.put("tbSpotBrosGroupSpotTableGSProfilePicMD5", entity.getGSProfilePicMD5());
        values.put("tbRenleNixGroupSpotTableGSMode", entity.getGSMode());
        values.put("tbRenleNixGroupSpotTableGSScope", entity.getGSScope());
        values.put("tbRenleNixGroupSpotTableGSBanSBCodeList", entity.getGSBanSBCodeList());
        values.put("tbRenleNixGroupSpotTableGSAdminSBCodeList", entity.getGSAdminSBCodeList());
        values.put("tbRenleNixGroupSpotTableGSAccess", entity.getGSAccess());
        values.put("tbRenleNixGroupSpotTableGSSearchableNormalizedName", entity.getGSSearchableNormalizedName());
        values.put("tbRenleNixGroupSpotTableGSSearchableNormalizedDescription", entity.getGSSearchableNormalizedDescription());
        values.put("tbRenleNixGroupSpotTableGSHash", entity.getGSHash());
        return values;
    }
}
