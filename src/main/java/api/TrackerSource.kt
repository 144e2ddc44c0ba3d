package api

import callback.ResultCallback

/**
 * The GPS tracker calls of TrackerRepositoryImp. Each result reaches the caller only through the
 * ResultCallback, always the last parameter.
 */
interface TrackerSource {
    suspend fun addTracker(label: String, fcm: String?, callback: ResultCallback)
    suspend fun deleteTracker(label: String, callback: ResultCallback)
    suspend fun getProfileTracker(label: String, callback: ResultCallback)
    suspend fun getTrackerGroups(userId: String, callback: ResultCallback)
    suspend fun getTrackerAdmins(label: String, callback: ResultCallback)
    suspend fun getTrackerAgenda(label: String, callback: ResultCallback)
    suspend fun removeTrackerFromGroup(groupId: String, deviceId: String, callback: ResultCallback)
    suspend fun updateGPSTrackerProfile(deviceId: String, name: String, groupId: String, callback: ResultCallback)
    suspend fun inviteTrackerFromGroup(groupId: String, userIds: List<String>, callback: ResultCallback)
}
