package api

import callback.ResultCallback

interface ProfileApi {
    suspend fun freeChannel(callback: ResultCallback)
    suspend fun updateChannelByToken(oldToken: String, newToken: String, callback: ResultCallback)
    /**
     * Sixteen positional inputs: all Strings are nullable, but serverPort and activationFlag are not.
     * Adjacent Strings are easily swapped, so pass them by name.
     */
    suspend fun activateChannel(
        channelId: String?,
        user: String?,
        serverIp: String?,
        serverPort: Int,
        type: String?,
        version: String?,
        sinceDate: String?,
        language: String?,
        token: String?,
        activationCode: String?,
        activationFlag: Boolean,
        legacyChannelId: String?,
        clientIp: String?,
        deviceDescription: String?,
        twoFactorAuthCode: String?,
        voipToken: String?,
        callback: ResultCallback
    )
    /**
     * The timestamp here is a Long, unlike the String keys taken by activateQRAuthToken and setChannelToken.
     */
    suspend fun suspendChannel(timestamp: Long, callback: ResultCallback)
    suspend fun activateQRAuthToken(token: String, callback: ResultCallback)
    suspend fun setChannelToken(newToken: String, type: String, callback: ResultCallback)
}
