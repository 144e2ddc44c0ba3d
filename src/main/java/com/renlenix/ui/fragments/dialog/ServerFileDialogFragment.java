/*
 * Shows an indeterminate transfer-progress dialog while a server file is prepared, and tells the
 * hosting activity when the user cancels it. newInstance stores the server location, file name and
 * size as arguments. onCreateDialog fills the progress dialog from the file name and size, and
 * onCancel passes the server location to the activity if it implements CancelListener. The
 * listener is held only between onAttach and onDetach.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renlenix.ui.dialogs.ProgressDialogCompat;
import com.renlenix.ui.dialogs.TransferProgressDialog;

public class ServerFileDialogFragment extends androidx.fragment.app.DialogFragment {
    private static final String KEY_SERVER_LOCATION = "ServerLocation";
    private static final String KEY_FILENAME = "Filename";
    private static final String KEY_FILE_SIZE = "FileSize";
    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancelled(String serverLocation);
    }

    public static ServerFileDialogFragment newInstance(String serverLocation, String fileName, long fileSize) {
        ServerFileDialogFragment serverFileDialogFragment = new ServerFileDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SERVER_LOCATION, serverLocation);
        bundle.putString(KEY_FILENAME, fileName);
        bundle.putLong(KEY_FILE_SIZE, fileSize);
        serverFileDialogFragment.setArguments(bundle);
        return serverFileDialogFragment;
    }

    /**
     * Has no effect before the dialog is created or after it is gone; the cast relies on
     * onCreateDialog's dialog being a ProgressDialogCompat.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (getDialog() != null) {
            ((ProgressDialogCompat) getDialog()).setIndeterminate(indeterminate);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CancelListener) {
            this.cancelListener = (CancelListener) activity;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (this.cancelListener != null && getArguments() != null) {
            this.cancelListener.onCancelled(getArguments().getString(KEY_SERVER_LOCATION));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.cancelListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Created with no file name and zero size, then filled from the arguments when they exist.
        TransferProgressDialog createPrepareDialog = TransferProgressDialog.createPrepareDialog(getActivity(), null, 0L);
        createPrepareDialog.setIndeterminate(true);
        if (getArguments() != null) {
            createPrepareDialog.setFileName(getArguments().getString(KEY_FILENAME));
            createPrepareDialog.setTotalBytes(getArguments().getLong(KEY_FILE_SIZE));
        }
        createPrepareDialog.setCancelable(true);
        // Keeps a tap outside the dialog from cancelling the preparation.
        createPrepareDialog.setCanceledOnTouchOutside(false);
        return createPrepareDialog;
    }
}
