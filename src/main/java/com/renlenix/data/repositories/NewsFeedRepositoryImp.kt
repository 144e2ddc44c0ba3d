/*
 * Serves the newsfeed through two paths: a remote check whose outcome is mapped to NewsFeedResult
 * and passed to the caller's ResultCallback, and a local read that returns a NewsFeedList
 * directly. A LastCheckMessage2 success becomes its lastCheck value; any other result type reaches
 * the caller as null.
 */
package com.renlenix.data.repositories

import api.ConfigApi
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.database.reposositories.LocalContentRepository
import app.error.ErrorData
import app.messages.ErrorResponse
import app.messages.LastCheckMessage2
import newsfeed.NewsFeedList
import newsfeed.NewsFeedResult

/**
 * Adapts checkOnNewsFeed to a ResultCallback and reads newsfeed items from LocalContentRepository.
 */
class NewsFeedRepositoryImp(
    private val api: ServiceApiClient,
    private val conversationRepository: LocalContentRepository
) : ConfigApi {
    override suspend fun checkOnNewsFeed(callResponseApi: ResultCallback) {
        api.callbackApi.checkOnNewsFeed(
            { result -> onLastCheckResult(callResponseApi, result) },
            { error -> onSyncFailure(callResponseApi, error) }
        )
    }
    override suspend fun getNewsFeed(): NewsFeedList {
        var msg = ""
        // Any failure yields an empty feed; msg keeps the message of a caught exception
        val conversations = runCatching {
            try {
                conversationRepository.getNewsfeedItems(10)
            } catch (error: Exception) {
                error.printStackTrace()
                // A null exception message becomes the literal text "null" through toString.
                msg = error.message.toString()
                emptyList()
            }
        }.getOrElse { emptyList() }
        return NewsFeedList(newsfeed = conversations, exception = msg)
    }

    private fun onLastCheckResult(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        val newsFeedResult = (result as? LastCheckMessage2)?.let { payload ->
            NewsFeedResult(lastCheck = payload.lastCheck)
        }
        callResponseApi.onResult(newsFeedResult)
    }

    private fun onSyncFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        // lastCheck is emptied on failure, so errorData is what marks the result as failed.
        callResponseApi.onResult(
            NewsFeedResult(
                lastCheck = "",
                errorData = ErrorData().fromError(error)
            )
        )
    }
}
