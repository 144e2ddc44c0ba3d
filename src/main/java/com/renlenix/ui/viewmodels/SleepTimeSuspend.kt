/*
 * Runs SleepTimeWorker on the IO dispatcher, since its Thread.sleep blocks a thread and would
 * otherwise stall the calling one.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SleepTimeSuspend(private val sleepTime: Long, private val success: Boolean, private val model : ChatV2ViewModel) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            SleepTimeWorker(sleepTime, success, model).invoke()
        }
    }
}
