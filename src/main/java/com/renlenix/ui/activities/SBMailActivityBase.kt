package com.renlenix.ui.activities

import app.events.NotificationListener
import com.renlenix.base.BaseActivity
import com.renlenix.data.common.EventCodes

/**
 * Stands where Hilt's generated base of [SBMailActivity] would: the activity is injected through
 * its own method of the activity component. While started, the service's notifications reach it
 * through onConnectionEvent.
 */
abstract class SBMailActivityBase : BaseActivity() {
    private val notificationListener = NotificationListener { type, code, params ->
        onConnectionEvent(type, code, params)
    }

    override fun inject() {
        injectOnce()?.injectSBMailActivity(this as SBMailActivity)
    }

    override fun onStart() {
        super.onStart()
        services.clientState.addListener(notificationListener)
    }

    override fun onStop() {
        services.clientState.removeListener(notificationListener)
        super.onStop()
    }

    abstract fun onConnectionEvent(type: EventCodes.EventType?, code: Int, handlers: List<String>?)
}
