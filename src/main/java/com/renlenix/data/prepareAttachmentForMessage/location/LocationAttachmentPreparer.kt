/*
 * Builds a single location attachment from the second URI in the request and gives it a map
 * preview. It then fills the caller's DataAttachmentSend and passes it to onLocationReady.
 * Everything runs in one call, with no queue or per-item callbacks.
 */
package com.renlenix.data.prepareAttachmentForMessage.location

import com.renlenix.data.chatPreviews.AttachmentPreview
import com.renlenix.data.chatPreviews.MapPreview
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.utils.AttachmentCounts
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import listener.AttachmentListener

class LocationAttachmentPreparer @javax.inject.Inject constructor() {
    private lateinit var callbackListener: AttachmentListener
    private lateinit var infoAttachment: DataAttachmentSend
    /**
     * Kept between calls. A request with fewer than two URIs leaves the value from the previous
     * call, or null on a new instance.
     */
    private var fileUri: String? = null
    private var messageText: String? = null

    suspend fun prepare(sendData: DataAttachmentSend, listener: AttachmentListener) {
        this.infoAttachment = sendData
        this.callbackListener = listener

        if (sendData.text.isEmpty()) {
            sendData.text = " "
        }

        messageText = TextNormalizer.normalize(sendData.text, singleLine = false)
        if (messageText?.isEmpty() == true) {
            messageText = " "
        }

        val uriList = sendData.uriList
        // Only index 1 is read; the entry at index 0 is not used here.
        if (uriList != null && uriList.isNotEmpty() && uriList.size > 1) {
            fileUri = uriList[1].toString()
        }

        // The hash, the path and the map preview below all come from fileUri, so each receives
        // null when no second URI was ever given.
        val attachmentResult = AttachmentRecord(
            StringUtils2.hashString(
                fileUri,
                4
            ),
            fileUri,
            4,
            0,
            null,
            null,
            0,
            null,
            false,
            null
        )
        attachmentResult.attachmentPreviewData = MapPreview.create(fileUri).toJson()

        val attachmentResults =
            arrayListOf(attachmentResult)
        // Metadata and the preview summary are both computed from this one-element list.
        val metadata = AttachmentCounts.serialize(attachmentResults)
        val previewData =
            AttachmentPreview.previewOfAttachments(attachmentResults)
        val uniqueId = StringUtils2.newUniqueId()
        // Unlike the file flow, blank text is not replaced with default text here, so it can stay
        // a single space.
        messageText = ChatActivityV2.splitLongText(messageText, attachmentResults)
        infoAttachment.text = messageText ?: " "
        infoAttachment.metadata = metadata
        infoAttachment.uniqueId = uniqueId
        infoAttachment.attachmentSize = attachmentResults.size
        infoAttachment.isPing = false
        infoAttachment.previewDataAttachment = previewData
        infoAttachment.attachments = attachmentResults

        // Called without any try/catch, so an exception from any step above reaches the caller and
        // this listener call is skipped.
        callbackListener.onLocationReady(infoAttachment)
    }
}
