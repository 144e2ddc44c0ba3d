/*
 * Carries a check's success flag and, optionally, error details.
 */
package app.model

import app.error.ErrorData

data class CheckOnIxnoLinData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
