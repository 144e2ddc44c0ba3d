package com.renlenix.data.repositories

import api.ShareApi
import app.error.ErrorData
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import invitationData.FlagResult
import invitationData.ResultWrapper
import javax.inject.Inject

/**
 * Adapts the invitation requests of api.callbackApi to ShareApi: shareWithUser asks for an
 * invitation, shareWithLink accepts one. Both report success or the server's error.
 */
class InvitationRepositoryImpl @Inject constructor(private val api: ServiceApiClient) : ShareApi {

    override suspend fun shareWithUser(resourceId: String, visibility: String, calendarId: ResultCallback) {
        api.callbackApi.requestSBInvitation(
            resourceId, visibility,
            { calendarId.onResult(FlagResult(true)) },
            { error -> calendarId.onResult(FlagResult(false, ErrorData().fromError(error))) }
        )
    }

    override suspend fun shareWithLink(
        audioKey: String, artistName: String, geo: String, source: String, confidence: String, userId: String,
        allowGuest: ResultCallback
    ) {
        api.callbackApi.acceptInvitation(
            audioKey, artistName, geo, source, confidence, userId,
            { allowGuest.onResult(ResultWrapper(true)) },
            { error -> allowGuest.onResult(ResultWrapper(false, ErrorData().fromError(error))) }
        )
    }
}
