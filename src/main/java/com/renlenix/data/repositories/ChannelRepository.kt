/*
 * Forwards each ProfileApi channel operation to ServiceApiClient.callbackApi and turns its success
 * and error lambdas into a single ResultCallback.onResult call that carries an operation-specific
 * result object. Each public method passes its arguments through unchanged and sends the success
 * branch to a private builder and the error branch to the matching failure builder. Failure
 * builders copy the code, message and payload of the ErrorResponse into an ErrorData. Of the
 * success builders, only notifyChannelData reads the payload; the rest report just success = true.
 * The repository holds no state besides the injected client, and the suspend functions return
 * Unit, so results reach the caller only through the callback.
 */
package com.renlenix.data.repositories

import com.renlenix.data.modelData.backendData.channelData.ActivateChannelData
import com.renlenix.data.modelData.backendData.channelData.UpdateChannelByTokenData
import com.renlenix.data.modelData.backendData.channelData.ActivateQRAuthTokenData
import com.renlenix.data.modelData.backendData.channelData.SetChannelTokenData
import com.renlenix.data.modelData.backendData.channelData.SuspendChannelData
import com.renlenix.data.modelData.backendData.channelData.FreeChannelData
import api.ProfileApi
import app.error.ErrorData
import app.messages.ChannelConfig
import app.messages.ErrorResponse
import com.renlenix.api.core.ServiceApiClient
import javax.inject.Inject
import callback.ResultCallback

/**
 * Adapts the callback-style client to ProfileApi. Each operation has its own result type, and the
 * helper names follow that type rather than the operation. freeChannel uses the Update helpers,
 * updateChannelByToken the Flag helpers, and setChannelToken notifyLookupMatched and notifyLookupMissed,
 * which build SetChannelTokenData.
 */
class ChannelRepository @Inject constructor(private val api: ServiceApiClient) : ProfileApi {

    /**
     * The caller receives a FreeChannelData whose success flag shows which branch ran; ErrorData
     * is filled only on failure.
     */
    override suspend fun freeChannel(callback: ResultCallback) {

        api.callbackApi.freeChannel(
            successResponse = { payload->
               notifyUpdateSucceeded(callback, payload)
            },
            errorResponse = { error ->
                notifyUpdateFailed(callback, error)
            }
        )

    }

    /**
     * oldToken and newToken are both String and passed by position, so passing them in swapped
     * order still compiles; on success the payload is dropped and only
     * UpdateChannelByTokenData(success = true) is reported.
     */
    override suspend fun updateChannelByToken(
        oldToken: String,
        newToken: String,
        callback: ResultCallback
    ) {

        api.callbackApi.updateChannelByToken(
            oldToken,
            newToken,
            successResponse = { payload ->
                notifyFlagSet(callback, payload)
            },
            errorResponse = { error ->
                notifyFlagFailed(callback, error)
            }
        )

    }

    /**
     * This is the only operation whose success result carries data from the response, through
     * notifyChannelData; the other success paths report just a flag.
     */
    override suspend fun activateChannel(
        channelId: String?,
        user: String?,
        serverIp: String?,
        serverPort: Int,
        type: String?,
        version: String?,
        sinceDate: String?,
        language: String?,
        token: String?,
        activationCode: String?,
        activationFlag: Boolean,
        legacyChannelId: String?,
        clientIp: String?,
        deviceDescription: String?,
        twoFactorAuthCode: String?,
        voipToken: String?,
        callback: ResultCallback
    ) {

        // All sixteen values are passed positionally, and fourteen of them are String?. Swapping
        // two still compiles, so the order must match callbackApi.activateChannel. Nulls are
        // forwarded as given.
        api.callbackApi.activateChannel(
            channelId,
            user,
            serverIp,
            serverPort,
            type,
            version,
            sinceDate,
            language,
            token,
            activationCode,
            activationFlag,
            legacyChannelId,
            clientIp,
            deviceDescription,
            twoFactorAuthCode,
            voipToken,

            successResponse = { payload ->

                notifyChannelData(callback, payload)
            },
            errorResponse = { error ->
                notifyChannelFailed(callback, error)
            }
        )

    }

    override suspend fun suspendChannel(timestamp: Long, callback: ResultCallback) {

        // The timestamp is a Long here, while activateQRAuthToken and setChannelToken take a String token.
        api.callbackApi.suspendChannel(
            timestamp,
            successResponse = { payload ->
               notifyChannelRemoved(callback, payload)
            },
            errorResponse = { error ->
                notifyChannelRemoveFailed(callback, error)
            }
        )
    }

    override suspend fun activateQRAuthToken(token: String, callback: ResultCallback) {

        // As with freeChannel, the payload is discarded. ActivateQRAuthTokenData reports only success or the
        // error.
        api.callbackApi.activateQRAuthToken(
            token,
            successResponse = { payload ->
                notifyLookupSucceeded(callback, payload)
            },
            errorResponse = { error ->
                notifyLookupFailed(callback, error)
            }
        )

    }

