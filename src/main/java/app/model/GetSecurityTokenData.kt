/*
 * Pairs a required token string with optional error details.
 */
package app.model

import app.error.ErrorData

data class GetSecurityTokenData(
    val token: String,
    val errorData: ErrorData? = null
)
