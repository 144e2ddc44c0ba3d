/*
 * Declares one suspend operation that reports through a CallContext, not a ResultCallback.
 */
package api

import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import callback.CallContext

interface EntityApi {
    suspend fun prepareAttachmentForMessage(attachmentSendData: DataAttachmentSend, callContext: CallContext)
}
