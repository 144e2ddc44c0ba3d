/*
 * Converts notification rows to NotificationTableDefinition objects and back. fromCursor reads
 * eleven columns at positions 0 to 10, and toValues writes the same eleven fields under named
 * columns, boxing the four int fields.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.NotificationTableDefinition;

public class NotificationMapper {
    public NotificationTableDefinition fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String fromSbCode = cursor.getString(1);
        // Reads are not in index order: gender comes from 6 but is the third constructor argument,
        // while type, date, name and last name come from 2, 3, 4 and 5.
        String userGender = cursor.getString(6);
        int notificationType = cursor.getInt(2);
        String userName = cursor.getString(4);
        String userLastName = cursor.getString(5);
        // The notification date is read with getInt, so it is stored as a 32-bit int.
        int notificationDate = cursor.getInt(3);
        int notifStatus = cursor.getInt(7);
        String companyName = cursor.getString(8);
        String profilePicMd5 = cursor.getString(9);
        // The notification id at 10 is a string and is separate from the integer row id at 0.
        String notificationId = cursor.getString(10);
        return new NotificationTableDefinition(id, fromSbCode, userGender, notificationType, userName, userLastName, notificationDate, notifStatus, companyName, profilePicMd5, notificationId);
    }

    public ContentValues toValues(NotificationTableDefinition entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbRenleNixNotificationTableFromSBCode", entity.getFromSBCode());
        values.put("tbRenleNixNotificationTableUserGender", entity.getUserGender());
        values.put("tbRenleNixNotificationTableNotificationType", Integer.valueOf(entity.getNotificationType()));
        values.put("tbRenleNixNotificationTableUserName", entity.getUserName());
        values.put("tbRenleNixNotificationTableUserLastName", entity.getUserLastName());
        values.put("tbRenleNixNotificationTableNotificationDate", Integer.valueOf(entity.getNotificationDate()));
        values.put("tbRenleNixNotificationTableNotifStatus", Integer.valueOf(entity.getNotifStatus()));
        values.put("tbRenleNixNotificationTableCompanyName", entity.getCompanyName());
        values.put("tbSpotBrosNotificationTableProfilePicMd5", entity.getProfilePicMd5());
        values.put("tbRenleNixNotificationTableNotificationId", entity.getNotificationId());
        return values;
    }
}
