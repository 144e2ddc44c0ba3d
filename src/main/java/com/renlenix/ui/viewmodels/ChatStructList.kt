/*
 * Builds an AttachmentRecord list from JSON strings, parsing each one through JsonBuffer in input
 * order.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord

class ChatStructList(structList: ArrayList<String>) : ArrayList<AttachmentRecord>() {

    init {
        for (json in structList) {
            try {
                this.add(AttachmentRecord(JsonBuffer(json)))
            } catch (e: java.lang.Exception) {
                // A string that fails to parse is skipped after its stack trace is printed, so the
                // list can be shorter than the input.
                e.printStackTrace()
            }
        }
    }
}
