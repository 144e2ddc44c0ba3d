/*
 * Bridges the callback-based message deletion into a cold flow: each collection requests deletion
 * of the given ids and emits each result the callback reports.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import com.renlenix.data.modelData.backendData.messageData.DeleteMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class DeleteMessageUseCase @Inject constructor(
    private val repository: SyncApi
){
    suspend fun deleteMessage(ids: List<String>): Flow<DeleteMessageData>{
           return channelFlow {
               repository.deleteMessages(ids,object : ResultCallback{
                   override fun onResult(result: Any?) {
                      trySend(result as DeleteMessageData)
                   }

               })
               // Holds the channel open until the collector cancels, so a result that arrives
               // later can still be sent.
               awaitClose{}
           }
    }
}
