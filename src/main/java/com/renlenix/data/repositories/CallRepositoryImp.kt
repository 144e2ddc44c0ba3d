/*
 * Bridges each AccountApi call to the matching callback-style request on the injected client's
 * callbackApi, passing one success lambda and one error lambda per request. Each lambda hands the
 * raw outcome to a private handler, which turns it into a data model and passes that to the
 * caller's ResultCallback through onResult. Success handlers safe-cast the untyped result to the
 * expected message class, so a result of another type reaches the caller as null, except in the
 * phone-log path. Error handlers copy the ErrorResponse code, message and payload into an
 * ErrorData and fill the remaining fields with empty strings, empty lists or false.
 */
package com.renlenix.data.repositories

import api.AccountApi
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import app.error.ErrorData
import app.messages.ErrorResponse
import app.messages.LastCheckMessage2
import app.messages.PhoneCallEvent
import app.messages.PhoneCallMessage
import app.messages.PhoneCallMessage2
import app.messages.PhoneStatus
import app.messages.RoomInfo
import app.messages.UrlPinMessage
import app.data.model.CallUpdateStatusData
import app.data.model.CheckOnPhoneLogData
import app.data.model.CreateMeetWebRoomData
import app.data.model.GetMultiConferenceDetailsData
import app.data.model.GetPhoneCallData
import app.data.model.GetPhoneLogData
import app.data.model.PhoneCallProfileData
import app.data.model.PhoneValidationPullData

/**
 * Holds no mutable state besides the client; each request captures the callback it was given in
 * its own pair of lambdas.
 */
