/*
 * Pairs a request status with an optional user profile and optional error.
 */
package app.result

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.UserProfile

data class RequestContact(
    val status: RequestStatus,
    val userProfile: UserProfile? = null,
    val errorData: ErrorData? = null,
)
