package api

import callback.ResultCallback

interface ProfileApi {
    suspend fun fetchProfile(type: ResultCallback)
    suspend fun saveProfile(channelId: String, token: String, callback: ResultCallback)
    /**
     * Sixteen positional inputs: all Strings are nullable, but age and messageText are not.
     * Adjacent Strings are easily swapped, so pass them by name.
     */
    suspend fun createProfile(
        sessionId: String?,
        calendarId: String?,
        avatarUrl: String?,
        age: Int,
        season: String?,
        timezone: String?,
        country: String?,
        artistName: String?,
        artistBio: String?,
        albumTitle: String?,
        messageText: Boolean,
        sessionName: String?,
        genre: String?,
        language: String?,
        trackTitle: String?,
        albumArt: String?,
        imageUrl: ResultCallback
    )
    /**
     * The id here is a Long, unlike the String keys taken by lookupProfile and setProfileStatus.
     */
    suspend fun removeProfile(id: Long, callback: ResultCallback)
    suspend fun lookupProfile(audioKey: String, segmentIndex: ResultCallback)
    suspend fun setProfileStatus(weatherId: String, playlistId: String, audioKey: ResultCallback)
}
