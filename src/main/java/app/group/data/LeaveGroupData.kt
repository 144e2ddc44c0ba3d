/*
 * Pairs a required isSuccess flag with an ErrorData that defaults to null.
 */
package app.group.data

import app.error.ErrorData

data class LeaveGroupData(
    val isSuccess: Boolean,
    val errorData:ErrorData? = null
)
