/*
 * Turns attachment records into the inputs of a media viewer. toAudioPair tests one attachment by
 * its type text. buildChatState walks a list once and builds parallel url, title, revoked and
 * media-info lists, plus the start index of the selected item. Its urls come from
 * ChatMessageAdapterUtil, using the session, credentials and key the caller passes in.
 */
package com.renlenix.ui.adapters.sbmail.message

import attachments.data.AttachmentData
import com.renlenix.database.Credentials
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import viewer.data.MediaInfoData
import java.util.ArrayList

object AttachmentMapper {

    fun toAudioPair(
        attachment: AttachmentData
    ): Pair<Boolean, AttachmentData?> {
        // Compares the raw type text, so only exactly "2" gives true with the attachment; null or
        // any other value gives false to null.
        return if (attachment.type == "2") {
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
        val mediaInfos = ArrayList<MediaInfoData>()

        // Stays 1 when no kept attachment matches itemSelected; a selected item with a null
        // identifier never matches, because attachments with a null identifier are skipped.
        var initialPosition = 1

        listAttachment.forEachIndexed { index, attachment ->

            val id = attachment.identifier ?: return@forEachIndexed
            // The type must be an integer string, since it is parsed with toInt below.
            val type = attachment.type ?: return@forEachIndexed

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
                        attachment.tags?.thumbnailId1By1AR ?: "",
                        id,
                        hasEventBuffer,
                        sessionId,
                        credentials,
                        apiKey
                    ).second
                }

            mediaInfos.add(
                MediaInfoData(
                    attachment.identifier ?: "",
                    type.toInt(),
                    url,
                    attachment.tags?.name ?: "",
                    attachment.revokedByOwner ?: false
                )
            )

            // A revoked url goes into both revokedList and mediaList, so revoked items still take
            // a slot in the viewer.
            if (attachment.revokedByOwner == true) {
                revokedList.add(url)
                mediaList.add(url)
            } else {
                mediaList.add(url)
            }

            listTitles.add(attachment.tags?.name ?: "")

            if (itemSelected.identifier == attachment.identifier) {
                // The url just added is last, so this is its index: if the third kept attachment
                // is selected, size is 3 and the position is 2. With duplicate identifiers the
                // last match wins.
                initialPosition = mediaList.size - 1
            }
        }

        return ChatMessageAdapterUtil.DataViewPager(
            mediaList,
            listTitles,
            revokedList,
            initialPosition,
            attachmentUniqueId,
            itemSelected.identifier,
            mediaInfos
        )
    }
}
