/*
 * Reports whether a stopped-typing notification succeeded, with optional error data.
 */
package app.message.data

import app.error.ErrorData

data class NotifyStoppedTypingData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
