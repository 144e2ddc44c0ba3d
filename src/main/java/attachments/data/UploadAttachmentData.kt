/*
 * Data holder for an upload: attachment records and ids (both empty by default), a type and a
 * mutable error flag.
 */
package attachments.data

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

data class UploadAttachmentData(

    val attachments: List<AttachmentRecord> = emptyList(),
    val attachmentsIds: List<String> = emptyList(),
    val typeAttachment: Int,
    var isError: Boolean =false
)
