/*
 * Turns a shared link into a single message attachment. It reads the link and its raw JSON
 * description from the uri list and fills in a title-and-url text when the user typed none. It
 * then builds one link record with preview data, counts and a fresh id, and hands the filled
 * attachment to the listener.
 */
package com.renlenix.data.prepareAttachmentForMessage.youtube

import app.attachments.AttachmentList
import listener.AttachmentListener
import com.renlenix.data.chatPreviews.AttachmentPreview
import com.renlenix.data.chatPreviews.RawDataPreview
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.generated.structs.VideoInfo
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.utils.AttachmentCounts
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import javax.inject.Inject

class PrepareLinkYoutubeTask @Inject constructor() {
    suspend fun prepare(
        attachment: DataAttachmentSend,
        listener: AttachmentListener,
    ) {
        val uriList = attachment.uriList
        // At least three uris are needed: index 1 holds the link and index 2 its raw JSON. With
        // fewer, it returns without calling the listener.
        if (uriList.isNullOrEmpty() || uriList.size <= 2) return
        val data = uriList[1].toString()
        val rawData = uriList[2].toString()
        if (attachment.text == null || attachment.text!!.trim { it <= ' ' }.isEmpty()) {
            var newData: VideoInfo? = null
            // JSON that fails to parse is only logged, and the text then falls back to empty
            // below.
            try {
                val json = JsonBuffer(rawData)
                newData = VideoInfo(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (newData != null) {
                val metadata = """
                        ${newData.title}
                        ${newData.url}
                        """.trimIndent()
                attachment.text = metadata
            }

            if (attachment.text == null) {
                attachment.text = ""
            }
        }
        // Normalized before the blank check, so an empty text gives normalized empty text while
        // the attachment itself holds a single space.
        var normalizedText = TextNormalizer.normalize(attachment.text, false)
        if (attachment.text!!.isEmpty()) {
            attachment.text = " "
        }
        // The link truncated to 100 characters is the first field and the full link the second;
        // the raw JSON is stored in the fifth.
        val linkAttachment = AttachmentRecord(
            StringUtils2.truncate(data, 100),
            data,
            100,
            0,
            rawData,
            null,
            0,
            null,
            false,
            null,
        )
        val rawDataPreview = RawDataPreview.create(data)
        linkAttachment.attachmentPreviewData = rawDataPreview.toJson()
        val listAttachments = arrayListOf<AttachmentRecord>()
        listAttachments.add(linkAttachment)
        val metadata = AttachmentCounts.serialize(listAttachments)
        val preview = AttachmentPreview.previewOfAttachments(listAttachments)
        val uniqueId = StringUtils2.generateId()

        ChatActivityV2.splitLongText(normalizedText, listAttachments)

        attachment.apply {
            // A text that is still blank, such as the single space set above, is replaced by text
            // built from the link record.
            text = text.let { current ->
                if (current.trim { it <= ' ' }.isEmpty()) AttachmentList.buildMessageText(listAttachments) else current
            }
            this.metadata = metadata
            this.uniqueId = uniqueId
            this.attachmentSize = listAttachments.size
            this.isPing = false
            previewDataAttachment = preview
            attachments = listAttachments
        }

        listener.onYoutubeReady(attachment)
    }

}
