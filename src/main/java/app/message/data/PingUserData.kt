/*
 * Success flag with optional error details; the error defaults to null when omitted.
 */
package app.message.data

import app.error.ErrorData

data class PingUserData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
