/*
 * Blocks for sleepTime milliseconds, then posts success to blocked.
 */
package com.renlenix.ui.viewmodels

class SleepTimeWorker(private val sleepTime: Long, private val success: Boolean, private val model : ChatV2ViewModel) {
    fun invoke() {
        try {
            Thread.sleep(sleepTime)
            model.blocked.postValue(success)
        }catch (e: Exception){
            // A negative sleepTime or an interrupt throws here, and then nothing is posted.
            e.printStackTrace()
        }
    }
}
