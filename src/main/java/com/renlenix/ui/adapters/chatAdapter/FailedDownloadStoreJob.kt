/*
 * Runs on the main thread through FailedDownloadJob, builds a new AudioPlayer for the item, and
 * registers it with flag false in the adapter's audioPlayers map, which it creates if absent. It
 * then toggles and shows that player's image.
 */
package com.renlenix.ui.adapters.chatAdapter

import com.renlenix.data.audio.AudioManager2
import com.renlenix.ui.activities.audio.AudioPlayer

internal class FailedDownloadStoreJob(
    private val adapter: ChatMessagesAdapterV2,
    private val audio: AudioManager2.AudioData
) {
    suspend fun run() {
        val player = AudioPlayer(adapter.context, audio.url, audio.path, audio.size, adapter)
        if (adapter.audioPlayers == null) adapter.audioPlayers = HashMap()
        adapter.audioPlayers!![audio.id] = Pair(player, false)
        adapter.audioPlayers!![audio.id]?.first?.apply {
            toggleImage(true)
            showImage()
        }
    }
}
