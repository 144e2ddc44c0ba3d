/*
 * Blocks the thread for timeMillis, then sets isBusy to isPlaying.
 */
package com.renlenix.ui.viewmodels

suspend fun SBMailViewModel._sleepTimeForPlayAudioWorker(timeMillis: Long, isPlaying: Boolean)
{
    try {
        // A negative timeMillis throws here and is caught, so isBusy is not posted.
        Thread.sleep(timeMillis)
        if (isPlaying) {
            isBusy.postValue(true)
        } else {
            isBusy.postValue(false)
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
}
