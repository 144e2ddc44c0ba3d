/*
 * Reports whether renaming an attachment succeeded, with error details null unless supplied.
 */
package app.collection.data

import app.error.ErrorData

data class RenameAttachmentData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
