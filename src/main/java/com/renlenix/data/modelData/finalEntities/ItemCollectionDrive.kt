package com.renlenix.data.modelData.finalEntities

/**
 * Represents each individual item on the drive
 */
data class ItemCollectionDrive(
    val attachmentId: String?,
    val thumbnail: String?,
    val type: FileCategory,
    var name: String? = "",
    val size: String,
    val inclusionTime: String,
    val mimeType: String,
    val page: String,
    var isSelected: Boolean = false
)
