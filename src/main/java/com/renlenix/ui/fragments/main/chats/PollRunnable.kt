/*
 * Re-posts itself on the fragment's handler every delayMillis milliseconds, raising the shared
 * counter each time, until the counter reaches 100.
 */
package com.renlenix.ui.fragments.main.chats

import kotlin.jvm.internal.Ref

class PollRunnable(
    private val counter: Ref.IntRef,
    private val fragment: ChatsFragmentV2,
    private val delayMillis: Int
) : Runnable {
    override fun run() {
        if (counter.element < 100) {
            counter.element++
            fragment.handler.postDelayed(this, delayMillis.toLong())
        }
    }
}
