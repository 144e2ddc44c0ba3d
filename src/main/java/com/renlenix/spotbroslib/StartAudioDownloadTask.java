/*
 * After permission is granted, passes the audio attachment to handleFileAction with code 0;
 * ShareAudioTask sends the same attachment with code 2.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class StartAudioDownloadTask extends OnCameraPermissionListener {
    final AudioMenuClickListener listener;

    StartAudioDownloadTask(AudioMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        this.listener.callback.binder.activity.handleFileAction(this.listener.callback.item, 0);
    }
}
