/*
 * Holds a user's settings and flattens them into a string-keyed map through toMap, alongside
 * field-wise equality, hashing and text output. Nested notification settings are each turned into
 * their own map, while companySettings and mutedChats go into the map as the objects themselves.
 * The key names mix styles, camelCase for the first five and capitalised names such as UserInfo
 * and CompanySettingsSt for the rest, so readers of the map must use these exact spellings.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.HashMap
import java.util.Objects

data class UserSettings(
    var miscellaneousUserSettings : String? = null,
    var miscellaneousChannelSettings : String? = null,
    var listUserContactsSetting : String? = null,
    var notificationsSettings : List<GeneralSetting>? = null,
    var mutedChats: Map<String,String>? = null,
    val userInfo: HashMap<String, Any> = HashMap(),
    var companySettings: AppSettings? = null,
    var commentNotifications: Int,
    var campaignNotifications: Int
    ) {

    companion object {
        const val VERSION = 1L
    }

    /**
     * Nullable strings get a key only when set; the two Int counters are always written. For
     * settings with only commentNotifications 1 and campaignNotifications 0, the map holds
     * mutedChats=null, UserInfo as an empty map, CommentNotifications=1 and
     * CampaignNotifications=0.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {

        val entityMap: HashMap<String, Any?> = hashMapOf()

        miscellaneousUserSettings?.let {
            entityMap["miscellaneousUserSettings"] = miscellaneousUserSettings!!
        }

        miscellaneousChannelSettings?.let {
            entityMap["miscellaneousChannelSettings"] = miscellaneousChannelSettings!!
        }

        listUserContactsSetting?.let {
            entityMap["listUserContactsSetting"] = listUserContactsSetting!!
        }

        // Each GeneralSetting becomes its own toMap result in a new list, kept in the list's
        // order; an empty list gives an empty list under this key.
        if (notificationsSettings != null) {
            entityMap["notificationsSettings"] = ArrayList<Any>().apply {
                val settings = notificationsSettings
                    ?: ArrayList<GeneralSetting>()
                settings.forEach { notificationSetting ->
                    add(notificationSetting.toMap())
                }
            }
        }

        // Written even when null, so the mutedChats key is always present.
        entityMap["mutedChats"] = mutedChats

        userInfo?.let {
            entityMap["UserInfo"] = userInfo
        }

        companySettings?.let {
            entityMap["CompanySettingsSt"] = companySettings
        }

        entityMap["CommentNotifications"] = commentNotifications

        entityMap["CampaignNotifications"] = campaignNotifications

        return entityMap as HashMap<String, Any>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is UserSettings)
            return false

        // mutedChats is matched by content, so two settings holding equal but separate maps are
        // equal.
        return (miscellaneousUserSettings == other.miscellaneousUserSettings &&
                miscellaneousChannelSettings == other.miscellaneousChannelSettings &&
                listUserContactsSetting == other.listUserContactsSetting &&
                notificationsSettings == other.notificationsSettings &&
                mutedChats == other.mutedChats &&
                userInfo == other.userInfo &&
                companySettings == other.companySettings &&
                commentNotifications == other.commentNotifications &&
                campaignNotifications == other.campaignNotifications)
    }

    override fun toString(): String {
        var string = ""
        string += "MiscellaneousUserSettings : $miscellaneousUserSettings"
        string += ", MiscellaneousChannelSettings : $miscellaneousChannelSettings"
        string += ", ListUserContactsSetting : $listUserContactsSetting"
        string += ", NotificationsSettings : $notificationsSettings"
        string += ", MutedChats : $mutedChats"
        string += ", UserInfo : $userInfo"
        string += ", CompanySettings : $companySettings"
        string += ", CommentNotifications : $commentNotifications"
        string += ", CampaignNotifications : $campaignNotifications"
        return "$string\n"
    }

    /**
     * userInfo is compared in equals but not hashed here, so settings that differ only in userInfo
     * get the same hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            miscellaneousUserSettings,
            miscellaneousChannelSettings,
            listUserContactsSetting,
            notificationsSettings,
            mutedChats,
            companySettings,
            commentNotifications,
            campaignNotifications
        )
    }
}
