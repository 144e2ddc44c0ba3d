package api

import newsfeed.NewsFeedList
import callback.ResultCallback

interface ConfigApi {
    suspend fun loadConfig(tag: ResultCallback)
    /**
     * Returns the NewsFeedList directly, unlike loadConfig, which reports through tag.
     */
    suspend fun fetchStatusReport(): NewsFeedList
}
