package api

import newsfeed.NewsFeedList
import callback.ResultCallback

interface ConfigApi {
    suspend fun checkOnNewsFeed(callback: ResultCallback)
    /**
     * Returns the NewsFeedList directly, unlike checkOnNewsFeed, which reports through callback.
     */
    suspend fun getNewsFeed(): NewsFeedList
}
