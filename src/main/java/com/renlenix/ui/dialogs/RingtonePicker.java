/*
 * Shows a single-choice dialog of notification sounds. Row 0 is silent, row 1 is the system
 * default, and each later row is the manager's ringtone at its row number minus 2. createDialog
 * merges two one-row cursors ahead of the manager's cursor to get that order. Tapping a row
 * previews it, OK hands the chosen URI to the listener, and dismissing stops any preview and
 * closes the merged cursor. The default sound plays through a Ringtone kept in a static field,
 * since stopPreviousRingtone only stops sounds the manager itself handed out.
 */
package com.renlenix.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ActivityOrFragmentsUtils;

public class RingtonePicker {

    /**
     * Static, so it is shared by every picker; stopDefaultPreview stops and clears it.
     */
    private static Ringtone defaultPreview;

    public static class RingtonePickerHandle {

        private Dialog dialog;
        private RingtoneManager ringtoneManager;
        private OnRingtoneSelectedListener listener;

        private RingtonePickerHandle(Context context, Uri selectedRingtone, String notificationChannelId, OnRingtoneSelectedListener listener) {
            ringtoneManager = new RingtoneManager(context);
            // Set before createDialog asks the manager for cursors, so the list holds notification
            // sounds.
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            this.listener = listener;
            dialog = createDialog(context, selectedRingtone, ringtoneManager, notificationChannelId, listener);
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public void stopRingtone() {
            ringtoneManager.stopPreviousRingtone();
            stopDefaultPreview();
        }
    }

    public static RingtonePickerHandle createPicker(Context context, Uri selectedRingtone, String notificationChannelId, OnRingtoneSelectedListener listener) {
        return new RingtonePickerHandle(context, selectedRingtone, notificationChannelId, listener);
    }

    private static Dialog createDialog(Context context, Uri selectedRingtone, RingtoneManager ringtoneManager, String notificationChannelId, OnRingtoneSelectedListener listener) {
        // The two extra cursors copy the manager cursor's column names so the merged rows line up.
        Cursor silenceCursor = createSilentCursor(ringtoneManager);
        Cursor defaultCursor = createDefaultCursor(ringtoneManager);
        Cursor ringtonesCursor = ringtoneManager.getCursor();
        Cursor cursor = new MergeCursor(new Cursor[] { silenceCursor, defaultCursor, ringtonesCursor });

        int selectedIndex = findSelectedIndex(ringtoneManager, selectedRingtone, cursor);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String[] items = new String[cursor.getCount()];
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is the title both in the extra rows, built as id, title, uri, and in
                // the manager's cursor at TITLE_COLUMN_INDEX.
                items[cursor.getPosition()] = cursor.getString(1);
            } while (cursor.moveToNext());
        }

