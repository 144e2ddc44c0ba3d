package app.message.data

import app.error.ErrorData

/** One message fetched from the server, or the error. */
data class GetMessageData(
    val messageData: MessageProfileData? = null,
    val errorData: ErrorData? = null
)
