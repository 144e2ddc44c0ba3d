/*
 * Serializes a comment payload with Gson and stores the JSON as the attachment list of the message
 * matching the unique id and code.
 */
package com.renlenix.ui.viewmodels

import com.google.gson.Gson
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.database.reposositories.ConversationMsgsRepository

internal fun saveResolution(
    payload: CommentPayload,
    repository: ConversationMsgsRepository,
    sbCode: String?,
    uniqueId: String?
) {
    try {
        Thread.sleep(300)
        val json = Gson().toJson(payload)
        // Null ids and codes are written as empty strings.
        repository.updateAttachmentList(uniqueId.orEmpty(), json, sbCode.orEmpty())
    } catch (e: Exception) {
        // Any failure, serialization included, is printed and swallowed, so callers get no signal.
        e.printStackTrace()
    }
}
