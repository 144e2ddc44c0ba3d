package api

import callback.ResultCallback

/**
 * The user and group-membership calls of GroupUserRepository. Each result reaches the caller
 * only through the ResultCallback, always the last parameter.
 */
interface UserRepository {
    suspend fun blockUser(userId: String, callback: ResultCallback)
    suspend fun unBlockUser(userId: String, callback: ResultCallback)
    suspend fun updateUserProfile(name: String, lastName: String, about: String, callback: ResultCallback)
    suspend fun addContact(userId: String, password: String?, callback: ResultCallback)
    suspend fun banUserFromGroup(userId: String, groupId: String, callback: ResultCallback)
    suspend fun unBanUserFromGroup(userId: String, groupId: String, callback: ResultCallback)
    suspend fun updatePassword(password: String, callback: ResultCallback)
    suspend fun deleteAdminFromGroup(userIds: List<String>, groupId: String, callback: ResultCallback)
    suspend fun makeAdmin(userIds: List<String>, groupId: String, callback: ResultCallback)
    suspend fun inviteUserToGroup(userIds: List<String>, groupId: String, callback: ResultCallback)
    suspend fun addUserToGroup(groupId: String, callback: ResultCallback)
    suspend fun deleteContact(userId: String, callback: ResultCallback)
    suspend fun updateProfilePic(picture: ByteArray, callback: ResultCallback)
    suspend fun getProfilePic(userId: String, largeVersion: Boolean, callback: ResultCallback)
    suspend fun listUserContacts(userId: String, callback: ResultCallback)
    suspend fun getAllProfileTypes(userId: String, callback: ResultCallback)
    suspend fun getProfile(userId: String, callback: ResultCallback)
    suspend fun loadAllGroups(callback: ResultCallback)
}
