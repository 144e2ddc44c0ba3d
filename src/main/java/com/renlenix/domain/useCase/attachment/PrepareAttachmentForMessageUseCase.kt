package com.renlenix.domain.useCase.attachment

import api.EntityApi
import callback.CallContext
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.PrepareAttachmentForMessageResponseData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import javax.inject.Inject

class PrepareAttachmentForMessageUseCase @Inject constructor(
    private val prepareAttachmentForMessageCall: EntityApi
) {

    /**
     * Cold flow: every collection calls prepareAttachmentForMessage again with a fresh callback. The flow never
     * completes by itself, so collectors cancel it or take only what they need.
     */
    suspend fun prepareAttachmentForMessage(attachmentSendData: DataAttachmentSend): Flow<PrepareAttachmentForMessageResponseData> {
        return channelFlow {

            prepareAttachmentForMessageCall.prepareAttachmentForMessage(attachmentSendData,object :
                CallContext {
                override fun onAttachment(infoAttachment: DataAttachmentSend) {
                    trySend(
                        PrepareAttachmentForMessageResponseData(dataAttachmentSend = infoAttachment)
                    )
                }

                // The value is forwarded as valueError, whatever attachmentType it came with.
                override fun reportProgress(typeAttachment: AttachmentType, value: Any) {
                    trySend(
                        PrepareAttachmentForMessageResponseData(valueError = value)
                    )
                }

            })
            // Keeps the channel open so callbacks arriving after prepareAttachmentForMessage returns still reach
            // the collector. Once it closes, trySend drops values.
            awaitClose {

            }

        }

    }
}
