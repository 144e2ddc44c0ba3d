package api

import callback.ResultCallback

interface PreferenceApi {
    suspend fun setPreference(type: String, target: String, sourceName: ResultCallback)
    suspend fun getPreferences(geoJson: ResultCallback)
    /**
     * The four leading Booleans are positional and easy to swap. modelId is a list, and the
     * remaining Strings are all non-null.
     */
    suspend fun updateNotificationPrefs(
        isShareLocation: Boolean,
        showMessagePreview: Boolean,
        emailNotification: Boolean,
        playSound: Boolean,
        notifyFrom: List<String>,
        startTime: String,
        endTime: String,
        fromDate: String,
        toDate: String,
        timeZone: String,
        resultCallback: ResultCallback
    )

    suspend fun setPreferenceFlag(playable: Boolean, mediaId: String, calendarId: ResultCallback)
}
