package api

import callback.ResultCallback

/**
 * Each settings call delivers its result through the final ResultCallback parameter, whatever that
 * parameter is named.
 */
interface SettingsApi {
    suspend fun getGroupProfile(group: String, callback: ResultCallback)
    suspend fun getGroupProfilePic(group: String, largeVersion: Boolean, callback: ResultCallback)
    suspend fun joinGroup(group: String, callback: ResultCallback)
    suspend fun leaveGroup(group: String, callback: ResultCallback)
    suspend fun listGroupBanned(group: String, callback: ResultCallback)
    suspend fun getMentionables(sbcode: String, callback: ResultCallback)
    suspend fun listGroupAdmins(group: String, callback: ResultCallback)
    /**
     * imageBytes is raw bytes and may be null, while group is a String.
     */
    suspend fun updateGroupProfilePic(group: String, imageBytes: ByteArray?, callback: ResultCallback)
    suspend fun getGroupCloudBySbcode(group: String, timestamp: String?, callback: ResultCallback)
    suspend fun listGroupMembers(group: String, callback: ResultCallback)
    suspend fun createGroup(
        name: String,
        description: String,
        type: String,
        isPublic: Boolean,
        callback: ResultCallback
    )
    /**
     * category is an Int, not a Boolean, and timestamp is the only optional argument.
     */
    suspend fun getGroupCloudBySbcodeAndCategory(group: String, category: Int, timestamp: String?, callback: ResultCallback)
    suspend fun updateGroupProfile(group: String, name: String, description: String, callback: ResultCallback)
}
