/*
 * Holds a user profile lookup: nullable profile, required type string, optional error.
 */
package app.result

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.ContactProfile

data class GetProfileUserData(
    val contactProfile: ContactProfile?,
    val type: String,
    val errorData: ErrorData? = null
)
