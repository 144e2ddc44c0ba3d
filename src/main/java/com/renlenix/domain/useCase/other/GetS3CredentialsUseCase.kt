/*
 * Asks ContentApi for S3 credentials for one file, given its size, MIME type and md5, and turns
 * each callback reply into a GetS3CredentialsData emission.
 */
package com.renlenix.domain.useCase.other

import api.ContentApi
import app.model.GetS3CredentialsData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GetS3CredentialsUseCase @Inject constructor(private val repository: ContentApi) {

    suspend fun getS3Credentials(size: Int , mimeType: String , md5: String): Flow<GetS3CredentialsData> =
        channelFlow {
            repository.getS3Credentials(size , mimeType , md5, object : ResultCallback {
                override fun onResult(data: Any?) {
                    trySend(data as GetS3CredentialsData)
                }
            })
            // Without this suspension the builder block would return and close the channel before
            // the callback could send.
            awaitClose { }
        }
}
