/*
 * Optional message data and optional error data, each defaulting to null.
 */
package app.message.data

import app.error.ErrorData

data class SendMessageData(
    val messageProfileData: MessageProfileData? = null,
    val errorData: ErrorData? = null
)
