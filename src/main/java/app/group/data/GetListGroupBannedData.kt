/*
 * Holds a nullable banned list of UserProfile, empty by default, plus optional ErrorData.
 */
package app.group.data

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.UserProfile

data class GetListGroupBannedData(
    val banned: List<UserProfile>? = emptyList(),
    val errorData:ErrorData? = null
)
