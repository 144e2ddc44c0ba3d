/*
 * Reports a collection deletion's success flag, with error details left null unless supplied.
 */
package app.collection.data

import app.error.ErrorData

data class DeleteCollectionData(
    val isSuccess: Boolean,
    val errorData: ErrorData? = null
)
