/*
 * Storage permission callback used below Android 13; once access is granted, it starts playback
 * through the player's playAudio().
 */
package com.renlenix.ui.activities.audio;

import com.renlenix.application.PermissionUtils;

class LegacyPermissionCallback extends PermissionUtils.StorageCallback {

    final AudioPlayer audioPlayer;

    LegacyPermissionCallback(AudioPlayer audioPlayer2) {
        this.audioPlayer = audioPlayer2;
    }

    @Override // com.renlenix.application.PermissionUtils.StorageCallback
    public void onGranted() {
        this.audioPlayer.playAudio();
    }
}
