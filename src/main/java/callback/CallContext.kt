package callback

import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend

/**
 * How EntityApi.prepareAttachmentForMessage reports back: the prepared send data, or a value (progress or
 * error) for an attachment type.
 */
interface CallContext {
    fun onAttachment(infoAttachment: DataAttachmentSend)

    fun reportProgress(typeAttachment: AttachmentType, value: Any)
}
