package com.renlenix.utils.youtube

import android.net.Uri

/**
 * Helpers for YouTube video links.
 */
object YoutubeUtils {
    /**
     * The video id of a link: its "v" query parameter, else the last segment of its path (the
     * short and embed link forms). Null when the link has neither.
     */
    @JvmStatic
    fun extractVideoId(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url.trim())
        val fromQuery = if (uri.isHierarchical) uri.getQueryParameter("v") else null
        if (!fromQuery.isNullOrEmpty()) return fromQuery
        return uri.lastPathSegment?.takeIf { it.isNotEmpty() }
    }

    /** True when the link is a YouTube link (youtube.com or youtu.be host) that names a video. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val host = Uri.parse(url.trim()).host ?: return false
        return host.contains("youtu") && extractVideoId(url) != null
    }

    /**
     * The medium-quality thumbnail image of a video, by its id; null without an id.
     */
    @JvmStatic
    fun getThumbnailUrl(videoId: String?): String? {
        if (videoId.isNullOrEmpty()) return null
        return "https://img.youtube.com/vi/$videoId/mqdefault.jpg"
    }
}
