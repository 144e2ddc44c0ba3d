/*
 * Passes the id, action and offset lists to SyncApi's markMessageAs and emits each
 * MarkMessageAsData result through a flow that stays open until its collector cancels.
 */
package com.renlenix.domain.useCase.message

import callback.ResultCallback
import api.SyncApi
import app.message.data.MarkMessageAsData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class MarkMessageAsUseCase @Inject constructor(private val repository:SyncApi) {


    suspend fun markMessageAs(ids: List<String>, actions: List<String>,offsets:List<String>): Flow<MarkMessageAsData> =channelFlow{
        repository.markMessageAs(ids,actions,offsets,object:ResultCallback{
            override fun onResult(o: Any?) {
                // The callback runs outside the flow's coroutine, so it uses trySend, which never
                // suspends.
                trySend(o as MarkMessageAsData)
            }
        })
        awaitClose {  }
    }

}
