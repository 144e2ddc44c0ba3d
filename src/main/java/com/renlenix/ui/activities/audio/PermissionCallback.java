/*
 * Audio read permission callback used from Android 13 on; once access is granted, it starts
 * playback through the player's playAudio().
 */
package com.renlenix.ui.activities.audio;

import com.renlenix.application.PermissionUtils;

class PermissionCallback extends PermissionUtils.ReadAudioCallback {

    final AudioPlayer audioPlayer;

    PermissionCallback(AudioPlayer audioPlayer2) {
        this.audioPlayer = audioPlayer2;
    }

    @Override // com.renlenix.application.PermissionUtils.ReadAudioCallback
    public void onGranted() {
        this.audioPlayer.playAudio();
    }
}
