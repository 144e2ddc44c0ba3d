/*
 * Carries group and admin-profile lists, empty by default, with an optional error.
 */
package trackers

import app.error.ErrorData
import app.model2.Group
import com.renlenix.data.modelData.finalEntities.UserProfile

data class GetTrackerAgendaData(
    val groups: List<Group>? = listOf(),
    val admins: List<UserProfile>? = listOf(),
    val errorData: ErrorData? = null)
