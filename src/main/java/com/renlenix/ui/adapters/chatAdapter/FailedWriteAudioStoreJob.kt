/*
 * Runs on the main thread through FailedWriteAudioJob after an audio write fails. It resets the
 * adapter's players so that only one new AudioPlayer for the item remains, then stops the audio
 * manager.
 */
package com.renlenix.ui.adapters.chatAdapter

import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.ui.activities.audio.AudioPlayer
import com.renlenix.utils.FileUtils

internal class FailedWriteAudioStoreJob(
    private val adapter: ChatMessagesAdapterV2,
    private val audio: AudioManager2.AudioData
) {
    suspend fun run() {
        val player = AudioPlayer(adapter.context, audio.url, audio.path, audio.size, adapter)
        val mediaPlayers = adapter.audioPlayers
        if (mediaPlayers != null) {
            mediaPlayers[audio.id] = Pair(player, false)
            // Passes only this item's file.
            FileUtils.deleteIfExists(audio.path)
            // Every player in the old map, including the one just added, gets toggleImage(true)
            // before the map is discarded.
            for (entry in mediaPlayers.entries) {
                val mediaPlayer = entry.value.first
                mediaPlayer.toggleImage(true)
            }
        }
        // Start over with only the current player registered
        adapter.audioPlayers = HashMap()
        adapter.audioPlayers!![audio.id] = Pair(player, false)
        adapter.audioManager?.stop()
    }
}
