/*
 * Carries an attachment's media metadata and converts it to and from MediaDetails. fromDto and
 * toDto both pass all seventeen fields positionally, so their argument order must match the
 * constructors of this class and of MediaDetails.
 */
package attachments.data

import app.messages.MediaDetails

/**
 * Only name, text, linkUrl, imageUrl, title and the three phone fields are var and can be changed
 * after creation; the rest are fixed at construction.
 */
data class AttachmentMetadataData(
    var name: String? = null,
    val thumbnailId1By1AR: String? = null,
    val thumbnailId2By1AR:String? = null,
    var text: String? = null,
    val resolution: String? = null,
    val duration: String? = null,
    val bitrate: String? = null,
    val type: String? = null,
    var linkUrl: String? = null,
    var imageUrl: String? = null,
    var title : String? = null,
    val description: String? = null,
    val fullName: String? = null,
    var phone1: String? = null,
    var phone2: String? = null,
    var phone3: String? = null,
    val email: String? = null,
) {
    /**
     * Reads nothing from the receiver, so it can be called on a default instance; adding a field
     * means extending this list and the one in toDto at the same position.
     */
    fun fromDto(attachment: MediaDetails): AttachmentMetadataData {
        return AttachmentMetadataData(
            attachment.name,
            attachment.thumbnailId1By1AR,
            attachment.thumbnailId2By1AR,
            attachment.text,
            attachment.resolution,
            attachment.duration,
            attachment.bitrate,
            attachment.type,
            attachment.linkUrl,
            attachment.imageUrl,
            attachment.title,
            attachment.description,
            attachment.fullName,
            attachment.phone1,
            attachment.phone2,
            attachment.phone3,
            attachment.email
        )
    }

    /**
     * Reverse of fromDto, passing the fields in the same order.
     */
    fun toDto() : MediaDetails {
        return MediaDetails(
            name,
            thumbnailId1By1AR,
            thumbnailId2By1AR,
            text,
            resolution,
            duration,
            bitrate,
            type,
            linkUrl,
            imageUrl,
            title,
            description,
            fullName,
            phone1,
            phone2,
            phone3,
            email
        )
    }
}
