package api

import callback.ResultCallback

interface TokenApi {
    /**
     * Takes no input. tag is the ResultCallback that receives the outcome.
     */
    suspend fun revokeToken(tag: ResultCallback)
    suspend fun issueToken(
        itemId: String,
        options: ResultCallback
    )
}
