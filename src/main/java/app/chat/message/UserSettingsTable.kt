/*
 * Holds one mutable user-settings record where only id is fixed; the nullable text fields, several
 * holding JSON, default to null.
 */
package app.chat.message

/**
 * Every Int field lacks a default, so each constructor call must supply them all.
 */
data class UserSettingsTable(
        val id: Int,
        var json: String? = null,
        var downloadPending: Int,
        var pendingUpload: Int,
        var tutorialShown: Int,
        var preferencesChanged: Int,
        var shoutRatingFilter: String? = null,
        var contactListPrivacyLevel: Int,
        var pushNotifJson: String? = null,
        var mutedSbcodesJson: String? = null,
        var companySettingsJson: String? = null,
        var commentsNotifEnabled: Int,
        var campaignNotifEnabled: Int
)
