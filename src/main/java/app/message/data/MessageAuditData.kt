/*
 * Turns a UserTimestamp into an audit record that holds the resolved user profile and the
 * timestamp string.
 */
package app.message.data

import app.messages.UserTimestamp
import com.renlenix.data.modelData.finalEntities.UserProfile
import users.UserCache

data class MessageAuditData(
    val userProfile: UserProfile? = null,
    val timestamp: String? = null
) {
    /**
     * Reads only its argument, so any instance works as receiver.
     */
    fun fromMessageAudit(messageAudit: UserTimestamp): MessageAuditData {
        // Looks up the single user through UserCache and keeps the first returned profile.
        val userProfile = UserCache.getUserProfiles(listOf(messageAudit.user))[0]
        return MessageAuditData(userProfile, messageAudit.timestamp)
    }
}