class CallRepositoryImp @javax.inject.Inject constructor(
    private val api: ServiceApiClient
) : AccountApi {

    /**
     * Looks up room details for the locator. On success the caller gets a
     * GetMultiConferenceDetailsData built from RoomInfo; on failure it gets one with empty room
     * and server fields and the error attached.
     */
    override suspend fun getMultiConferenceDetails(
        locator: String,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.fetchRoomInfo(
            locator,
            { result -> onRoomResult(callResponseApi, result) },
            { error -> onRoomFailure(callResponseApi, error) }
        )
    }

    /**
     * This is the only request whose success handler can leave the callback uncalled; see
     * onPhoneLogResult.
     */
    override suspend fun getPhoneLog(callResponseApi: ResultCallback) {
        api.callbackApi.fetchPhoneLog(
            { result -> onPhoneLogResult(callResponseApi, result) },
            { error -> onPhoneLogFailure(callResponseApi, error) }
        )
    }

    /**
     * Both outcomes arrive as CallUpdateStatusData wrapping a PhoneCallProfileData, and on failure
     * the error is carried inside that nested profile.
     */
    override suspend fun callUpdateStatus(
        callId: String,
        status: String,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.updateCallStatus(
            callId,
            status,
            { result -> onCallDetails(callResponseApi, result) },
            { error -> onCallError(callResponseApi, error) }
        )
    }

    /**
     * Success is reported only as isSuccess = true; the result payload itself is not read.
     */
    override suspend fun phoneValidationPull(
        phoneKey: String,
        channelType: String,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.validatePhone(
            phoneKey,
            channelType,
            { result -> onSuccess(callResponseApi, result) },
            { error -> onFailure(callResponseApi, error) }
        )
    }

    /**
     * Rings the receiver and reports the returned call as a PhoneCallProfileData, or as a profile
     * built with just errorData set on failure.
     */
    override suspend fun callRing(
        receiver: String,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.callRing(
            receiver,
            { result -> onCallInfo(callResponseApi, result) },
            { error -> onCallRecordFailure(callResponseApi, error) }
        )
    }

    override suspend fun checkOnPhoneLog(
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.checkOnPhoneLog(
            { result -> onLastCheckResult(callResponseApi, result) },
            { error -> onLastCheckFailure(callResponseApi, error) }
        )
    }

    /**
     * ttl and locator may be null and are forwarded unchanged. The caller receives the room's url
     * and pin, or empty strings plus the error.
     */
    override suspend fun createMeetWebRoom(
        name: String,
        description: String,
        ttl: String?,
        locator: String?,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.createMeetWebRoom(
            name,
            description,
            ttl,
            locator,
            { result -> onUrlPinResult(callResponseApi, result) },
            { error -> onUrlPinFailure(callResponseApi, error) }
        )
    }

    /**
     * Reports the call together with its expired flag. A failure always reports expired = false,
     * so check errorData before trusting the flag.
     */
    override suspend fun getPhoneCall(
        callId: String,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.fetchPhoneCall(
            callId,
            { result -> onPhoneCallWithFlagResult(callResponseApi, result) },
            { error -> onPhoneCallWithFlagFailure(callResponseApi, error) }
        )
    }

    /**
     * Fire-and-forget: both outcomes go to no-op handlers, so callResponseApi is never invoked for
     * this request.
     */
    override suspend fun phoneValidationPush(
        phoneKey: String,
        phoneToken: String,
        callResponseApi: ResultCallback
    ) {
        api.callbackApi.phoneValidationPush(
            phoneKey,
            phoneToken,
            { result -> ignoreResult(result) },
            { error -> ignoreFailure(error) }
        )
    }

    private fun onCallInfo(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        // as? yields null for a null or differently typed result, and the caller then receives
        // onResult(null) instead of a profile.
        val profile = (result as? PhoneCallMessage)?.let { payload ->
            PhoneCallProfileData().fromResponse(payload.phoneCall)
        }

        callResponseApi.onResult(profile)
    }

    private fun onCallRecordFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        callResponseApi.onResult(
            PhoneCallProfileData(
                errorData = ErrorData(
                    error.code,
                    error.message,
                    error.payload
                )
            )
        )
    }

    private fun onCallDetails(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        // This handler expects PhoneCallMessage2, unlike callRing's handler, which expects
        // PhoneCallMessage; any other type yields null.
        val payload = result as? PhoneCallMessage2
        val callInfo = payload?.let { response ->
            val profile = PhoneCallProfileData().fromResponse(response.phoneCall)
            CallUpdateStatusData(phoneCallProfile = profile)
        }

        callResponseApi.onResult(callInfo)
    }

    private fun onCallError(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        val callProfileData = PhoneCallProfileData(
            errorData = ErrorData(
                error.code,
                error.message,
                error.payload
            )
        )
        callResponseApi.onResult(CallUpdateStatusData(phoneCallProfile = callProfileData))


    }

    private fun onLastCheckResult(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        val checkResult = (result as? LastCheckMessage2)?.let { payload ->
            CheckOnPhoneLogData(lastCheck = payload.lastCheck)
        }

        callResponseApi.onResult(checkResult)
    }

    private fun onLastCheckFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        // lastCheck is set to an empty string so the model is complete, while errorData carries
        // the failure.
        callResponseApi.onResult(
            CheckOnPhoneLogData(
                lastCheck = "",
                errorData = ErrorData(error.code, error.message, error.payload)
            )
        )

    }

    private fun onUrlPinResult(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        val roomInfo = (result as? UrlPinMessage)?.let { payload ->
            CreateMeetWebRoomData(url = payload.url, pin = payload.pin)
        }

        callResponseApi.onResult(roomInfo)
    }

    private fun onUrlPinFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        callResponseApi.onResult(
            CreateMeetWebRoomData(
                url = "", pin = "",
                errorData = ErrorData(error.code, error.message, error.payload)
            )
        )

    }

    private fun onRoomResult(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        // The room and server fields are copied from the RoomInfo.
        val roomInfo = (result as? RoomInfo)?.let { payload ->
            GetMultiConferenceDetailsData(
                roomID = payload.roomId,
                roomName = payload.roomName,
                serverURL = payload.serverUrl,
                serverPort = payload.serverPort
            )
        }

        callResponseApi.onResult(roomInfo)
    }

    /**
     * Room id, name, server URL and port are all emptied on failure, so callers must test
     * errorData rather than treat an empty roomID as a real room.
     */
    private fun onRoomFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        callResponseApi.onResult(
            GetMultiConferenceDetailsData(
                roomID = "",
                roomName = "",
                serverURL = "",
                serverPort = "",
                errorData = ErrorData(error.code, error.message, error.payload)
            )
        )

    }

    private fun onPhoneCallWithFlagResult(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        // isExpired is copied straight into expired. For example, a PhoneCallEvent with isExpired
        // true gives GetPhoneCallData(expired = true) around the converted profile.
        val phoneInfo = (result as? PhoneCallEvent)?.let { payload ->
            val callProfile = PhoneCallProfileData().fromResponse(payload.phoneCall)
            GetPhoneCallData(phoneCallProfileData = callProfile, expired = payload.isExpired)
        }

        callResponseApi.onResult(phoneInfo)
    }

    private fun onPhoneCallWithFlagFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        callResponseApi.onResult(
            GetPhoneCallData(
                phoneCallProfileData = PhoneCallProfileData(
                    errorData = ErrorData(
                        error.code,
                        error.message,
                        error.payload
                    )
                ), expired = false
            )
        )

    }

    private fun onPhoneLogResult(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        // Each phoneLog entry is converted in order, so an empty log yields an empty
        // listPhoneCallProfile alongside the payload's lastCheck and lastUpdate.
        val phoneLog = (result as? PhoneStatus)?.let { payload ->
            val callItems = payload.phoneLog.map { logEntry ->
                PhoneCallProfileData().fromResponse(logEntry)
            }
            GetPhoneLogData(
                listPhoneCallProfile = callItems,
                lastCheck = payload.lastCheck,
                lastUpdate = payload.lastUpdate
            )
        }

        // Unlike the other success handlers, a null or non-PhoneStatus result produces no onResult
        // call at all.
        phoneLog?.let { callResponseApi.onResult(it) }
    }

    private fun onPhoneLogFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        // Failure returns an empty list and empty timestamps, so the presence of errorData is what
        // separates it from an empty log.
        callResponseApi.onResult(
            GetPhoneLogData(
                listPhoneCallProfile = emptyList(),
                lastCheck = "",
                lastUpdate = "",
                errorData = ErrorData(error.code, error.message, error.payload)
            )
        )

    }

    private fun onSuccess(
        callResponseApi: ResultCallback,
        result: Any?
    ) {
        callResponseApi.onResult(PhoneValidationPullData(isSuccess = true))

    }

    private fun onFailure(
        callResponseApi: ResultCallback,
        error: ErrorResponse
    ) {
        // isSuccess = false together with the error distinguishes this from the success path,
        // which sets no errorData.
        callResponseApi.onResult(
            PhoneValidationPullData(
                isSuccess = false,
                errorData = ErrorData(error.code, error.message, error.payload)
            )
        )

    }

    /**
     * These no-op handlers are used only by phoneValidationPush, to discard both outcomes.
     */
    private fun ignoreResult(result: Any?) {}
    private fun ignoreFailure(error: ErrorResponse) {}
}
