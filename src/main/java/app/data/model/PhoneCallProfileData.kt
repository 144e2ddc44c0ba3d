/*
 * Describes one call: caller and receiver profiles, timestamp, status, room and server details,
 * with optional error details.
 */
package app.data.model

import users.UserCache
import app.error.ErrorData
import app.messages.CallRecord2
import com.renlenix.data.modelData.finalEntities.UserProfile

data class PhoneCallProfileData(
    val callID: String? = "",
    val userProfileCaller: UserProfile? = null,
    val userProfileReceived: UserProfile? = null,
    val timestamp: String? = "",
    val status: String? = "",
    val roomID: String? = "",
    val serverURL: String? = "",
    val serverPort: String? = "",
    val errorData: ErrorData? = null
) {
    /**
     * Builds a new instance from the record and uses none of the receiver's fields. Each side
     * looks up a one-item list and takes index 0. errorData stays null.
     */
    fun fromResponse(data: CallRecord2) = PhoneCallProfileData(
        callID = data.callId,
        userProfileCaller = UserCache.getUserProfiles(listOf(data.caller)).get(0),
        userProfileReceived = UserCache.getUserProfiles(listOf(data.receiver)).get(0),
        timestamp = data.timestamp,
        status = data.status,
        roomID = data.roomId,
        serverURL = data.serverUrl,
        serverPort = data.serverPort
    )
}
