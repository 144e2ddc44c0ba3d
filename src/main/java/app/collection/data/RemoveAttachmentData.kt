/*
 * Reports whether removing an attachment succeeded, with error details null unless supplied.
 */
package app.collection.data

import app.error.ErrorData

data class RemoveAttachmentData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
