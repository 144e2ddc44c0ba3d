package com.renlenix.domain.useCase.newsFeed

import api.ConfigApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import newsfeed.NewsFeedResult

/**
 * Use case for checking on the news feed.
 */
class CheckOnNewsFeedUseCase @Inject constructor(
    private val repository: ConfigApi
) {
    /**
     * Checks on the news feed.
     *
     * @return Flow emitting the news feed result.
     */
    suspend fun checkOnNewsFeed(): Flow<NewsFeedResult> = channelFlow {
        // The listener holds this producer scope, and every collection starts a new load.
        repository.checkOnNewsFeed(CheckOnNewsFeedListener(this))
        // Keeps the flow open for a later callback. Nothing closes the channel, so collection ends
        // only when the collector cancels.
        awaitClose(CheckOnNewsFeedEmptyAction)
    }

    /**
     * Listener for news feed check result.
     *
     * @property channel The channel to send the result.
     */
    private class CheckOnNewsFeedListener(
        private val channel: ProducerScope<NewsFeedResult>
    ) : ResultCallback {

        /**
         * Handles the result of the news feed check.
         *
         * @param result The result of the news feed check.
         */
        override fun onResult(result: Any?) {
            // trySend does not suspend, so a plain callback can call it. After cancellation the
            // value is dropped. A null result or one of another type makes the cast throw inside
            // onResult.
            channel.trySend(result as NewsFeedResult)
        }
    }

    /**
     * Empty action for news feed check.
     */
    private object CheckOnNewsFeedEmptyAction : () -> Unit {

        /**
         * Does nothing when the action is invoked.
         */
        override fun invoke() {
            // do nothing
        }
    }
}
