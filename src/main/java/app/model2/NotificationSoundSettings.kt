/*
 * Holds three optional sound settings (group, unicast and other) and converts them to a map with
 * snake_case keys; equality and hashing cover the same three strings.
 */
package app.model2

import java.util.Objects

class NotificationSoundSettings(var groupSound: String? = null, var unicastSound: String? = null, var otherSettings: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is NotificationSoundSettings)) {
            return false
        }
        val notificationSoundSettings = other
        return this.groupSound == notificationSoundSettings.groupSound
                && this.unicastSound == notificationSoundSettings.unicastSound
                && this.otherSettings == notificationSoundSettings.otherSettings
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        // Null settings are left out, so a fully default instance maps to an empty map.
        groupSound?.let { map["group_sound"] = groupSound }
        unicastSound?.let { map["unicast_sound"] = unicastSound }
        otherSettings?.let { map["other_settings"] = otherSettings }
        return map
    }

    override fun toString(): String {
        // Labels differ from property names: groupSound prints as GroupNotificationSound and
        // unicastSound as ContactNotificationSound.
        var str = "GroupNotificationSound : $groupSound" + ", ContactNotificationSound : $unicastSound" + ", OtherSettings : $otherSettings"
        str = "$str\n"
        return str
    }

    override fun hashCode(): Int {
        return Objects.hash(groupSound, unicastSound, otherSettings)
    }
}
