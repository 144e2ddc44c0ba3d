/*
 * Adapts ContentApi's callback-based getLinkPreview for one URL into a Flow of GetLinkPreviewData
 * that stays open until its collector cancels.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import app.model.GetLinkPreviewData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetLinkPreviewUseCase @Inject constructor(private val repository: ContentApi) {

    /**
     * Nothing is requested until collection, and each collector starts its own getLinkPreview
     * call.
     */
    suspend fun getLinkPreview(url : String): Flow<GetLinkPreviewData> =
        channelFlow {
            repository.getLinkPreview(url, object : ResultCallback {
                override fun onResult(data: Any?) {
                    // trySend does not suspend, so the callback can call it directly. If the
                    // collector has already cancelled, trySend fails and the result is dropped.
                    trySend(data as GetLinkPreviewData)
                }
            })
            awaitClose { }
        }
}
