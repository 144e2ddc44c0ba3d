/*
 * Mutable holder for fetched settings and error data; each field defaults to null.
 */
package app.settings

import app.error.ErrorData

data class GetSettingsData(
    var userSettings: UserSettingsData? = null,
    var channelSettings: ChannelSettingsData? = null,
    var outOfOfficeSettings: OutOfOfficeSettingsData? = null,
    var errorData: ErrorData? = null,
)
