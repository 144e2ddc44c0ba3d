/*
 * Turns the profile API's callback-based channel activation into a flow: collecting it forwards
 * all sixteen arguments to the repository and emits each callback result as ActivateChannelData.
 */
package com.renlenix.domain.useCase.channel

import api.ProfileApi
import com.renlenix.data.modelData.backendData.channelData.ActivateChannelData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ActivateChannelUseCase @Inject constructor(private val repository: ProfileApi) {
    suspend fun activateChannel( channelId: String?, user: String?, serverIp: String?,serverPort: Int, type: String?, version: String?, sinceDate: String?,
                                language: String?, token: String?,activationCode: String?, activationFlag: Boolean,legacyChannelId: String?,
                                clientIp: String?,deviceDescription: String?,twoFactorAuthCode: String?,voipToken: String?
    ): Flow<ActivateChannelData> =
        channelFlow {
            // The arguments go in the same order as they are declared above, so a change to either
            // list must be matched in the other.
            repository.activateChannel(channelId, user,serverIp,serverPort,type,version,sinceDate,
                language,token, activationCode,activationFlag,legacyChannelId,clientIp,deviceDescription,twoFactorAuthCode,voipToken){
                // The cast throws ClassCastException, failing the collector, if the callback
                // delivers any other type.
                trySend(it as ActivateChannelData)
            }
            // Keeps the flow open until the collector cancels, so late callbacks still reach it.
            awaitClose()
        }
}
