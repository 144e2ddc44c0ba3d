/*
 * After PermissionRequester calls onPermissionGranted, passes the audio attachment to the
 * activity's handleFileAction with code 2, reached through the click listener's callback.
 */
package com.renlenix.spotbroslib;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;

class ShareAudioTask extends OnCameraPermissionListener {
    final AudioMenuClickListener listener;

    ShareAudioTask(AudioMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        this.listener.callback.binder.activity.handleFileAction(this.listener.callback.item, 2);
    }
}
