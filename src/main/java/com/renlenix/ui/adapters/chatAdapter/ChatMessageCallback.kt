/*
 * Single-method callback receiving an attachment with its url, position and unique id.
 */
package com.renlenix.ui.adapters.chatAdapter

import com.renlenix.data.modelData.finalEntities.InfoAttachment

interface ChatMessageCallback {
    fun onMessageStatus(
        attachment: InfoAttachment, url: String,
        position: Int, uniqueID: String
    )
}
