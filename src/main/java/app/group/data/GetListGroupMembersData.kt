/*
 * Holds a nullable members list of UserProfile, empty by default, plus optional ErrorData.
 */
package app.group.data

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.UserProfile

data class GetListGroupMembersData(
    val members: List<UserProfile>? = emptyList(),
    val errorData:ErrorData? = null
)
