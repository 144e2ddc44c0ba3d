/*
 * Adapts the callback-style service client to the PlaylistApi interface for message comments. Each
 * suspend method passes getComments or addComment a success lambda and an error lambda. The
 * success lambda checks the type of the untyped result and converts it. The error lambda wraps the
 * ErrorResponse code, message and payload in ErrorData. Every outcome reaches the caller through
 * the single ResultCallback.onResult, as CommentsListData or AddCommentData, or as null when a
 * success result has an unexpected type.
 */
package com.renlenix.data.repositories

import api.PlaylistApi
import app.comment.data.AddCommentData
import app.comment.data.CommentsListData
import app.error.ErrorData
import app.message.data.MessageProfileData
import app.messages.CommentedMessage
import app.messages.ErrorResponse
import app.messages.MessageWrapper
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

/**
 * Forwards PlaylistApi calls to api.callbackApi. readComments fetches comments and
 * commentMessage adds one.
 */
class CommentRepositoryImp @javax.inject.Inject constructor(
    private val api: ServiceApiClient
) : PlaylistApi {

    /**
     * All paging arguments pass through unchanged. A CommentedMessage result is mapped by
     * mapCommentsResponse, and any other success result sends null to the callback.
     */
    override suspend fun readComments(
        messageId: String,
        direction: String,
        timestampFrom: String?,
        timestampTo: String?,
        commentNumber: Int,
        callback: ResultCallback,
    ) {
        api.callbackApi.getComments(
            messageId, direction, timestampFrom, timestampTo, commentNumber,
            { r -> emitCommentsList(this, callback, r) },
            { e -> emitCommentsError(callback, e) }
        )
    }

    /**
     * The service's attachment argument is always an empty list. The serialized attachments travel
     * instead in the extra meta map, next to the caller's metadata, which is forwarded as given.
     */
    override suspend fun commentMessage(
        messageId: String,
        text: String,
        attachments: List<AttachmentRecord>,
        uniqueId: String,
        date: Long,
        mentionIds: List<String>,
        metadata: SerializableModel?,
        callback: ResultCallback,
    ) {
        val records = arrayListOf<String>()
        if (attachments.isNotEmpty()) {
            // Each record uses its own JsonBuffer. A record that fails to serialize is logged and
            // skipped, so the list may be shorter than attachments.
            attachments.forEach { record ->
                try {
                    records.add(record.serialize(JsonBuffer()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The meta map always holds the "attachments" key, even as an empty list when there are no
        // attachments or every one failed to serialize.
        val meta = hashMapOf<String, Any>()
        meta["attachments"] = records
        api.callbackApi.addComment(messageId, text, emptyList(), uniqueId, date, mentionIds, metadata, meta,
            { r -> emitCommentAdded(callback, r) },
            { e -> emitAddCommentError(callback, e) }
        )
    }

    /**
     * Only a MessageWrapper result yields AddCommentData, built from its message. Any other result
     * sends null to the callback.
     */
    private fun emitCommentAdded(callback: ResultCallback, result: Any?) {
        var data: AddCommentData? = null
        if (result is MessageWrapper) {
            // The converted profile is not used; the raw message is passed on.
            MessageProfileData().fromMessage(result.message)
            data = AddCommentData(result.message)
        }
        callback.onResult(data)
    }

    private fun emitCommentsList(
        repo: CommentRepositoryImp,
        callback: ResultCallback,
        result: Any?,
    ) {
        callback.onResult(
            if (result is CommentedMessage) repo.mapCommentsResponse(result) else null
        )
    }

    /**
     * A failure uses the same AddCommentData type as a success, with only errorData set, so the
     * two outcomes are told apart by errorData.
     */
    private fun emitAddCommentError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(AddCommentData(errorData = ErrorData(error.code, error.message, error.payload)))
    }

    private fun emitCommentsError(callback: ResultCallback, error: ErrorResponse) {
        callback.onResult(CommentsListData(errorData = ErrorData(error.code, error.message, error.payload)))
    }

    /**
     * Converts the parent message and each comment to MessageProfileData in the order received,
     * and copies the metadata entries into a new list. For example, a result with 3 comments and 1
     * metadata entry gives 3 comment entries and 1 hint.
     */
    private fun mapCommentsResponse(result: CommentedMessage): CommentsListData {
        val msgData = MessageProfileData().fromMessage(result.message)
        val comments = arrayListOf<MessageProfileData>()
        result.comments.forEach { c ->
            comments.add(MessageProfileData().fromMessage(c))
        }
        val hints = arrayListOf<SerializableModel>()
        result.metadatas.forEach { h ->
            hints.add(h)
        }
        return CommentsListData(msgData, comments, hints)
    }
}
