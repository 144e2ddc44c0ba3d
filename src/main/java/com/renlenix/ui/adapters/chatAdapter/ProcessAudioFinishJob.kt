/*
 * Switches to the main thread and runs ProcessAudioFinishStoreJob there, suspending the caller
 * until it finishes.
 */
package com.renlenix.ui.adapters.chatAdapter

import com.renlenix.data.audio.AudioManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessAudioFinishJob(
    private val adapter: ChatMessagesAdapterV2,
    private val audio: AudioManager2.AudioData
) {
    suspend fun run() {
        // Player state is touched on the main thread only
        withContext(Dispatchers.Main) {
            ProcessAudioFinishStoreJob(adapter, audio).run()
        }
    }
}
