package api

import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

interface PlaylistApi {
    suspend fun addPlaylistEntry(
        playlistId: String,
        start: String,
        inclusiveXid: String?,
        exclusiveXid: String?,
        count: Int,
        callback: ResultCallback
    )
    /**
     * mediaItem may be null, payload and context may be empty lists, and retries is a Long.
     */
    suspend fun publishPlaylist(
        playlistId: String,
        key: String,
        attachments: List<AttachmentRecord>,
        profileId: String,
        affinityGroupId: Long,
        hashTags: List<String>,
        obj: SerializableModel?,
        callback: ResultCallback
    )
}
