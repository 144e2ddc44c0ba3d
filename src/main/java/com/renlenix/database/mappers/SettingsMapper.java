/*
 * Converts 13-column settings rows into UserSettingsTable objects and back into ContentValues.
 * Several columns hold JSON text (general settings, push notifications, muted codes, company
 * settings). This mapper copies that text as raw strings and does not parse it.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.UserSettingsTable;

public class SettingsMapper {

    /**
     * Reads columns 0 to 12 of the positioned cursor in order. Flags such as download pending,
     * pending upload, tutorial shown and the two notification switches come back as ints, not
     * booleans, and the shout rating filter is a string.
     */
    public UserSettingsTable fromCursor(final Cursor tbRenleNixSettingsCursor)
    {
        int tbRenleNixSettingsId = tbRenleNixSettingsCursor.getInt(0);
        String tbRenleNixSettingsJson = tbRenleNixSettingsCursor.getString(1);
        int tbRenleNixSettingsDownloadPending = tbRenleNixSettingsCursor.getInt(2);
        int tbRenleNixSettingsPendingUpload = tbRenleNixSettingsCursor.getInt(3);
        int tbRenleNixSettingsTutorialShown = tbRenleNixSettingsCursor.getInt(4);
        int tbRenleNixSettingsPreferencesChanged = tbRenleNixSettingsCursor.getInt(5);
        String tbRenleNixSettingsShoutRatingFilter = tbRenleNixSettingsCursor.getString(6);
        int tbRenleNixSettingsContactListPrivacyLevel = tbRenleNixSettingsCursor.getInt(7);
        String tbRenleNixSettingsPushNotifJson = tbRenleNixSettingsCursor.getString(8);
        String tbRenleNixSettingsMutedSbcodesJson = tbRenleNixSettingsCursor.getString(9);
        String tbRenleNixSettingsCompanySettingsJson = tbRenleNixSettingsCursor.getString(10);
        int tbRenleNixSettingsCommentsNotifsEnabled = tbRenleNixSettingsCursor.getInt(11);
        int tbRenleNixSettingsCampaignNotifsEnabled = tbRenleNixSettingsCursor.getInt(12);

        // Argument order matches the read order one to one, from column 0 to column 12.
        return new UserSettingsTable(tbRenleNixSettingsId,
                tbRenleNixSettingsJson,
                tbRenleNixSettingsDownloadPending,
                tbRenleNixSettingsPendingUpload,
                tbRenleNixSettingsTutorialShown,
                tbRenleNixSettingsPreferencesChanged,
                tbRenleNixSettingsShoutRatingFilter,
                tbRenleNixSettingsContactListPrivacyLevel,
                tbRenleNixSettingsPushNotifJson,
                tbRenleNixSettingsMutedSbcodesJson,
                tbRenleNixSettingsCompanySettingsJson,
                tbRenleNixSettingsCommentsNotifsEnabled,
                tbRenleNixSettingsCampaignNotifsEnabled);
    }

    /**
     * Emits 13 entries keyed by column name, with "_id" first. The getters for the two
     * notification flags are named with "NotifEnabled" while the keys say "NotifsEnabled", so
     * renaming either side must leave the key strings as they are.
     */
    public ContentValues toContentValues(
            final UserSettingsTable tbRenleNixSettingsEntity) {

        final ContentValues tbRenleNixSettingsEntityValues = new ContentValues();
        // Putting "_id" here means the entity's id travels with every insert or update built from
        // these values.
        tbRenleNixSettingsEntityValues.put("_id",tbRenleNixSettingsEntity.getId());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsJson",tbRenleNixSettingsEntity.getJson());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsDownloadPending",tbRenleNixSettingsEntity.getDownloadPending());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsPendingUpload",tbRenleNixSettingsEntity.getPendingUpload());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsTutorialShown",tbRenleNixSettingsEntity.getTutorialShown());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsPreferencesChanged",tbRenleNixSettingsEntity.getPreferencesChanged());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsShoutRatingFilter",tbRenleNixSettingsEntity.getShoutRatingFilter());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsContactListPrivacyLevel",tbRenleNixSettingsEntity.getContactListPrivacyLevel());
        // The JSON columns are written back exactly as the entity holds them, so a malformed
        // string is stored unchanged.
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsPushNotifJson",tbRenleNixSettingsEntity.getPushNotifJson());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsMutedSbcodesJson",tbRenleNixSettingsEntity.getMutedSbcodesJson());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsCompanySettingsJson",tbRenleNixSettingsEntity.getCompanySettingsJson());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsCommentsNotifsEnabled",tbRenleNixSettingsEntity.getCommentsNotifEnabled());
        tbRenleNixSettingsEntityValues.put("tbRenleNixSettingsCampaignNotifsEnabled",tbRenleNixSettingsEntity.getCampaignNotifEnabled());

        return tbRenleNixSettingsEntityValues;

    }
}
