package com.renlenix.data.modelData.finalEntities

/**
 * The kind of attachment prepared for a message. VideoAndImage is a pick of pictures and videos
 * sent together.
 */
enum class AttachmentType {
    Image,
    Video,
    VideoAndImage,
    Audio,
    File,
    Contact,
    Location,
    Link,
    Youtube
}
