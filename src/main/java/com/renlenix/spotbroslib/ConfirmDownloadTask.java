/*
 * Runs the video download after the user confirms overwriting an existing copy, once
 * PermissionRequester calls onPermissionGranted.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class ConfirmDownloadTask extends OnCameraPermissionListener {
    final OverwriteDialogClickListener clickListener;

    ConfirmDownloadTask(OverwriteDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        // Same call as StartVideoDownloadTask, with the attachment and binder reached through the
        // dialog listener's VideoMenuClickListener.
        this.clickListener.listener.binder.activity.asyncTaskFragment.handleAttachmentClick(this.clickListener.listener.item, this.clickListener.listener.binder.activity.mediaPlayerView, false);
    }
}
