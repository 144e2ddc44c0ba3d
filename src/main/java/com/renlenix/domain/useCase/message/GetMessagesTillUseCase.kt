/*
 * Exposes the getMessagesTill request of SyncApi, keyed by chat code, message id and message
 * number, as a cold flow of ReadMessageData.
 */
package com.renlenix.domain.useCase.message

import callback.ResultCallback
import api.SyncApi
import app.message.data.ReadMessageData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetMessagesTillUseCase @Inject constructor(private val repository: SyncApi) {

    suspend fun getMessagesTill(chatCode:String,messageId:String,messageNumber:Int): Flow<ReadMessageData> = channelFlow {
        // The arguments pass to the repository unchanged, and each non-null callback result
        // becomes one emission.
        repository.getMessagesTill(chatCode,messageId, messageNumber,object :ResultCallback{
            override fun onResult(o: Any?) {
                o?.let {
                    trySend(it as ReadMessageData)
                }
            }
        })
        awaitClose {  }
    }

}
