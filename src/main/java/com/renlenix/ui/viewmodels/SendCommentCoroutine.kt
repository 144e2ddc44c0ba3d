/*
 * Sends a comment on a parent message through the send-comment use case and hands the resulting
 * flow to CommentSendCollector, which updates the view model on success.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

suspend fun sendCommentCoroutine(
    model: SBMailViewModel,
    parentMessageId : String,
    replyMessage : String,
    attachmentsData: List<AttachmentRecord>,
    attachReplyFromUser : String,
    replyCreatedAt : Long,
    taggedUsers: List<String>?,
    serializableUpdateUi: SerializableModel?
){
    // A null taggedUsers list is sent as an empty list of mention ids.
    val result = model.sendCommentUseCase.commentMessage(
        messageId = parentMessageId,
        text = replyMessage,
        attachments = attachmentsData,
        uniqueId = attachReplyFromUser,
        date = replyCreatedAt,
        mentionIds = taggedUsers.orEmpty(),
        metadata = serializableUpdateUi
    )
    result.collect(CommentSendCollector(model))

}
