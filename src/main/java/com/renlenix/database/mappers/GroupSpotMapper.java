package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.GroupSpotTableDefinition;

/**
 * Maps group rows, and fromCursor reads columns 0–16 by position. The keys in toValues are the
 * table's column names, so renaming a column means changing it here too.
 */
public class GroupSpotMapper {
    public GroupSpotTableDefinition fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String scope = cursor.getString(1);
        String creatorSbCodeValue = cursor.getString(2);
        String name = cursor.getString(3);
        String descriptionValue = cursor.getString(4);
        String type = cursor.getString(5);
        // Creation date is read and written as a 32-bit int, unlike the long dates the chat mapper
        // reads.
        int creationDateValue = cursor.getInt(6);
        // The favorite flag is stored as an int, not a boolean.
        int isFavorite = cursor.getInt(7);
        String profilePicMd5 = cursor.getString(8);
        String modeValue = cursor.getString(9);
        String scope2 = cursor.getString(10);
        // Ban and admin lists are each one string column, and this mapper does not split them into
        // separate codes.
        String banSbCodeListValue = cursor.getString(11);
        String adminSbCodeListValue = cursor.getString(12);
        String access = cursor.getString(13);
        String searchableNormalizedName = cursor.getString(14);
        String searchableNormalizedDescription = cursor.getString(15);
        String hash = cursor.getString(16);
        return new GroupSpotTableDefinition(id, scope, creatorSbCodeValue, name, descriptionValue, type, creationDateValue, isFavorite, profilePicMd5, modeValue, scope2, banSbCodeListValue, adminSbCodeListValue, access, searchableNormalizedName, searchableNormalizedDescription, hash);
    }

    public ContentValues toValues(GroupSpotTableDefinition entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbRenleNixGroupSpotTableGSSBCode", entity.getScope());
        values.put("tbRenleNixGroupSpotTableGSCreatorSBCode", entity.getCreatorSbCodeValue());
        values.put("tbRenleNixGroupSpotTableGSName", entity.getName());
        values.put("tbRenleNixGroupSpotTableGSDesc", entity.getDescriptionValue());
        values.put("tbRenleNixGroupSpotTableGSType", entity.getType());
        values.put("tbRenleNixGroupSpotTableGSCreationDate", Integer.valueOf(entity.getCreationDateValue()));
        values.put("tbRenleNixGroupSpotTableGSIsFavorite", Integer.valueOf(entity.getIsFavorite()));
        values.put("tbSpotBrosGroupSpotTableGSProfilePicMD5", entity.getProfilePicMd5());
        values.put("tbRenleNixGroupSpotTableGSMode", entity.getModeValue());
        values.put("tbRenleNixGroupSpotTableGSScope", entity.getScope());
        values.put("tbRenleNixGroupSpotTableGSBanSBCodeList", entity.getBanSbCodeListValue());
        values.put("tbRenleNixGroupSpotTableGSAdminSBCodeList", entity.getAdminSbCodeListValue());
        values.put("tbRenleNixGroupSpotTableGSAccess", entity.getAccess());
        values.put("tbRenleNixGroupSpotTableGSSearchableNormalizedName", entity.getSearchableNormalizedName());
        values.put("tbRenleNixGroupSpotTableGSSearchableNormalizedDescription", entity.getSearchableNormalizedDescription());
        values.put("tbRenleNixGroupSpotTableGSHash", entity.getHashValue());
        return values;
    }
}
