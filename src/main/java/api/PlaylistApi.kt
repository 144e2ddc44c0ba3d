package api

import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

interface PlaylistApi {
    suspend fun addPlaylistEntry(
        playlistId: String,
        entryType: String,
        mode: String?,
        consume: String?,
        order: Int,
        ctx: ResultCallback
    )
    /**
     * mediaItem may be null, payload and context may be empty lists, and retries is a Long.
     */
    suspend fun publishPlaylist(
        profileId: String,
        query: String,
        payload: List<AttachmentRecord>,
        eventId: String,
        retries: Long,
        context: List<String>,
        mediaItem: SerializableModel?,
        resultCallback: ResultCallback
    )
}
