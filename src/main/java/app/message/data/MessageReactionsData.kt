package app.message.data

import app.error.ErrorData

/**
 * The reactions to one message, each with the user who reacted, or the error.
 */
data class MessageReactionsData(
    val messageProfileData: MessageProfileData = MessageProfileData(),
    val reactions: List<ReactionsData> = emptyList(),
    val errorData: ErrorData? = null
)
