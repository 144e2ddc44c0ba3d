/*
 * Bridges the callback-based send into a cold flow: each collection sends one message with its
 * text, attachments, mentions and optional metadata, and emits the results the callback reports.
 */
package com.renlenix.domain.useCase.message

import api.SyncApi
import callback.ResultCallback
import app.message.data.SendMessageData
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SendMessageUseCase @Inject constructor(
    private val repository: SyncApi
) {
    suspend fun sendMessage(
        sbcode: String,
        text: String,
        attachmentList:  List<AttachmentRecord>,
        uniqueId: String,
        date: Long,
        mentionsNameMap: HashMap<String, String>,
        metadata: SerializableModel?
    ): Flow<SendMessageData> {
        return channelFlow{
            repository.sendMessage(
                sbcode,
                text,
                attachmentList,
                uniqueId,
                date,
                mentionsNameMap,
                metadata,
                object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // Null results are skipped, so only non-null results reach the collector;
                        // a non-null value of another type still makes the cast throw.
                        result?.let {
                            trySend(result as SendMessageData)
                        }
                    }
                }
            )
            // Stays open until the collector cancels, because the flow never completes on its own.
            awaitClose {  }
        }
    }
}
