package com.renlenix.data.modelData.finalEntities

/**
 * Represents each individual item on the drive
 */
data class ItemCollectionDrive(
    val attachmentKey: String?,
    val thumbnailUrl: String?,
    val itemType: FileCategory,
    var displayName: String? = "",
    val sizeText: String,
    val inclusionDate: String,
    val contentType: String,
    val pageNumber: String,
    var isSelected: Boolean = false
)
