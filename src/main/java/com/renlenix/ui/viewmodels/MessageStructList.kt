/*
 * Parses each JSON string into an AttachmentRecord through JsonBuffer and keeps the records in
 * input order.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

class MessageStructList(
    list: ArrayList<String>
) : ArrayList<AttachmentRecord>() {

    init {
        for (json in list) {
            try {
                val record = AttachmentRecord(JsonBuffer(json))
                add(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
