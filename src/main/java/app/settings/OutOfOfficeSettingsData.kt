/*
 * Holds out-of-office status and reply text, both nullable.
 */
package app.settings

import app.messages.OutOfOfficeSettings

data class OutOfOfficeSettingsData(
    val status: Boolean? = null,
    val reply: String? = null,
) {
    /**
     * Maps isOn to status and reply to reply; the receiver's own values are not used.
     */
    fun fromOutOfOffice(outOfOffice: OutOfOfficeSettings): OutOfOfficeSettingsData {
        return OutOfOfficeSettingsData(
            status = outOfOffice.isOn,
            reply = outOfOffice.reply,
        )
    }
}
