/*
 * Requests S3 credentials for a list of FileInfo entries through ContentApi and exposes each
 * callback result as a GetMultipleS3CredentialsData emission. The flow ends only when its
 * collector cancels.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import app.messages.FileInfo
import app.model.GetMultipleS3CredentialsData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetMultipleS3CredentialsUseCase @Inject constructor(private val repository: ContentApi) {

    suspend fun getMultipleS3Credentials(filesInfo: List<FileInfo>): Flow<GetMultipleS3CredentialsData> =
        channelFlow {
            repository.getMultipleS3Credentials(filesInfo , object : ResultCallback {
                override fun onResult(data: Any?) {
                    // Null or data of any other type makes this cast throw inside onResult instead
                    // of in the collector.
                    trySend(data as GetMultipleS3CredentialsData)
                }
            })
            // The block is empty, so nothing is unregistered from getMultipleS3Credentials when the collector
            // cancels.
            awaitClose { }
        }
}
