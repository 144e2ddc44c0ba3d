package api

import android.util.Pair
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

interface SyncApi {
    suspend fun syncItem(source: String, playlistId: ResultCallback)
    suspend fun syncAlbum(sinceDate: String, playlistId: ResultCallback)
    suspend fun syncArtist(namespace: String, playlistId: ResultCallback)
    suspend fun syncPlaylist(sessionId: String, weather: ResultCallback)
    suspend fun syncTrack(league: String, playlistId: ResultCallback)
    /**
     * Four lists are passed positionally, so keep their order.
     */
    suspend fun syncAll(calendar: List<String>, content: List<String>, dueDate: List<String>, playlistId: ResultCallback)
    /**
     * There is no callback here. Completion is known only when the suspend call returns.
     */
    suspend fun syncPair(first: String, second: String)
    suspend fun syncUser(offset: String, callback: ResultCallback)
    suspend fun syncState(id: String, callback: ResultCallback)
    suspend fun syncToken(token: String, callback: ResultCallback)
    suspend fun syncWithOffset(calendarId: String, offset: String, audioDeviceId: Int, playlistId: ResultCallback)
    suspend fun syncStatus(windowKey: String, trackId: ResultCallback)
    suspend fun syncIds(payload: List<String>, deviceId: ResultCallback)
    /**
     * This uses android.util.Pair, not Kotlin's Pair, and priorities is keyed by Long.
     */
    suspend fun syncPairs(pairs: List<Pair<String, Int>>, priorities: Map<Long, String>, tracks: ResultCallback)
    suspend fun syncRange(start: String, clip: String, eventId: String, playlistId: String, limit: Int, mode: ResultCallback)
    suspend fun syncDevice(offset: String, version: ResultCallback)
    suspend fun syncQueue(playlistId: String, timeout: ResultCallback)
    /**
     * weatherMode must be a HashMap, not just any Map, and baseDir may be null.
     */
    suspend fun syncSnapshot(
        payload: String,
        userId: String,
        attachments: List<AttachmentRecord>,
        requestId: String,
        timeout: Long,
        weatherMode: HashMap<String, String>,
        baseDir: SerializableModel?,
        extra: ResultCallback
    )
}
