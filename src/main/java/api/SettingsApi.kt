package api

import callback.ResultCallback

/**
 * Each settings call delivers its result through the final ResultCallback parameter, whatever that
 * parameter is named.
 */
interface SettingsApi {
    suspend fun getSetting(contactId: String, settingKey: ResultCallback)
    suspend fun setFlag(mediaId: String, reward: Boolean, currencyType: ResultCallback)
    suspend fun resetSetting(id: String, callback: ResultCallback)
    suspend fun clearSetting(id: String, callback: ResultCallback)
    suspend fun readSetting(token: String, accountType: ResultCallback)
    suspend fun writeSetting(audioKey: String, oldValue: ResultCallback)
    suspend fun syncSetting(offlineIds: String, albumId: ResultCallback)
    /**
     * oldValue is raw bytes and may be null, while newValue is a String.
     */
    suspend fun uploadSettingBlob(id: String, imageBytes: ByteArray?, callback: ResultCallback)
    suspend fun renameSetting(key: String, requestId: String?, identity: ResultCallback)
    suspend fun listSettings(trackId: String, mediaId: ResultCallback)
    suspend fun updateSettingWithFlag(
        key: String,
        label: String,
        deviceId: String,
        originId: Boolean,
        trackIds: ResultCallback
    )
    /**
     * forceRefresh is an Int, not a Boolean, and studentId is the only optional argument.
     */
    suspend fun setSettingOrdinal(phoneNumber: String, forceRefresh: Int, studentId: String?, gradeLevel: ResultCallback)
    suspend fun copySetting(id: String, name: String, description: String, callback: ResultCallback)
}
