package api

import callback.ResultCallback

interface PreferenceApi {
    suspend fun reportAppIssue(type: String, description: String, callback: ResultCallback)
    suspend fun getSettings(callback: ResultCallback)
    /**
     * The four leading Booleans are positional and easy to swap. mutedChats is a list, and the
     * remaining Strings are all non-null.
     */
    suspend fun setSettings(
        groupNotifs: Boolean,
        contactNotifs: Boolean,
        commentNotifs: Boolean,
        campaignNotifs: Boolean,
        mutedChats: List<String>,
        otherUserSettings: String,
        groupSound: String,
        contactSound: String,
        otherChannelSettings: String,
        listContacts: String,
        callback: ResultCallback
    )

    suspend fun setOutOfTheOffice(status: Boolean, reply: String, callback: ResultCallback)
}
