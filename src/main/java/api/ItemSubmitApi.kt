package api

import app.messages.MediaDetails
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

/**
 * Suspending submit calls. Each one reports its outcome only through its last ResultCallback
 * parameter, not through a return value.
 */
interface ItemSubmitApi {
    suspend fun submitItem(
        itemId: String,
        source: String,
        metadata: MediaDetails,
        allowFallback: ResultCallback
    )
    suspend fun submitBatch(
        items: List<AttachmentRecord>,
        version: Int,
        calendar: ResultCallback
    )
}
