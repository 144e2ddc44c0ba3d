/*
 * Holds nullable notification sound and other channel settings, copied field by field from a
 * ChannelSettings message.
 */
package app.settings

import app.messages.ChannelSettings

data class ChannelSettingsData(
    val groupNotificationSound: String? = null,
    val contactNotificationSound: String? = null,
    val otherSettings: String? = null,
) {
    /**
     * Instance method whose result depends only on the argument; the receiver's own values are not
     * used.
     */
    fun fromChannel(channel: ChannelSettings): ChannelSettingsData {
        return ChannelSettingsData(
            groupNotificationSound = channel.groupSound,
            contactNotificationSound = channel.contactSound,
            otherSettings = channel.otherSettings,
        )
    }
}
