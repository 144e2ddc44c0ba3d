/*
 * Shares a video attachment through the activity's shareFile once PermissionRequester calls
 * onPermissionGranted, the same call FileShareTask makes for files.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class VideoShareTask extends OnCameraPermissionListener {
    final VideoMenuClickListener listener;

    VideoShareTask(VideoMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        this.listener.binder.activity.shareFile(this.listener.item);
    }
}
