package api

import callback.ResultCallback

interface TokenApi {
    /**
     * Takes no input. callback is the ResultCallback that receives the outcome.
     */
    suspend fun getNotifications(callback: ResultCallback)
    suspend fun issueToken(
        itemId: String,
        callback: ResultCallback
    )
}
