/*
 * Carries a last-check value as a string, with optional error details.
 */
package app.data.model

import app.error.ErrorData

data class CheckOnPhoneLogData(val lastCheck: String,
                               val errorData: ErrorData? = null
)
