/*
 * Turns a 34-column profile row into a UserRegistration and a UserRegistration back into
 * ContentValues. fromCursor reads each column by position and passes the values to the constructor
 * in a fixed argument order. toContentValues writes each getter's value under a column name.
 * Column positions, constructor order and key names are kept in three separate places, so adding a
 * column means changing all three together.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.UserRegistration;

public class ProfileMapper {

    /**
     * Expects the cursor on a row whose columns follow the positional layout below. The result
     * holds every field the table stores, including the password, its hash, the device token and
     * the auth token.
     */
    public UserRegistration fromCursor(final Cursor tbRenleNixProfileCursor)
    {
        int tbRenleNixProfileId = tbRenleNixProfileCursor.getInt(0);
        String tbRenleNixProfileName = tbRenleNixProfileCursor.getString(1);
        String tbRenleNixProfileLastName = tbRenleNixProfileCursor.getString(2);
        String tbRenleNixProfileEmail = tbRenleNixProfileCursor.getString(3);
        String tbRenleNixProfileGender = tbRenleNixProfileCursor.getString(4);
        String tbRenleNixProfilePhoneKey = tbRenleNixProfileCursor.getString(5);
        String tbRenleNixProfilePassword = tbRenleNixProfileCursor.getString(6);
        // The password hash is read from position 30, not 7; the columns from 7 onward keep their
        // own positions, so in the row the hash follows the company name at 29 and comes before
        // the value at 31.
        String tbRenleNixProfilePasswordHash = tbRenleNixProfileCursor.getString(30);
        String tbRenleNixProfileSBCode = tbRenleNixProfileCursor.getString(7);
        String tbRenleNixProfileDob = tbRenleNixProfileCursor.getString(8);
        // Positions 9 to 12 and 17 to 20 are read with getInt. Every other column except the id is
        // read as a string, including dates such as the agenda timestamp, last session date and
        // last newsfeed check date.
        int tbRenleNixProfileStatus = tbRenleNixProfileCursor.getInt(9);
        int tbRenleNixProfileConnectionStatus = tbRenleNixProfileCursor.getInt(10);
        int tbRenleNixProfileContactsStatus = tbRenleNixProfileCursor.getInt(11);
        int tbRenleNixProfileCountryCode = tbRenleNixProfileCursor.getInt(12);
        String tbRenleNixProfileAboutMe = tbRenleNixProfileCursor.getString(13);
        String tbRenleNixProfilePhoneBookDigest = tbRenleNixProfileCursor.getString(14);
        String tbRenleNixProfileActivationCode = tbRenleNixProfileCursor.getString(15);
        String tbRenleNixProfileDeviceToken = tbRenleNixProfileCursor.getString(16);
        int tbRenleNixProfileNotifAtReconn = tbRenleNixProfileCursor.getInt(17);
        int tbRenleNixProfileTokenRegDate = tbRenleNixProfileCursor.getInt(18);
        int tbRenleNixProfileEmailbookUploaded = tbRenleNixProfileCursor.getInt(19);
        int tbRenleNixProfileEmailValidated = tbRenleNixProfileCursor.getInt(20);
        String tbRenleNixProfileAgendaTimestamp = tbRenleNixProfileCursor.getString(21);
        String tbRenleNixProfileCompanyId = tbRenleNixProfileCursor.getString(22);
        String tbRenleNixProfileAgendaMode = tbRenleNixProfileCursor.getString(23);
        String tbRenleNixProfileAclMode = tbRenleNixProfileCursor.getString(24);
        String tbRenleNixProfileAclDomains = tbRenleNixProfileCursor.getString(25);
        String tbRenleNixProfileStorageData = tbRenleNixProfileCursor.getString(26);
        String tbRenleNixProfileLastSessionDate = tbRenleNixProfileCursor.getString(27);
        String tbRenleNixProfileEmailBookDigest = tbRenleNixProfileCursor.getString(28);
        String tbRenleNixProfileCompanyName = tbRenleNixProfileCursor.getString(29);
        // The last three columns, 31 to 33, come after the hash, so a cursor with fewer than 34
        // columns cannot supply them.
        String tbRenleNixProfileTk = tbRenleNixProfileCursor.getString(31);
        String tbRenleNixProfileLastNewsfeedCheckDate = tbRenleNixProfileCursor.getString(32);
        String tbRenleNixProfileAuthToken = tbRenleNixProfileCursor.getString(33);
        // Arguments follow the constructor's order, which puts the password hash right after the
        // password even though it was read from position 30. This order, not the column order,
        // must match the constructor.
        return new UserRegistration(tbRenleNixProfileId,
                tbRenleNixProfileName,
                tbRenleNixProfileLastName,
                tbRenleNixProfileEmail,
                tbRenleNixProfileGender,
                tbRenleNixProfilePhoneKey,
                tbRenleNixProfilePassword,
                tbRenleNixProfilePasswordHash,
                tbRenleNixProfileSBCode,
                tbRenleNixProfileDob,
                tbRenleNixProfileStatus,
                tbRenleNixProfileConnectionStatus,
                tbRenleNixProfileContactsStatus,
                tbRenleNixProfileCountryCode,
                tbRenleNixProfileAboutMe,
                tbRenleNixProfilePhoneBookDigest,
                tbRenleNixProfileActivationCode,
                tbRenleNixProfileDeviceToken,
                tbRenleNixProfileNotifAtReconn,
                tbRenleNixProfileTokenRegDate,
                tbRenleNixProfileEmailbookUploaded,
                tbRenleNixProfileEmailValidated,
                tbRenleNixProfileAgendaTimestamp,
                tbRenleNixProfileCompanyId,
                tbRenleNixProfileAgendaMode,
                tbRenleNixProfileAclMode,
                tbRenleNixProfileAclDomains,
                tbRenleNixProfileStorageData,
                tbRenleNixProfileLastSessionDate,
                tbRenleNixProfileEmailBookDigest,
                tbRenleNixProfileCompanyName,
                tbRenleNixProfileTk,
                tbRenleNixProfileLastNewsfeedCheckDate,
                tbRenleNixProfileAuthToken);
    }

    /**
     * Writes every profile field, 34 entries, keyed by column name rather than position, so the
     * order of the puts has no effect; the id is included under "_id".
     */
    public ContentValues toContentValues(
            final UserRegistration tbRenleNixProfileEntity) {
        // A new ContentValues is built on each call, so the caller owns it and may add or remove
        // entries before using it.
        final ContentValues tbRenleNixProfileEntityValues = new ContentValues();
        tbRenleNixProfileEntityValues.put("_id",tbRenleNixProfileEntity.getId());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileName",tbRenleNixProfileEntity.getName());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileLastName",tbRenleNixProfileEntity.getLastName());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileEmail",tbRenleNixProfileEntity.getEmail());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileGender",tbRenleNixProfileEntity.getGender());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfilePhoneKey",tbRenleNixProfileEntity.getPhoneKey());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfilePassword",tbRenleNixProfileEntity.getPassword());
        // The hash sits right after the password here too; because it is written by name, its
        // column position has no bearing on this method.
        tbRenleNixProfileEntityValues.put("tbRenleNixProfilePasswordHash",tbRenleNixProfileEntity.getPasswordHash());

        tbRenleNixProfileEntityValues.put("tbRenleNixProfileSBCode",tbRenleNixProfileEntity.getSbCode());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileDob",tbRenleNixProfileEntity.getDob());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileStatus",tbRenleNixProfileEntity.getStatus());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileConnectionStatus",tbRenleNixProfileEntity.getConnectionStatus());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileContactsStatus",tbRenleNixProfileEntity.getContactsStatus());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileCountryCode",tbRenleNixProfileEntity.getCountryCode());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileAboutMe",tbRenleNixProfileEntity.getAboutMe());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfilePhoneBookDigest",tbRenleNixProfileEntity.getPhoneBookDigest());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileActivationCode",tbRenleNixProfileEntity.getActivationCode());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileDeviceToken",tbRenleNixProfileEntity.getDeviceToken());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileNotifAtReconn",tbRenleNixProfileEntity.getNotifAtReconn());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileTokenRegDate",tbRenleNixProfileEntity.getTokenRegDate());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileEmailbookUploaded",tbRenleNixProfileEntity.getEmailbookUploaded());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileEmailValidated",tbRenleNixProfileEntity.getEmailValidated());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileAgendaTimestamp",tbRenleNixProfileEntity.getAgendaTimestamp());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileCompanyId",tbRenleNixProfileEntity.getCompanyId());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileAgendaMode",tbRenleNixProfileEntity.getAgendaMode());
        // The ACL keys use uppercase "ACL" and the token key uses "TK", so anything that reads
        // these values by name must use these exact spellings.
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileACLMode",tbRenleNixProfileEntity.getAclMode());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileACLDomains", tbRenleNixProfileEntity.getAclDomains());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileStorageData",tbRenleNixProfileEntity.getStorageData());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileLastSessionDate", tbRenleNixProfileEntity.getLastSessionDate());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileEmailBookDigest",tbRenleNixProfileEntity.getEmailBookDigest());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileCompanyName", tbRenleNixProfileEntity.getCompanyName());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileTK", tbRenleNixProfileEntity.getTk());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileLastNewsfeedCheckDate",tbRenleNixProfileEntity.getLastNewsfeedCheckDate());
        tbRenleNixProfileEntityValues.put("tbRenleNixProfileAuthToken",tbRenleNixProfileEntity.getAuthToken());

        return tbRenleNixProfileEntityValues;
    }
}
