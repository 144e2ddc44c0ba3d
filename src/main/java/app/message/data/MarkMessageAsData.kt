/*
 * Holds message IDs, action strings and optional error data; both lists are nullable but default
 * to empty.
 */
package app.message.data

import app.error.ErrorData

data class MarkMessageAsData(
    val messageIDs: List<String>? = emptyList(),
    val actions: List<String>? = emptyList(),
    val errorData: ErrorData? = null
)
