/*
 * Returns a collection's drive items, a nullable list defaulting to empty, plus optional error
 * details.
 */
package app.collection.data

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive

data class GetCollectionItemsData(
    val items: List<ItemCollectionDrive>? = listOf(),
    val errorData: ErrorData? = null
)
