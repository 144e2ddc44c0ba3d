/*
 * Groups notification settings, notification sound settings and an out-of-office StatusReply into
 * one value, with equality over all three and a toMap that nests each part's own map under a
 * snake_case key. Unset parts are left out of the map, so the Any? value type never actually
 * receives null here.
 */
package app.model2

import java.util.Objects

class SettingsBundle {

    var userSettings: NotificationSettings? = null
        set(value) { field = value }

    var channelSettings: NotificationSoundSettings? = null
        set(value) { field = value }

    var outOfOffice: StatusReply? = null
        set(value) { field = value }

    constructor() {
        userSettings = null
        channelSettings = null
        outOfOffice = null
    }

    constructor(
        userSettings: NotificationSettings?,
        channelSettings: NotificationSoundSettings?,
        outOfOffice: StatusReply?
    ) {
        this.userSettings = userSettings
        this.channelSettings = channelSettings
        this.outOfOffice = outOfOffice
    }

    /**
     * Delegates to each part's own equals, so two bundles match only when all three parts match or
     * are both null.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SettingsBundle) return false
        val settingsBundle = o
        return userSettings == settingsBundle.userSettings &&
                channelSettings == settingsBundle.channelSettings &&
                outOfOffice == settingsBundle.outOfOffice
    }

    override fun hashCode(): Int {
        return Objects.hash(userSettings, channelSettings, outOfOffice)
    }

    override fun toString(): String {
        var res = ""
        res += "UserSettings : $userSettings"
        res += ", ChannelSettings : $channelSettings"
        res += ", OutOfOfficeSettings : $outOfOffice"
        return "$res\n"
    }

    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // channelSettings is written under "channel_settings" and outOfOffice under
        // "out_of_office"; !! is required since mutable properties are not smart-cast.
        if (userSettings != null) map["user_settings"] = userSettings!!.toMap()
        if (channelSettings != null) map["channel_settings"] = channelSettings!!.toMap()
        if (outOfOffice != null) map["out_of_office"] = outOfOffice!!.toMap()
        return map
    }
}
