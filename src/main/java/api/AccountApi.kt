package api

import callback.ResultCallback

/**
 * Every account call suspends and returns Unit. The result reaches the caller only through the
 * ResultCallback, which is always the last parameter whatever its name.
 */
interface AccountApi {
    suspend fun fetchAccount(
        accountId: String,
        includeMeta: ResultCallback
    )
    suspend fun loadAccountInfo(callback: ResultCallback)
    suspend fun updateAccount(
        accountId: String,
        payload: String,
        dryRun: ResultCallback
    )
    suspend fun renameAccount(
        accountId: String,
        newName: String,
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
        partnerId: String,
        token: String,
        traceId: String?,
        scope: String?,
        calendar: ResultCallback
    )
    suspend fun verifyAccount(
        calendarIntent: String,
        context: ResultCallback
    )
    suspend fun changeAccountPassword(
        requestToken: String,
        calendarDay: String,
        playerName: ResultCallback
    )
}
