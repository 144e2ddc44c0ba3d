/*
 * Converts between ItemSummary records and CollectionDrive entities in both directions, turning a
 * null list into an empty one. Going to an entity, the collection kind is derived from the name.
 * Going back, the kind is dropped, so it is derived again on the next conversion.
 */
package com.renlenix.database.mappers

import app.messages.ItemSummary
import com.renlenix.data.modelData.finalEntities.CollectionDrive
import com.renlenix.data.modelData.finalEntities.CollectionType
import java.util.Locale

class FinalEntityMappers {
    companion object {

        fun toEntities(list: List<ItemSummary>?): List<CollectionDrive> {
            return list?.map { toEntity(it) } ?: emptyList()
        }

        fun toRecords(list: List<CollectionDrive>?): List<ItemSummary> {
            return list?.map {
                toRecord(it)
            } ?: emptyList()
        }

        private fun toEntity(record: ItemSummary): CollectionDrive {
            return CollectionDrive(
                record.name,
                parseFolderKind(record.name),
                record.items,
                record.size
            )
        }


        private fun toRecord(entity: CollectionDrive): ItemSummary {
            return ItemSummary().apply {
                name = entity.name
                items = entity.items
                size = entity.size
            }
        }

        /**
         * Matching ignores case under Locale.ROOT: "UPLOADS" gives Uploads, "Default" gives
         * Default, and anything else, such as "uploads2", gives Normal.
         */
        private fun parseFolderKind(value: String): CollectionType {
            return when {
                value.lowercase(Locale.ROOT) == "uploads" -> CollectionType.Uploads
                value.lowercase(Locale.ROOT) == "default" -> CollectionType.Default
                else -> CollectionType.Normal
            }
        }
    }
}
