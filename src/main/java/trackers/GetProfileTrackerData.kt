/*
 * Pairs a possibly absent tracker profile with a type string and an optional error.
 */
package trackers

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.TrackerProfile

data class GetProfileTrackerData(
    val trackerProfile: TrackerProfile?,
    val type: String,
    val errorData: ErrorData? = null,
)
