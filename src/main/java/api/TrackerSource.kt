package api

import callback.ResultCallback

/**
 * The GPS tracker calls of TrackerRepositoryImp. Each result reaches the caller only through the
 * ResultCallback, always the last parameter.
 */
interface TrackerSource {
    suspend fun addTracker(sbCode: String, password: String?, callback: ResultCallback)
    suspend fun deleteTracker(sbCode: String, callback: ResultCallback)
    suspend fun getProfileTracker(sbcodeTracker: String, callback: ResultCallback)
    suspend fun getTrackerGroups(sbCode: String, callback: ResultCallback)
    suspend fun getTrackerAdmins(sbCode: String, callback: ResultCallback)
    suspend fun getTrackerAgenda(sbCode: String, callback: ResultCallback)
    suspend fun removeTrackerFromGroup(sbCode: String, sbcodeGroup: String, callback: ResultCallback)
    suspend fun updateGPSTrackerProfile(sbCode: String, name: String, description: String, callback: ResultCallback)
    suspend fun inviteTrackerFromGroup(sbcodeTracker: String, groups: List<String>, callback: ResultCallback)
}
