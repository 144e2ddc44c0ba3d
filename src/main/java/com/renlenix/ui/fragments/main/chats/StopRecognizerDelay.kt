/*
 * Blocks the calling thread for 1500 milliseconds on each run call.
 */
package com.renlenix.ui.fragments.main.chats

class StopRecognizerDelay {
    fun run() {
        Thread.sleep(1500)
    }
}
