package com.renlenix.ui.adapters.sbmail.message

import attachments.data.AttachmentData
import com.renlenix.database.Credentials
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import viewer.data.MediaInfo
import java.util.ArrayList

object AttachmentMapper {

    /**
     * Only type "2" counts as audio; first is true exactly when second holds the attachment.
     */
    fun toAudioPair(
        attachment: AttachmentData
    ): Pair<Boolean, AttachmentData?> {
        return if (attachment.typeValue == "2") {
            true to attachment
        } else {
            false to null
        }
    }

    fun buildChatState(
        listAttachment: List<AttachmentData>,
        itemSelected: AttachmentData,
        hasEventBuffer: Boolean,
        sessionId: String?,
        credentials: Credentials?,
        apiKey: String?,
        attachmentUniqueId: String?
    ): ChatMessageAdapterUtil.DataViewPager {

        val mediaList = ArrayList<String>()
        val listTitles = ArrayList<String>()
        val revokedList = ArrayList<String>()
        val mediaInfos = ArrayList<MediaInfo>()

        // If no attachment matches itemSelected by identifier, the pager opens at position 1.
        var initialPosition = 1

        listAttachment.forEachIndexed { index, attachment ->

            val id = attachment.identifierValue ?: return@forEachIndexed
            val type = attachment.typeValue ?: return@forEachIndexed

            // type 1 links to the file itself, any other type to its thumbnail urls
            val url: String =
                if (type.toInt() == 1) {
                    ChatMessageAdapterUtil.getAttachmentUrl(
                        id,
                        hasEventBuffer,
                        sessionId,
                        credentials,
                        apiKey
                    )
                } else {
                    ChatMessageAdapterUtil.getThumbnailUrls(
                        attachment.tagsValue?.thumbnailId1By1ARValue ?: "",
                        id,
                        hasEventBuffer,
                        sessionId,
                        credentials,
                        apiKey
                    ).second
                }

            mediaInfos.add(
                MediaInfo(
                    attachment.identifierValue ?: "",
                    type.toInt(),
                    url,
                    attachment.tagsValue?.nameValue ?: "",
                    attachment.revokedByOwnerValue ?: false
                )
            )

            // Revoked urls go into mediaList too, keeping it aligned index by index with
            // listTitles and mediaInfos.
            if (attachment.revokedByOwnerValue == true) {
                revokedList.add(url)
                mediaList.add(url)
            } else {
                mediaList.add(url)
            }

            listTitles.add(attachment.tagsValue?.nameValue ?: "")

            // Later matches overwrite earlier ones, so a duplicate identifier selects the last.
            if (itemSelected.identifierValue == attachment.identifierValue) {
                initialPosition = index
            }
        }

        return ChatMessageAdapterUtil.DataViewPager(
            mediaList,
            listTitles,
            revokedList,
            initialPosition,
            attachmentUniqueId,
            itemSelected.identifierValue,
            mediaInfos
        )
    }
}
