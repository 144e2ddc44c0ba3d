/*
 * Converts contact rows to Contact objects and back. fromCursor reads twenty columns by fixed
 * position, 0 through 19, in the same order that it passes them to the Contact constructor.
 * toValues writes named columns for the fields from id through hash. Id and rating are boxed as
 * Integer on the way in, and toValues passes the entity's getters straight to ContentValues.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.Contact;

public class ContactMapper {
    public Contact fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String name = cursor.getString(1);
        String lastName = cursor.getString(2);
        String sbCode = cursor.getString(3);
        String gender = cursor.getString(4);
        String contactType = cursor.getString(5);
        String profilePicMd5 = cursor.getString(6);
        // The profile picture status stays a plain int here and is boxed only when it is written
        // back in toValues.
        int profilePicStatus = cursor.getInt(7);
        String phoneKey = cursor.getString(8);
        int rating = cursor.getInt(9);
        String aboutMe = cursor.getString(10);
        String companyName = cursor.getString(11);
        String companyId = cursor.getString(12);
        String companyVisualId = cursor.getString(13);
        String userEmailMd5 = cursor.getString(14);
        String appUrl = cursor.getString(15);
        // The two searchable normalized columns, 16 and 17, are read and stored alongside the
        // display name and about text; this mapper does not derive them from those fields.
        String searchableNormalizedName = cursor.getString(16);
        String searchableNormalizedAbout = cursor.getString(17);
        String hash = cursor.getString(18);
        // Index 19 is the last column read, and its value goes to the final constructor argument.
        String profilePicData = cursor.getString(19);
        return new Contact(Integer.valueOf(id), name, lastName, sbCode, gender, contactType, profilePicMd5, profilePicStatus, phoneKey, Integer.valueOf(rating), aboutMe, companyName, companyId, companyVisualId, userEmailMd5, appUrl, searchableNormalizedName, searchableNormalizedAbout, hash, profilePicData);
    }

    public ContentValues toValues(Contact entity) {
        ContentValues values = new ContentValues();
        values.put("_id", entity.getId());
        values.put("tbRenleNixContactsName", entity.getName());
        values.put("tbRenleNixContactsLastName", entity.getLastName());
        values.put("tbRenleNixContactsSBCode", entity.getSbCode());
        values.put("tbRenleNixContactsGender", entity.getGender());
        values.put("tbRenleNixContactsContactType", entity.getContactType());
        values.put("tbSpotBrosContactsProfilePicMd5", entity.getProfilePicMd5());
        values.put("tbRenleNixContactsProfilePicStatus", Integer.valueOf(entity.getProfilePicStatus()));
        values.put("tbRenleNixContactsPhoneKey", entity.getPhoneKey());
        values.put("tbRenleNixContactsRating", entity.getRating());
        values.put("tbRenleNixContactsAboutMe", entity.getAboutMe());
        values.put("tbRenleNixContactsCompanyName", entity.getCompanyName());
        values.put("tbRenleNixContactsCompanyId", entity.getCompanyId());
        values.put("tbRenleNixContactsCompanyVisualId", entity.getCompanyVisualId());
        values.put("tbSpotBrosContactsUserEmailMD5", entity.getUserEmailMd5());
        values.put("tbRenleNixContactsAppUrl", entity.getAppUrl());
        values.put("tbRenleNixContactsSearchableNormalizedName", entity.getSearchableNormalizedName());
        values.put("tbRenleNixContactsSearchableNormalizedAbout", entity.getSearchableNormalizedAbout());
        values.put("tbRenleNixContactshash", entity.getHash());
        return values;
    }
}
