package com.renlenix.ui.activities

import app.message.data.SendMessageData

/**
 * Reads the message profile of data that carries no error.
 */
internal object ClearIfUnusedAction : (SendMessageData?) -> Unit {
    override fun invoke(message: SendMessageData?) {
        // Null data, or data with a non-null error, is ignored.
        if (message != null && message.errorData == null) {
            message.messageProfileData
        }
    }
}
