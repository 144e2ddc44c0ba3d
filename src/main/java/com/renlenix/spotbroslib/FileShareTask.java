/*
 * Shares a file attachment through the activity's shareFile, but only after PermissionRequester
 * calls onPermissionGranted; the attachment comes from the FileMenuCallback behind the click
 * listener.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class FileShareTask extends OnCameraPermissionListener {
    final FileMenuClickListener listener;

    FileShareTask(FileMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        this.listener.callback.binder.activity.shareFile(this.listener.callback.item);
    }
}
