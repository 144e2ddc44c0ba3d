package com.renlenix.domain.useCase.newsFeed

import api.ConfigApi
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import newsfeed.NewsFeedList

/**
 * Use case for getting the news feed.
 *
 * @property repository The news feed repository.
 */
class GetNewsFeedUseCase @Inject constructor(
    private val repository: ConfigApi
) {
    /**
     * Gets the news feed.
     *
     * @return Flow emitting the news feed list.
     */
    suspend fun getNewsFeed(): Flow<NewsFeedList> = channelFlow {
        // Runs on every collection and sends its one value before suspending.
        trySend(repository.getNewsFeed())
        // Nothing closes the channel, so the flow never completes. Collectors must cancel or take
        // only the first value.
        awaitClose(GetNewsFeedEmptyAction)
    }

    /**
     * Empty action for news feed retrieval.
     */
    private object GetNewsFeedEmptyAction : () -> Unit {

        /**
         * Does nothing when the action is invoked.
         */
        override fun invoke() {
            // do nothing
        }
    }
}
