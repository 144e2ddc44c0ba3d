package com.renlenix.domain.useCase.comment

import api.PlaylistApi
import callback.ResultCallback
import app.comment.data.AddCommentData
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class SendCommentUseCase @Inject constructor(private val repository: PlaylistApi){
    suspend fun commentMessage(messageId: String, text:String, attachments: List<AttachmentRecord>, uniqueId: String, date:Long, mentionIds: List<String>, metadata: SerializableModel?): Flow<AddCommentData> = channelFlow{
        // A new commentMessage call is made each time the returned flow is collected.
        repository.commentMessage(messageId =messageId , text =text,attachments=attachments,
            uniqueId =uniqueId ,date = date,mentionIds=mentionIds, metadata =metadata, callback = SendCommentCallback(this))
        // Keeps the flow open until the collector cancels it
        awaitClose{}
    }
    /**
     * Every result is cast to AddCommentData, so null or another type throws from onResult.
     * trySend does not suspend, and a result after cancellation is lost without error.
     */
    private class SendCommentCallback(private val channel: ProducerScope<AddCommentData>): ResultCallback{
        override fun onResult(result: Any?) {
            (channel.trySend(result as AddCommentData))}
    }
}
