/*
 * Carries everything needed to send one attachment in a single data class. Only text and
 * typeAttachment must be given; uriList and uriListAux start as empty lists, and every other field
 * starts as null.
 */
package com.renlenix.data.modelData.finalEntities

import android.net.Uri
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

/**
 * Most fields are var, so callers can fill them in after construction. Equals and hashCode come
 * from the data class and cover every constructor field, lists included.
 */
data class DataAttachmentSend(
    val currentSbcode: String? = null,
    var text: String,
    var uriList: List<Uri>? = ArrayList(),
    val deleteOriginal: Boolean? = null,
    val compressVideoOrImage: Boolean? = null,
    val dateAttachment: Long? = null,
    var filePath: String? = null,
    var maxFileLength: Long? = null,
    var showPrepareToast: Boolean? = null,
    val typeAttachment: AttachmentType,
    var uniqueId: String? = null,
    var metadata: String? = null,
    var attachmentSize: Int? = null,
    var isPing: Boolean? = null,
    var previewDataAttachment: String? = null,
    var attachments: ArrayList<AttachmentRecord>? = null,
    var uriListAux: List<Uri>? = ArrayList(),
    var mentions: Map<String, String>? = null,
    var contactOrLinkMetadata: SerializableModel? = null
)