        // Tapping a row only previews it; the choice is read back when OK is pressed.
        Dialog dialog = ActivityOrFragmentsUtils.Companion.createThemedDialogBuilder(context)
                .setSingleChoiceItems(items, selectedIndex, (dialog1, which) -> playSelectedRingtone(ringtoneManager, defaultUri, context, dialog1, which))
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> saveSelection(listener, defaultUri, ringtoneManager, notificationChannelId, dialog1, which))
                .setNegativeButton(android.R.string.cancel, (dialog1, which) -> onCancelClick(dialog1, which))
                .create();

        // Runs however the dialog closes, so the preview stops and the cursor closes in every
        // case.
        dialog.setOnDismissListener(dialogInterface -> onDismissReleased(ringtoneManager, cursor, dialogInterface));

        return dialog;
    }

    private RingtonePicker() {
    }

    private static Cursor createSilentCursor(RingtoneManager ringtoneManager) {
        Cursor cursort = ringtoneManager.getCursor();
        String labelColumn = cursort.getColumnName(RingtoneManager.TITLE_COLUMN_INDEX);
        String idColumn = cursort.getColumnName(RingtoneManager.ID_COLUMN_INDEX);
        String uriColumn = cursort.getColumnName(RingtoneManager.URI_COLUMN_INDEX);

        MatrixCursor cursor = new MatrixCursor(new String[] { idColumn, labelColumn, uriColumn });

        // Null id and uri; only the label shows, and saveSelection maps this row to a null URI.
        cursor.addRow(new Object[]{null, RenleNixApplication.getAppContext().getText(R.string.silent), null});
        return cursor;
    }

    private static Cursor createDefaultCursor(RingtoneManager ringtoneManager) {
        Cursor cursort = ringtoneManager.getCursor();
        String labelColumn = cursort.getColumnName(RingtoneManager.TITLE_COLUMN_INDEX);
        String idColumn = cursort.getColumnName(RingtoneManager.ID_COLUMN_INDEX);
        String uriColumn = cursort.getColumnName(RingtoneManager.URI_COLUMN_INDEX);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MatrixCursor cursor = new MatrixCursor(new String[] { idColumn, labelColumn, uriColumn });

        cursor.addRow(new Object[] { null,
                RenleNixApplication.getAppContext().getText(R.string.default_ringtone), defaultUri });
        return cursor;
    }

    public interface OnRingtoneSelectedListener {

        /**
         * @param ringtoneUri
         *            the Uri of the ringtone to play when the event is selected. A null value means no
         *            notification.
         */
        void onRingtoneSelected(Uri ringtoneUri);
    }

    private static void saveSelection(OnRingtoneSelectedListener listener, Uri defaultUri, RingtoneManager ringtoneManager, String notificationChannelId, DialogInterface dialog1, int which) {
        // Reads the checked row because which holds the button id; the cast assumes the themed
        // builder yields an androidx AlertDialog. Example: row 5 reports getRingtoneUri(3).
        int itemPosition = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();

        if (listener != null) {
            if (itemPosition == 0) {
                listener.onRingtoneSelected(null);
            } else if (itemPosition == 1) {
                listener.onRingtoneSelected(defaultUri);
            } else {
                listener.onRingtoneSelected(ringtoneManager.getRingtoneUri(itemPosition - 2));
            }

            // Runs only when a listener is set, after it has been given the choice.
            NotificationHelper.deleteChannelsContaining(notificationChannelId);
        }
    }

    private static void playSelectedRingtone(RingtoneManager ringtoneManager, Uri defaultUri, Context context, DialogInterface dialog1, int which) {
        Ringtone selectRingtone;
        // Both stops come first so only one preview plays at a time.
        ringtoneManager.stopPreviousRingtone();
        stopDefaultPreview();
        int newPosition = which;
        switch (newPosition) {
            // Silent row: nothing plays.
            case 0:
                break;
            case 1:
                if (defaultUri != null) {
                    selectRingtone = RingtoneManager.getRingtone(context, defaultUri);
                    if (selectRingtone != null) {
                        // Kept so a later tap, stopRingtone or dismiss can stop it.
                        defaultPreview = selectRingtone;
                        selectRingtone.play();
                    }
                }
                break;
            default:
                // A ringtone fetched by position is tracked by the manager, so the next
                // stopPreviousRingtone stops it.
                ringtoneManager.getRingtone(newPosition - 2).play();
                break;
        }
    }

    private static void onDismissReleased(RingtoneManager ringtoneManager, Cursor cursor, DialogInterface dialogInterface) {
        ringtoneManager.stopPreviousRingtone();
        stopDefaultPreview();
        // Closing the merged cursor closes the cursors inside it.
        cursor.close();
    }

    private static void stopDefaultPreview() {
        if (defaultPreview != null) {
            defaultPreview.stop();
            defaultPreview = null;
        }
    }

    /**
     * Alert buttons close the dialog by themselves, and the dismiss listener does the cleanup.
     */
    private static void onCancelClick(DialogInterface dialog1, int which) {
    }

    private static int findSelectedIndex(RingtoneManager ringtoneManager, Uri selectedRingtone, Cursor cursor) {
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int ringtoneCount = cursor.getCount();
        // The silent and default entries come before the ringtones
        int offset = 2;

        // Zero selects the silent row, the result for a null URI or one that is not found.
        int selectedIndex = 0;
        if (selectedRingtone != null) {
            if (selectedRingtone.equals(defaultUri)) {
                selectedIndex = 1;
            } else {
                for (int i = 0; i < ringtoneCount; i++) {
                    // Matches on the manager's position i; a match at position 3 gives row 5.
                    Uri ringtoneUri = ringtoneManager.getRingtoneUri(i);
                    if (ringtoneUri == null) {
                        continue;
                    }
                    if (ringtoneUri.equals(selectedRingtone)) {
                        // we have a winner
                        selectedIndex = i + offset;
                        break;
                    }
                }
            }
            cursor.moveToFirst();
        }
        return selectedIndex;
    }
}
