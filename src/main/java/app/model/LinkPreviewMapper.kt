/*
 * Converts a LinkPreview2 into GetLinkPreviewData field by field, leaving errorData null.
 */
package app.model

import app.messages.LinkPreview2

/**
 * Null strings become empty strings, so a null title yields "". Numeric fields are copied as they
 * are, and the target imageX accepts null.
 */
fun LinkPreview2.toLinkPreviewData() =
    GetLinkPreviewData(
        title = this.title ?: "",
        description = this.description ?: "",
        image = this.image ?: "",
        url = this.url ?: "",
        imageX = this.imageX,
        imageY = this.imageY,
        imageSize = this.imageSize,
        imageType = this.imageType ?: "",
        icon = this.icon ?: "",
        iconX = this.iconX,
        iconY = this.iconY,
        iconSize = this.iconSize,
        iconType = this.iconType ?: "",
        siteName = this.siteName ?: ""
    )
