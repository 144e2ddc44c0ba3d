/*
 * Holds one chat audio clip's playback state, where uri, play position and pause flag can change.
 */
package com.renlenix.data.audio

data class AudioInfo(
    val id: String,
    val chatSbcode: String,
    var uri: String,
    val duration: Float,
    val positionOnAdapter: Int,
    var currentPositionPlay: Int,
    var isPaused: Boolean,
    val holder: Any? = null,
    val uniqueID: String? = ""
)
