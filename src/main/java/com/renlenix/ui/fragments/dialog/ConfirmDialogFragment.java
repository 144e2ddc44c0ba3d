/*
 * Shows a title, message and confirm button from string resource ids, and reports a press of the
 * confirm button to the host activity through OnConfirmListener. The factory stores the three ids
 * in the arguments, onCreate copies them into fields, and onCreateDialog builds the AlertDialog
 * from those fields. This fragment handles both buttons.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renlenix.spotbroslib.R;

public class ConfirmDialogFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnClickListener {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_POSITIVE_BUTTON = "posBtn";
    private int titleResId;
    private int messageResId;
    private int positiveButtonResId;
    /**
     * Null when the host activity does not implement OnConfirmListener; a confirm press is then
     * ignored.
     */
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static ConfirmDialogFragment newInstance(final int titleResId, final int messageResId, final int positiveButtonResId) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleResId);
        args.putInt(KEY_MESSAGE, messageResId);
        args.putInt(KEY_POSITIVE_BUTTON, positiveButtonResId);
        confirmDialogFragment.setArguments(args);
        return confirmDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is swallowed, so a host that does not implement the listener leaves it
            // null instead of failing the attach.
            confirmListener = (OnConfirmListener) activity;
        } catch (ClassCastException ignore) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is acted on; the neutral "no" button also reaches this method
        // but matches no case, and the dialog closes on its own.
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                if (confirmListener != null)
                    confirmListener.onConfirm();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments all three ids stay 0.
        if (args != null) {
            titleResId = args.getInt(KEY_TITLE);
            messageResId = args.getInt(KEY_MESSAGE);
            positiveButtonResId = args.getInt(KEY_POSITIVE_BUTTON);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(positiveButtonResId, this)
                .setNeutralButton(android.R.string.no, this)
                .create();
    }

    public static ConfirmDialogFragment newInstanceWithDefaultButton( final int titleResId, final int messageResId) {
        // Uses the same confirm-button string as ActivityIntentDialogFragment.
        return newInstance(titleResId, messageResId, R.string.sb_location_disabled_okbutton);
    }
}
