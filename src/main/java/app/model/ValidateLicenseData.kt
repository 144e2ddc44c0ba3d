/*
 * Holds a success flag and an optional error, each exposed only through its getter.
 */
package app.model

import app.error.ErrorData

data class ValidateLicenseData(
    private val isSuccess: Boolean,

    private val errorData: ErrorData? = null,
){
    fun isSuccess(): Boolean {
        return isSuccess
    }

    fun getErrorDataOrNull(): ErrorData? {
        return errorData
    }
}
