/*
 * Serializes a FileAttachment to JSON through JsonBuffer. It returns null when the input is null
 * or writing throws, and the exception is printed, not rethrown.
 */
package com.renlenix.data.prepareAttachmentForMessage.file

import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.FileAttachment

class PrepareFileHelper {
    companion object {
        fun serialize(metadata: FileAttachment?): String? {
            try {
                if (metadata != null) {
                    return metadata.writeTo(JsonBuffer())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
