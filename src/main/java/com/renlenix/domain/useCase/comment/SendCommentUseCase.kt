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
    suspend fun commentMessage(playListId: String, key:String, attachments: List<AttachmentRecord>, profileId: String, affinityGroupId:Long, hashTags: List<String>, obj: SerializableModel?): Flow<AddCommentData> = channelFlow{
        // A new publishPlaylist call is made each time the returned flow is collected.
        repository.publishPlaylist(playlistId =playListId , key =key,attachments=attachments,
            profileId =profileId ,affinityGroupId = affinityGroupId,hashTags=hashTags, obj =obj, callback = SendCommentCallback(this))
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
