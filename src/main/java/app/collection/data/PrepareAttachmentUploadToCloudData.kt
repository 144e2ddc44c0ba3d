/*
 * Holds two attachment record lists, the second for records in error, both empty by default, plus
 * a nullable message and a type that callers must always supply.
 */
package app.collection.data

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

data class PrepareAttachmentUploadToCloudData (
    val listAttachments: List<AttachmentRecord> = listOf(),
    val listAttachmentsError: List<AttachmentRecord> = listOf(),
    val msgError: String? = "",
    val typeAttachment: Int
)
