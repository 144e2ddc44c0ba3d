/*
 * After permission is granted, calls the fragment's startFileAction for the file attachment with
 * code 0, the same method OpenFileTask calls with code 1 when no local copy exists.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class StartDownloadTask extends OnCameraPermissionListener {
    final FileMenuClickListener listener;

    StartDownloadTask(FileMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        this.listener.callback.binder.activity.asyncTaskFragment.startFileAction(this.listener.callback.item, 0);
    }
}
