/*
 * Callbacks that view holders use to report an updated attachment or to request audio playback for
 * a row position and uniqueId.
 */
package com.renlenix.ui.adapters.sbmail.message

import attachments.data.AttachmentData
import com.renlenix.data.modelData.finalEntities.InfoAttachment

interface SbmailAttachmentCallback {
    fun onAttachmentUpdated(
        attachment: InfoAttachment,
        url: String,
        uniqueId: String,
        holder: Any,
        position: Int,
    )

    fun onAudioPlay(
        attachment: AttachmentData,
        url: String,
        uniqueId: String,
        position: Int,
    )
}
