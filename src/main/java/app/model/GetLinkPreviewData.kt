/*
 * Holds link preview fields for a page, its image and its icon, plus optional error details.
 */
package app.model

import app.error.ErrorData

/**
 * Every field defaults to an empty string or zero; only imageX may also hold null.
 */
data class GetLinkPreviewData(
    val title: String = "",
    val description: String = "",
    val image: String = "",
    val url: String = "",
    val imageX: Int? = 0,
    val imageY: Int = 0,
    val imageSize: Int = 0,
    val imageType: String = "",
    val icon: String = "",
    val iconX: Int = 0,
    val iconY: Int = 0,
    val iconSize: Int = 0,
    val iconType: String = "",
    val siteName: String = "",
    val errorData: ErrorData? = null
)
