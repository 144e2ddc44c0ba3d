package com.renlenix.data.modelData.finalEntities

/**
 * The kind of attachment a message carries or is being prepared with; it picks the prepare and
 * upload path of an outgoing attachment.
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
