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
        playable: Boolean,
        messageId: Boolean,
        offset: Boolean,
        baseDir: Boolean,
        modelId: List<String>,
        locale: String,
        version: String,
        contentType: String,
        bitrate: String,
        region: String,
        generatorId: ResultCallback
    )

    suspend fun setPreferenceFlag(playable: Boolean, mediaId: String, calendarId: ResultCallback)
}
