/*
 * Carries a user's notification flags, muted chats and two string settings as nullable fields,
 * filled field by field from a UserSettings message via fromUser.
 */
package app.settings

import app.messages.UserSettings

data class UserSettingsData(
    val groupNotifications: Boolean? = null,

    val contactNotifications: Boolean? = null,
    val commentNotifications: Boolean? = null,
    val campaignNotifications: Boolean? = null,
    val mutedChats: List<String>? = listOf(),
    val otherSettings: String? = null,
    val listContacts: String? = null,
){
    /**
     * The receiver's own fields are ignored and the result comes only from user, so even a default
     * instance can act as the converter.
     */
    fun fromUser(
        user: UserSettings
    ): UserSettingsData {
        return UserSettingsData(
            groupNotifications = user.isGroupNotifications,
            contactNotifications = user.isContactNotifications,
            commentNotifications = user.isCommentNotifications,
            campaignNotifications = user.isCampaignNotifications,
            mutedChats = user.mutedChats,
            otherSettings = user.otherSettings,
            listContacts = user.listContacts
        )
    }


}
