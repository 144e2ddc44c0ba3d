package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.generated.structs.ChatMessage

/**
 * Function object that returns a message's text length and counts missing text as zero.
 */
internal object TextLengthFunction : (ChatMessage) -> Int {
    override fun invoke(message: ChatMessage): Int = message.messageText?.length ?: 0
}
