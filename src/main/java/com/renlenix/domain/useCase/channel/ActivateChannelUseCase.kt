package com.renlenix.domain.useCase.channel

import api.ProfileApi
import com.renlenix.data.modelData.backendData.channelData.ActivateChannelData
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ActivateChannelUseCase @Inject constructor(private val repository: ProfileApi) {
    /**
     * Arguments reach the repository in the same order. The request runs each time the flow is
     * collected, not when this is called.
     */
    suspend fun activateChannel( value1: String?, value2: String?, value3: String?,value4: Int, value5: String?, value6: String?, value7: String?,
                                value8: String?, value9: String?,value10: String?, value11: Boolean,value12: String?,
                                value13: String?,value14: String?,value15: String?,value16: String?
    ): Flow<ActivateChannelData> =
        channelFlow {
            repository.createProfile(value1, value2,value3,value4,value5,value6,value7,
                value8,value9, value10,value11,value12,value13,value14,value15,value16){
                // A callback value that is not ActivateChannelData throws here instead of being
                // emitted.
                trySend(it as ActivateChannelData)
            }
            awaitClose()
        }
}
