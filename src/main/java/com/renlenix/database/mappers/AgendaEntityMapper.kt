/*
 * Converts attachment records between the cache type Attachment3 and the domain type
 * ItemCollectionDrive, copying each field one to one. The FileCategory value is stored in the
 * cache as an upper-case string: categoryName writes it and parseCategory reads it back. The two
 * public list functions run the per-item converters over a parallel stream and turn a null list
 * into an empty one.
 */
package com.renlenix.database.mappers

import app.messages.Attachment3
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import kotlin.streams.toList

class AgendaEntityMapper {

    companion object {

        /**
         * Copies each field to the matching cache field, and turns the category into its string
         * name through categoryName.
         */
        private fun toCacheEntity(item: ItemCollectionDrive): Attachment3 {
            val categoryName = categoryName(item.itemType)
            return Attachment3().apply {
                this.attachmentId = item.attachmentKey
                this.inclusionTime = item.inclusionDate
                this.category = categoryName
                this.name = item.displayName
                this.size = item.sizeText
                this.mimeType = item.contentType
                this.page = item.pageNumber
                this.thumbnail = item.thumbnailUrl
            }
        }

        private fun toEntity(attachment: Attachment3): ItemCollectionDrive {
            return ItemCollectionDrive(
                attachmentKey = attachment.attachmentId,
                thumbnailUrl = attachment.thumbnail,
                itemType = parseCategory(attachment.category),
                displayName = attachment.name,
                sizeText = attachment.size,
                inclusionDate = attachment.inclusionTime,
                contentType = attachment.mimeType,
                pageNumber = attachment.page
            )
        }

        /**
         * The match is exact and case-sensitive, so "IMAGE" gives Image while "image", "OTHER" or
         * any unknown string falls to Other.
         */
        private fun parseCategory(raw: String) = when (raw) {
            "IMAGE" -> FileCategory.Image
            "VIDEO" -> FileCategory.Video
            "AUDIO" -> FileCategory.Audio
            "FILE" -> FileCategory.File
            else -> FileCategory.Other
        }

        /**
         * The else branch covers Other and any other FileCategory value, so they are all stored as
         * "OTHER", which parseCategory reads back as Other.
         */
        private fun categoryName(category: FileCategory) = when (category) {
            FileCategory.Image -> "IMAGE"
            FileCategory.Video -> "VIDEO"
            FileCategory.Audio -> "AUDIO"
            FileCategory.File -> "FILE"
            else -> "OTHER"
        }

        /**
         * A null input gives an empty list. Items are converted concurrently, but collecting an
         * ordered list stream keeps the input order, so output index i comes from input index i.
         */
        fun toEntities(list: List<Attachment3>?) = list?.parallelStream()?.map { toEntity(it) }?.toList() ?: emptyList()

        fun toCacheEntities(list: List<ItemCollectionDrive>?) = list?.parallelStream()?.map { toCacheEntity(it) }?.toList() ?: emptyList()

    }

}
