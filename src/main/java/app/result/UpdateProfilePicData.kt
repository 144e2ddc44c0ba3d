/*
 * Holds a profile picture update outcome: a success flag and optional error.
 */
package app.result

import app.error.ErrorData

data class UpdateProfilePicData(val isSuccess: Boolean, val errorData: ErrorData? = null)
