package com.renlenix.domain.useCase.drive

import api.SearchApi
import callback.ResultCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class AddAttachmentToCollectionFromCloudUseCase @Inject constructor(
    private val repository: SearchApi
){
    /**
     * Passes ids, page and collection through unchanged, and every callback result, null included, is
     * emitted untyped.
     */
    suspend fun addAttachmentToCollectionFromCloud(
        ids: List<String>,
        page: Int?,
        collection: String?
    ): Flow<Any?> = channelFlow {
        repository.addAttachmentsToCollection(
            ids,
            page,
            collection,
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    // trySend never suspends, and results that arrive after the collector cancels
                    // are dropped.
                    trySend(result)
                }
            }
        )
        // Keep the flow open until the collector stops
        awaitClose { }
    }
}
