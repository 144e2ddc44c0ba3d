/*
 * Holds one attachment's fields, built either from a SharedFile message or from a stored
 * InfoAttachment. Both builders read only their argument and return a new object, with nested
 * metadata converted by AttachmentMetadataData.fromDto.
 */
package attachments.data

import users.UserCache
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.data.modelData.finalEntities.UserProfile
import app.messages.MediaDetails
import app.messages.SharedFile

data class AttachmentData(
    var identifier: String? = null,
    var size: Int? = 0,
    var type: String? = null,
    var mimeType: String? = null,
    var expiration: Long? = 0L,
    var user: UserProfile? = null,
    var tags: AttachmentMetadataData? = null,
    var revokedByOwner: Boolean? = null,
    var userInfo: Map<String, Any> = HashMap(),
) {
    fun fromDto(attachment: SharedFile): AttachmentData {
        // Types "100" and "99" get no user; any other type takes the first profile the cache
        // returns for the attachment's user, so an empty result throws IndexOutOfBoundsException.
        val user = if (attachment.type != "100" && attachment.type != "99")
            UserCache.getUserProfiles(listOf(attachment.user))[0] else null

        val tags = AttachmentMetadataData().fromDto(attachment.tags)
        val userInfo = attachment.userInfo

        return AttachmentData(
            attachment.identifier,
            attachment.size,
            attachment.type,
            attachment.mimeType,
            attachment.expiration,
            user,
            tags,
            attachment.revokedByOwner,
            userInfo
        )
    }

    fun fromEntity(attachment: InfoAttachment): AttachmentData {
        // Same type rule as fromDto, but an empty UserProfile is used instead of a cache lookup.
        val user = if (attachment.type != "100" && attachment.type != "99")
            UserProfile() else null

        // Null metadata becomes an empty MediaDetails so tags is never null; userInfo is not
        // passed and keeps its empty default map.
        val tags = AttachmentMetadataData().fromDto(attachment.metadata ?: MediaDetails())
        return AttachmentData(
            identifier = attachment.identifier,
            size = attachment.size,
            type = attachment.type,
            mimeType = "",
            expiration = 0L,
            user = user,
            tags = tags,
            revokedByOwner = attachment.revokeOwner,
        )
    }
}
