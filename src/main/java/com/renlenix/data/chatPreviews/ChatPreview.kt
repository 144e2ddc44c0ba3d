/*
 * Holds the JSON for a chat attachment preview. parseMetadata reads the numeric type and the
 * optional original file name from that JSON and stores it as a string, which toJson and
 * getPreviewText then return.
 */
package com.renlenix.data.chatPreviews

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

// Wraps a preview JSON string and parses its metadata
class ChatPreview : AttachmentPreview() {
    private var json3: String? = null
    private var originalName: String? = null

    override fun toJson(): JSONObject {
        return try {
            // Builds a new JSONObject from the stored string on every call, so callers can change
            // the result without changing the preview.
            JSONObject(json3)
        } catch (e: JSONException) {
            throw RuntimeException("Error creating JSON object: " + e.message)
        }
    }

    @Throws(JSONException::class)
    fun parseMetadata(json: String?) {
        try {
            val json_obj = JSONObject(json).also {
                val typeString = it.getString("type")
                // The type is stored as a string; a value such as "abc" raises
                // NumberFormatException, which is rethrown as JSONException below.
                type = typeString.toInt()
            }

            // Metadata is read from "metatada", falling back to "metadata"
            val metadataString =
                (json_obj.optString("metatada").takeUnless { TextUtils.isEmpty(it) }
                    ?: json_obj.optString("metadata")).takeIf { it != null && it.isNotEmpty() }
            // optString returns "" for a missing key, so this is null only when both keys are
            // missing or empty.
            if (metadataString != null) {
                val metadata = JSONObject(metadataString)
                if (metadata.has("orig_name")) {
                    originalName = metadata.getString("orig_name")
                }
            }

            // The JSON is stored only after every step succeeds, so a failed parse keeps the
            // previous preview text.
            json3 = json_obj.toString()
        } catch (e: JSONException) {
            throw e
        } catch (e: Exception) {
            throw JSONException("Unexpected error $e")
        }
    }

    override fun getPreviewText(): String? {
        return json3
    }

    fun getOriginalName(): String? {
        return originalName
    }
}
