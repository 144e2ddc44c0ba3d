/*
 * Adapts the callback-based SearchApi renameAttachment call into a flow of RenameAttachmentData.
 * Each callback value is forwarded for as long as the collector stays active.
 */
package com.renlenix.domain.useCase.drive

import api.SearchApi
import app.collection.data.RenameAttachmentData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class RenameAttachmentToCollectionFromCloudUseCase @Inject constructor(
    private val repository: SearchApi
) {
    suspend fun renameAttachmentToCloud(collection: String, attachId: String, newName: String?): Flow<RenameAttachmentData> = channelFlow {
        repository.renameAttachment(collection, attachId, newName) { detailCloudAttachmentData ->
            trySend(detailCloudAttachmentData as RenameAttachmentData)
        }
        // Holds the flow open until cancellation so that callbacks arriving late still reach the
        // channel.
        awaitClose { }
    }
}
