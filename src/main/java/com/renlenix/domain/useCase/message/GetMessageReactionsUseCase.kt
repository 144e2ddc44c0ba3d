package com.renlenix.domain.useCase.message

import callback.ResultCallback
import api.SyncApi
import app.message.data.ReactionsData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.channels.awaitClose

class GetMessageReactionsUseCase @Inject constructor(private val repository: SyncApi){
    suspend fun getMessageReactions(messageId:String): Flow<ReactionsData> = channelFlow {
        repository.syncUser(messageId, object :ResultCallback{
            override fun onResult(o: Any?) {
                o?.let {
                    trySend(it as ReactionsData)
                }
            }
        })
        // Keeps the flow open for later callbacks. The flow never completes by itself and ends
        // only when the collector cancels.
        awaitClose{}
    }
}
