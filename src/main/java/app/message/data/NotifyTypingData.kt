/*
 * Holds a success flag and optional error details, which default to null.
 */
package app.message.data

import app.error.ErrorData

data class NotifyTypingData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
