/*
 * Stores a playback position for an audio file, keyed by an id taken from its path; a null path
 * does nothing.
 */
package com.renlenix.ui.adapters.chatAdapter

import com.renlenix.base.AppContainer
import com.renlenix.data.common.MediaUtils

internal class AsyncNotifyMessageAuditAction(
    private val path: String?,
    private val position: Int
) {
    suspend fun invoke() {
        path?.let {
            val id = MediaUtils.lastPathSegment(it)
            AppContainer.container().audioRepository().saveAudioPosition(id, position)
        }
    }
}
