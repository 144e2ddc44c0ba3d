package com.renlenix.data.modelData.finalEntities

/**
 * The kind of a drive item, used to filter a collection's items.
 */
enum class FileCategory {
    Image,
    Video,
    Audio,
    File,
    Other
}
