package com.renlenix.data.modelData.finalEntities

/**
 * The kind of a drive collection: the default one, the one that receives uploads, or one the user made.
 */
enum class CollectionType {
    Default,
    Uploads,
    Normal
}
