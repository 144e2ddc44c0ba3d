/*
 * Reports whether a phone validation pull succeeded, with optional error details.
 */
package app.data.model

import app.error.ErrorData

data class PhoneValidationPullData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
