package api

import callback.ResultCallback

/**
 * Every account call suspends and returns Unit. The result reaches the caller only through the
 * ResultCallback, which is always the last parameter whatever its name.
 */
interface AccountApi {
    suspend fun fetchAccount(
        lrn: String,
        includeMeta: ResultCallback
    )
    suspend fun loadAccountInfo(callback: ResultCallback)
    suspend fun updateAccount(
        accountId: String,
        payload: String,
        dryRun: ResultCallback
    )
    suspend fun renameAccount(
        JsonObject: String,
        JsonArray: String,
        retries: ResultCallback
    )
    suspend fun deleteAccount(
        accountId: String,
        undoToken: ResultCallback
    )
    suspend fun logoutAccount(callback: ResultCallback)
    /**
     * traceId and scope are the only nullable inputs here, so partnerId and token must always be
     * given.
     */
    suspend fun linkAccount(
        lrn: String,
        feedId: String,
        email: String?,
        workspaceName: String?,
        calendar: ResultCallback
    )
    suspend fun verifyAccount(
        lrn: String,
        context: ResultCallback
    )
    suspend fun changeAccountPassword(
        requestToken: String,
        calendarDay: String,
        playerName: ResultCallback
    )
}
