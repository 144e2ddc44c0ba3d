/*
 * Exposes PlaylistApi's callback-based readComments as a Flow of CommentsListData. Collecting it
 * issues one read with the given message, direction, optional timestamp bounds and comment count,
 * and forwards each non-null result to the collector.
 */
package com.renlenix.domain.useCase.comment

import api.PlaylistApi
import callback.ResultCallback
import app.comment.data.CommentsListData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class ReadCommentUseCase @Inject constructor(private val repository: PlaylistApi){
    suspend fun readComment(messageId: String,direction:String,timestampFrom:String?,timestampTo:String?,
                            commentNumber: Int): Flow<CommentsListData> = channelFlow{


        // timestampFrom and timestampTo are passed through unchanged, including null; no bounds
        // are checked here before the request is made.
        repository.readComments(messageId =messageId ,
            direction =direction,timestampFrom =timestampFrom ,timestampTo =timestampTo ,commentNumber = commentNumber,
            callback = ReadCommentCallback(this))
        // Keeps the flow open until the collector cancels it
        awaitClose{}
    }
    private class ReadCommentCallback(private val channel: ProducerScope<CommentsListData>):
        ResultCallback{

        // A null result is ignored
        override fun onResult(result: Any?) {

            // Non-null results are still cast, so a result of another type throws from onResult. A
            // failed trySend after cancellation is ignored.
            result?.let { channel.trySend(it as CommentsListData) }}
    }
}
