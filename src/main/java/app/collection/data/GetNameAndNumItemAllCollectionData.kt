/*
 * Carries collection entries as plain strings, empty by default, with optional error details.
 */
package app.collection.data

import app.error.ErrorData

data class GetNameAndNumItemAllCollectionData(
    val collections: List<String> = listOf(),
    val errorData: ErrorData? = null
)
