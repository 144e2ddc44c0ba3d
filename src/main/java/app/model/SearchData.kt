/*
 * Carries one search result as separate nullable lists of user profiles, groups, app entries, GPS
 * trackers and IP webcams, plus an optional error, each read only through its getter.
 */
package app.model

import app.error.ErrorData
import app.messages.AppCodeName
import app.model2.Group
import com.renlenix.data.modelData.finalEntities.UserProfile

/**
 * Omitted lists default to empty, but an explicit null is kept and returned unchanged, so callers
 * of the getters must handle null.
 */
data class SearchData(
    private val users: List<UserProfile>? = emptyList(),
    private val groups: List<Group>? = emptyList(),
    private val apps: List<AppCodeName>? = emptyList(),
    private val gpsTrackers: List<UserProfile>? = emptyList(),
    private val ipWebcams: List<UserProfile>? = emptyList(),
    private val errorData: ErrorData? = null
){

    fun getUserList(): List<UserProfile>? {
        return users
    }

    fun getGroupList(): List<Group>? {
        return groups
    }

    fun getAppList(): List<AppCodeName>? {
        return apps
    }

    fun getGpsTrackerList(): List<UserProfile>? {
        return gpsTrackers
    }

    fun getIpWebcamList(): List<UserProfile>? {
        return ipWebcams
    }

    fun getErrorDataOrNull(): ErrorData? {
        return errorData
    }
}
