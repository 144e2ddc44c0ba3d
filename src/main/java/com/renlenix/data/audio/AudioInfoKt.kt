/*
 * Converts AudioData into AudioInfo, starting at position zero and unpaused.
 */
package com.renlenix.data.audio

fun AudioManager2.AudioData.create(chatSbcode: String): AudioInfo = AudioInfo(id, chatSbcode, uri, duration, position, 0, false, holder, uniqueId)
