/*
 * Handles the OK button of the overwrite dialog that VideoMenuClickListener shows for a video
 * already on disk. Pressing it requests permission and then runs ConfirmDownloadTask; the which
 * argument is ignored because only the positive button uses this listener.
 */
package com.renlenix.spotbroslib;

import android.content.DialogInterface;

import com.renlenix.application.PermissionRequester;

class OverwriteDialogClickListener implements DialogInterface.OnClickListener {
    final VideoMenuClickListener listener;

    OverwriteDialogClickListener(VideoMenuClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        PermissionRequester.requestPermission(this.listener.binder.activity, new ConfirmDownloadTask(this));
    }
}
