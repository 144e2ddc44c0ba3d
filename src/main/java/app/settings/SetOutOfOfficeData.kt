/*
 * Mutable holder with the same four nullable fields as GetSettingsData, all null by default.
 */
package app.settings

import app.error.ErrorData

data class SetOutOfOfficeData(
    var userSettings: UserSettingsData? = null,
    var channelSettings: ChannelSettingsData? = null,
    var outOfOfficeSettings: OutOfOfficeSettingsData? = null,
    var errorData: ErrorData? = null,
)
