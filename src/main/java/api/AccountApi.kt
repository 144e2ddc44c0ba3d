/*
 * Declares suspend operations for conference details, phone logs, calls and phone validation. Each
 * returns nothing and hands its outcome to the ResultCallback passed last, so callers read results
 * there and not from the return value.
 */
package api

import callback.ResultCallback

interface AccountApi {
    suspend fun getMultiConferenceDetails(
        locator: String,
        callback: ResultCallback
    )
    suspend fun getPhoneLog(callback: ResultCallback)
    suspend fun callUpdateStatus(
        callId: String,
        status: String,
        callback: ResultCallback
    )
    suspend fun phoneValidationPull(
        phoneKey: String,
        channelType: String,
        callback: ResultCallback
    )
    suspend fun callRing(
        receiver: String,
        callback: ResultCallback
    )
    suspend fun checkOnPhoneLog(callback: ResultCallback)
    /**
     * ttl and locator are the only nullable inputs here, so name and description must always be
     * given.
     */
    suspend fun createMeetWebRoom(
        name: String,
        description: String,
        ttl: String?,
        locator: String?,
        callback: ResultCallback
    )
    suspend fun getPhoneCall(
        callId: String,
        callback: ResultCallback
    )
    /**
     * phoneValidationPush and phoneValidationPull both take phoneKey first, but push pairs it with
     * phoneToken and pull with channelType, all non-null.
     */
    suspend fun phoneValidationPush(
        phoneKey: String,
        phoneToken: String,
        callback: ResultCallback
    )
}