    override suspend fun setChannelToken(
        newToken: String,
        type: String,
        callback: ResultCallback
    ) {

        // This reports through SetChannelTokenData, not ActivateQRAuthTokenData, despite the helper names.
        api.callbackApi.setChannelToken(
            newToken,
            type,
            successResponse = { payload ->
                notifyLookupMatched(callback, payload)
            },
            errorResponse = { error ->
                notifyLookupMissed(callback, error)
            }
        )

    }

    // Passes null on when the payload is not a channel config
    private fun notifyChannelData(callback: ResultCallback, payload: Any) {

        // Example: a ChannelConfig payload gives ActivateChannelData(config), but for a payload of
        // any other type the safe cast gives null, let is skipped and result stays null, with no
        // error attached.
        val result = (payload as? ChannelConfig)?.let { ActivateChannelData(it) }

        // The callback fires even when result is null, so a receiver must handle a null result as
        // well as an error-bearing ActivateChannelData.
        callback.onResult(result)
    }

    private fun notifyChannelFailed(callback: ResultCallback, error: ErrorResponse) {
        // On failure channel is null and error is filled in, the reverse of the success shape
        // built in notifyChannelData.
        val errorResult = ActivateChannelData(
            channel = null,
            error = ErrorData(
                code = error.code,
                message = error.message,
                payload = error.payload
            )
        )
        callback.onResult(errorResult)
    }

    private fun notifyUpdateFailed(
        callback: ResultCallback,
        error: ErrorResponse
    ) {

        // The three ErrorResponse fields are copied one to one into ErrorData without translation;
        // every failure builder in this class uses the same mapping.
        val fail = FreeChannelData(

            success = false,
            error = ErrorData(
                code = error.code,
                message = error.message,
                payload = error.payload
            )

        )

        callback.onResult(fail)

    }

    private fun notifyUpdateSucceeded(
        callback: ResultCallback,
        payload: Any
    ) {

        // Only success is set; error is left to the FreeChannelData constructor default, and the
        // payload argument is not read.
        val success = FreeChannelData(
            success = true
        )

        callback.onResult(success)

    }

    private fun notifyLookupFailed(
        callback: ResultCallback,
        error: ErrorResponse
    ) {

        // Same failure shape as notifyUpdateFailed, but typed as ActivateQRAuthTokenData so the
        // receiver can tell which operation failed.
        val fail = ActivateQRAuthTokenData(

            success = false,
            error = ErrorData(
                code = error.code,
                message = error.message,
                payload = error.payload
            )

        )

        callback.onResult(fail)

    }

    private fun notifyLookupSucceeded(
        callback: ResultCallback,
        payload: Any
    ) {

        // The token lookup result is reduced to a flag; nothing from payload reaches the caller.
        val success = ActivateQRAuthTokenData (
            success = true
        )

        callback.onResult(success)

    }

    private fun notifyLookupMissed(
        callback: ResultCallback,
        error: ErrorResponse
    ) {

        // Failure result for setChannelToken, copying the error fields the same way as the other
        // failure builders.
        val fail = SetChannelTokenData (

            success = false,
            error = ErrorData (
                code = error.code,
                message = error.message,
                payload = error.payload
            )

        )

        callback.onResult(fail)

    }

    private fun notifyLookupMatched(
        callback: ResultCallback,
        payload: Any
    ) {

        // Success for setChannelToken carries no data from the response, only the flag.
        val success = SetChannelTokenData (
            success = true

        )

        callback.onResult(success)

    }

    private fun notifyFlagFailed(
        callback: ResultCallback,
        error: ErrorResponse
    ) {

        // Failure result for updateChannelByToken; the tokens themselves are not echoed back to
        // the caller.
        val fail = UpdateChannelByTokenData(

            success = false,
            error = ErrorData (
                code = error.code,
                message = error.message,
                payload = error.payload
            )

        )

        callback.onResult(fail)

    }

    private fun notifyFlagSet(
        callback: ResultCallback,
        payload: Any
    ) {

        // The payload is ignored, so the caller learns only that the token update succeeded.
        val success = UpdateChannelByTokenData (
            success = true
        )

        callback.onResult(success)

    }

    private fun notifyChannelRemoveFailed(callback: ResultCallback, error: ErrorResponse) {
        // Failure result for suspendChannel; the timestamp that was sent is not included.
        val errorResult = SuspendChannelData(
           success = false,
            error = ErrorData(
                code = error.code,
                message = error.message,
                payload = error.payload
            )
        )
        callback.onResult(errorResult)
    }

    private fun notifyChannelRemoved(
        callback: ResultCallback,
        payload: Any
    ) {

        // Success for suspendChannel is reported as a flag alone, whatever the payload holds.
        val result = SuspendChannelData(
            success = true
        )

        callback.onResult(result)

    }

}
