/*
 * Every field has a default, so no arguments are needed; lists start empty rather than null.
 */
package app.message.data

import app.error.ErrorData

data class ReadMessageData(
    val sbcodeChat: String? = null,
    val messages: List<MessageProfileData>? = listOf(),
    val metadatas: List<Any>? = listOf(),
    val errorData: ErrorData? = null
)
