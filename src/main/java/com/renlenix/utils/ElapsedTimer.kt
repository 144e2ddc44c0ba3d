/*
 * A process-wide stopwatch that logs the milliseconds since first access or the last restart(),
 * tagged with the caller's suffix.
 */
package com.renlenix.utils

object ElapsedTimer {

    var startTime = System.currentTimeMillis()

    init {
        Logger2.info("TTTTTTTTTTTTTT: instance new UtilTime")
    }

    fun logElapsed(sufix: String) {
        val now = System.currentTimeMillis()
        Logger2.info("TTTTTTTTTTTTTT: ${now - startTime} ${sufix}")
    }

    fun restart() {
        startTime = System.currentTimeMillis()
    }

}
