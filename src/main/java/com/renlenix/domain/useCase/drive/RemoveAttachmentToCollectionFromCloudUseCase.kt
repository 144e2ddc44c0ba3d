/*
 * Turns the callback-based removal of attachments from a cloud collection into a Flow of
 * RemoveAttachmentData results that stays open until the collector cancels.
 */
package com.renlenix.domain.useCase.drive

import api.SearchApi
import app.collection.data.RemoveAttachmentData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class RemoveAttachmentToCollectionFromCloudUseCase @Inject constructor(
    private val repository: SearchApi
) {
    suspend fun removeAttachmentToCollectionFromCloud(localIds: List<String>, collection: String?): Flow<RemoveAttachmentData> = channelFlow {
        // A callback value of another type throws ClassCastException here; after cancellation
        // trySend drops values.
        repository.removeAttachmentsFromCollection(localIds, collection) { data ->
            trySend(data as RemoveAttachmentData)
        }
        // The empty block means that closing the flow runs no cleanup of its own.
        awaitClose { }
    }
}
