/*
 * Pairs an optional message profile with optional error data; both default to null.
 */
package app.message.data

import app.error.ErrorData

data class LikeOrDislikeMessageData(
    val messageProfile: MessageProfileData? = null,
    val errorData: ErrorData? = null
)
