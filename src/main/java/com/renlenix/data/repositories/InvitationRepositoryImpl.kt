package com.renlenix.data.repositories

import api.ShareApi
import app.error.ErrorData
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import invitationData.FlagResult
import invitationData.ResultWrapper
import javax.inject.Inject

/**
 * Adapts the invitation requests of api.callbackApi to ShareApi: requestSBInvitation asks for an
 * invitation, acceptInvitation accepts one. Both report success or the server's error.
 */
class InvitationRepositoryImpl @Inject constructor(private val api: ServiceApiClient) : ShareApi {

    override suspend fun requestSBInvitation(email: String, token: String, callback: ResultCallback) {
        api.callbackApi.requestSBInvitation(
            email, token,
            { callback.onResult(FlagResult(true)) },
            { error -> callback.onResult(FlagResult(false, ErrorData().fromError(error))) }
        )
    }

    override suspend fun acceptInvitation(
        email: String, name: String, lastName: String, oldPassword: String, newPassword: String, about: String,
        callback: ResultCallback
    ) {
        api.callbackApi.acceptInvitation(
            email, name, lastName, oldPassword, newPassword, about,
            { callback.onResult(ResultWrapper(true)) },
            { error -> callback.onResult(ResultWrapper(false, ErrorData().fromError(error))) }
        )
    }
}
