/*
 * Starts a video download when no copy is recorded on disk. Once permission is granted, it calls
 * handleAttachmentClick with the attachment, the activity's mediaPlayerView and false, as
 * ConfirmDownloadTask does after an overwrite is confirmed.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class StartVideoDownloadTask extends OnCameraPermissionListener {
    final VideoMenuClickListener listener;

    StartVideoDownloadTask(VideoMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        this.listener.binder.activity.asyncTaskFragment.handleAttachmentClick(this.listener.item, this.listener.binder.activity.mediaPlayerView, false);
    }
}
