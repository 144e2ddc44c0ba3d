/*
 * Holds a contact list result: user profiles, empty by default, and an optional error.
 */
package app.result

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.UserProfile

data class ListUserContactData(
    val users: List<UserProfile> = emptyList(),
    val errorData: ErrorData? = null,
)
