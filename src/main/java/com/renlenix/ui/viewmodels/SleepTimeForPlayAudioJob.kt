/*
 * Runs the audio sleep worker on the IO dispatcher, keeping its blocking sleep off the caller's
 * thread.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SBMailViewModel.sleepTimeForPlayAudioJob(timeMillis: Long, isPlaying: Boolean)
{
    withContext(Dispatchers.IO) {
        _sleepTimeForPlayAudioWorker(timeMillis, isPlaying)
    }
}
