/*
 * Holds an optional tracker UserProfile and an optional error, both null by default.
 */
package trackers

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.UserProfile

data class UpdateGPSTrackerProfileData(
    val tracker: UserProfile? = null,
    val errorData: ErrorData? = null
)
