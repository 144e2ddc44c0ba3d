/*
 * Wraps PreferenceApi.reportAppIssue in a cold flow: each collect sends the type and description
 * once, and emits every callback result as ReportAppIssueData.
 */
package com.renlenix.domain.useCase.settings

import api.PreferenceApi
import app.settings.ReportAppIssueData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ReportAppIssueUseCase @Inject constructor(private val repository: PreferenceApi) {
    suspend fun reportAppIssue(
        type: String,
        description: String
    ): Flow<ReportAppIssueData> = channelFlow {
        repository.reportAppIssue(type, description, object : ResultCallback {
            override fun onResult(result: Any?) {
                // A null result, or one of another type, makes this cast throw instead of
                // emitting.
                trySend(result as ReportAppIssueData)
            }
        })
        // Stays open until the collector cancels
        awaitClose()
    }
}
