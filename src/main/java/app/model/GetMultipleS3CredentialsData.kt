/*
 * Wraps a nullable list of InputAttributes, empty by default, with optional error details.
 */
package app.model

import app.error.ErrorData
import app.messages.InputAttributes

data class GetMultipleS3CredentialsData(
    val list: List<InputAttributes>? = emptyList(),
    val errorData: ErrorData? = null
)
