/*
 * Holds a ban or unban outcome: success defaults to false, with no error.
 */
package app.result

import app.error.ErrorData

data class BanOrUnBanUserToGroupData(
    val isSuccess: Boolean = false,
    val errorData: ErrorData? = null,
)
