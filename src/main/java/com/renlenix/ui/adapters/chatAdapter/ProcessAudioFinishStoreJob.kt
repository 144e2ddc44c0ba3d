/*
 * Registers a new AudioPlayer for the item with loading turned off and flag true in the adapter's
 * audioPlayers map. The map is created if absent, and the new player replaces any entry with the
 * same id.
 */
package com.renlenix.ui.adapters.chatAdapter

import com.renlenix.data.audio.AudioManager2
import com.renlenix.ui.activities.audio.AudioPlayer

internal class ProcessAudioFinishStoreJob(
    private val adapter: ChatMessagesAdapterV2,
    private val audio: AudioManager2.AudioData
) {
    suspend fun run() {
        val player = AudioPlayer(adapter.context, audio.url, audio.path, audio.size, adapter)
        player.setLoading(false)
        if (adapter.audioPlayers == null) adapter.audioPlayers = HashMap()
        adapter.audioPlayers!![audio.id] = Pair(player, true)
    }
}
