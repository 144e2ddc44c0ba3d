/*
 * Shows an alert warning that a file is too large and reports the pressed button back to the
 * hosting activity. newInstance packs the file source, length and extras into the fragment
 * arguments, and onCreate reads them back into fields, so a re-created fragment gets them again.
 * onCreateDialog builds the alert with this fragment as the click listener for both buttons.
 * onClick then forwards the button id with the stored source and extras to the activity, if the
 * activity implements ChoiceListener.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renlenix.spotbroslib.R;

public class FileTooHeavyDialogFragment extends androidx.fragment.app.DialogFragment implements AlertDialog.OnClickListener {
    /**
     * Argument-bundle keys, written by newInstance and read by onCreate.
     */
    private static final String KEY_FILE_SOURCE = "com.renlenix.spotbroslib.FILE_SOURCE";
    private static final String KEY_FILE_LENGTH = "com.renlenix.spotbroslib.FILE_LENGTH";
    private static final String KEY_EXTRAS = "com.renlenix.spotbroslib.EXTRAS";
    private ChoiceListener listener;
    private String fileSource;
    private long fileLength;
    private Bundle extras;

    /**
     * which is the DialogInterface button constant of the pressed button, either BUTTON_POSITIVE
     * or BUTTON_NEUTRAL, since onCreateDialog sets only those two.
     */
    public interface ChoiceListener {
        void onChoice(int which, String fileSource, Bundle extras);
    }

    public static FileTooHeavyDialogFragment newInstance(String fileSource, long fileLength, Bundle extras) {
        FileTooHeavyDialogFragment fileTooHeavyDialogFragment = new FileTooHeavyDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_FILE_SOURCE, fileSource);
        arguments.putLong(KEY_FILE_LENGTH, fileLength);
        arguments.putBundle(KEY_EXTRAS, extras);
        fileTooHeavyDialogFragment.setArguments(arguments);
        return fileTooHeavyDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ChoiceListener leaves listener null, and button presses
        // are then ignored.
        if (activity instanceof ChoiceListener) {
            this.listener = (ChoiceListener) activity;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ChoiceListener choiceListener = this.listener;
        if (choiceListener != null) {
            choiceListener.onChoice(which, this.fileSource, this.extras);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: null source and extras, and length 0.
        if (arguments != null) {
            this.fileSource = arguments.getString(KEY_FILE_SOURCE);
            this.fileLength = arguments.getLong(KEY_FILE_LENGTH);
            this.extras = arguments.getBundle(KEY_EXTRAS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Integer division turns bytes into whole mebibytes, truncated: 5,767,168 bytes shows as
        // 5, and any length under 1,048,576 shows as 0.
        String string = getString(R.string.dlg_upload_file_too_heavy__msg, Long.valueOf(this.fileLength / 1048576));
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.dlg_upload_file_too_heavy__title).setMessage(string).setPositiveButton(R.string.dlg_upload_file_too_heavy__positive, this).setNeutralButton(R.string.dlg_upload_file_too_heavy__negative, this).create();
    }
}
