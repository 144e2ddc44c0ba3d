/*
 * Shows a two-button alert whose title and message come from string resource ids and whose confirm
 * button launches an Intent carried in the fragment arguments. newInstanceWithIntent packs the
 * three values into the argument Bundle, and onCreateDialog reads them back each time the dialog
 * is built, so it can be rebuilt when the fragment is recreated.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renlenix.spotbroslib.R;

public class ActivityIntentDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ACTIVITY_INTENT = "activityIntent";

    public static ActivityIntentDialogFragment newInstanceWithIntent(int title,
                                                                     int message, Intent intent) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, title);
        args.putInt(KEY_MESSAGE, message);
        args.putParcelable(KEY_ACTIVITY_INTENT, intent);
        ActivityIntentDialogFragment f = new ActivityIntentDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstanceWithIntent for the getInt calls to work.
        Bundle args = getArguments();
        final int title = args.getInt(KEY_TITLE);
        final int message = args.getInt(KEY_MESSAGE);
        final Intent intent = (Intent) args.getParcelable(KEY_ACTIVITY_INTENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means the "no" button only dismisses the dialog.
        builder.setNeutralButton(android.R.string.no, null);
        builder.setPositiveButton(R.string.sb_location_disabled_okbutton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no app can handle the intent, the ActivityNotFoundException is caught
                        // and ignored, so the tap just closes the dialog.
                        try {
                            ActivityIntentDialogFragment.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
        return builder.create();
    }
}
