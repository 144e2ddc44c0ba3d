/*
 * Bridges attachment calls to the ServiceApiClient and turns their replies into single
 * ResultCallback results. registerAttachment goes through the callback-style API and hands back
 * either the reply or the error. uploadAttachments gives the list to the client together with an
 * AttachmentCallback listener that captures the chat id. That listener reports only an upload-list
 * response event or one failure status, and its other hooks stay silent, so a caller may receive
 * no result at all.
 */
package com.renlenix.data.repositories

import api.ItemSubmitApi
import app.messages.ErrorResponse
import app.messages.MediaDetails
import com.renlenix.api.core.BackendListener
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.data.common.EventCodes
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.base.EventWithRequest
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.statemachine.StateMachineEvents
import com.renlenix.utils.TaskProgressData
import javax.inject.Inject
import callback.ResultCallback
import attachments.data.UploadAttachmentData

class AttachmentRepositoryImpl @Inject constructor(
    private val api: ServiceApiClient
) :  ItemSubmitApi {
    override suspend fun registerAttachment(type: String, s3Id: String, tags: MediaDetails, attachmentResponseApi: ResultCallback) {
        api.callbackApi.registerAttachment(

            type,
            s3Id,
            tags,
            onResponse = { response ->
                onAttachmentSent(attachmentResponseApi, response)
            },
            onError = { err ->
                onAttachmentError(attachmentResponseApi, err)
            }
        )
    }

    override suspend fun uploadAttachments(list: List<AttachmentRecord>,
                                     chatId: Int,
                                     callback: ResultCallback) {
        api.uploadAttachments(list,AttachmentCallback(callback, chatId))
    }

    /**
     * Passes the response through unchanged and without a type check, so the caller must inspect
     * what it receives.
     */
    private fun onAttachmentSent(attachmentResponseApi: ResultCallback, response: Any) {
        attachmentResponseApi.onResult(response)
    }

    /**
     * Copies code, message and payload into a fresh ErrorResponse instead of forwarding err
     * itself.
     */
    private fun onAttachmentError(attachmentResponseApi: ResultCallback, err: ErrorResponse) {
        attachmentResponseApi.onResult(
            ErrorResponse(err.code, err.message, err.payload)
        )
    }

    /**
     * One instance is created per upload call; chatId is kept only to be attached to the success
     * result.
     */
    class AttachmentCallback(private val callback: ResultCallback, private val chatId: Int) : BackendListener {
        /**
         * Direct responses are ignored here, as are progress updates below; results come only from
         * onApiEvent and onRequestFailed.
         */
        override fun onResponse(event: BaseEvent?) {}

        override fun onApiEvent(apiEvent: BaseEvent) {
            // upload attachments list response
            if (apiEvent.eventType == StateMachineEvents.UPLOAD_ATTACHMENTS_LIST_R) {
                // The cast relies on the event type check above, so an event of another type never
                // reaches it.
                val obj = apiEvent as StateMachineEvents.UploadAttachmentsListResponseEvent
                callback.onResult(
                    UploadAttachmentData(
                        obj.getAttachments(),
                        obj.getAttachmentNames(),
                        chatId
                    )
                )
            }
        }

        override fun onRequestFailed(
            type: EventCodes.EventType?,
            status: Int,
            event: EventWithRequest?
        ) {
            // Only this status produces a result, with empty lists, typeAttachment 3 and isError
            // set. Any other failure status sends no callback.
            when (status) {
                1048588 -> {
                    callback.onResult(
                        UploadAttachmentData(
                            emptyList(),
                            emptyList(),
                            typeAttachment = 3,
                            isError = true
                        )
                    )
                }
            }
        }

        override fun onProgress(data: TaskProgressData?) {}
    }
}
