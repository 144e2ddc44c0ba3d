package com.renlenix.api.core

import app.messages.ErrorResponse
import com.google.common.eventbus.EventBus
import com.google.common.eventbus.Subscribe
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent
import com.renlenix.desktop.comms.v2API.generated.api.ServiceApi
import java.util.concurrent.ConcurrentHashMap

/**
 * The repositories' way to the server: each callbackApi call sends its request through the comms
 * ServiceApi and keeps the two handlers under the request id it returns. The reply posted on the
 * comms bus with that id goes to onResponse (its data) or, when it is an error, to onError.
 */
class ServiceApiClient(private val service: ServiceApi, eventBus: EventBus) {

    private class Pending(val onResponse: (Any) -> Unit, val onError: (ErrorResponse) -> Unit)

    private val pending = ConcurrentHashMap<Int, Pending>()

    val callbackApi = CallbackApi()

    init {
        eventBus.register(this)
    }

    private fun track(requestId: Long, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
        // -1 means the request was never sent.
        if (requestId == -1L) {
            onError(ErrorResponse(-1, "Request not sent", null))
            return
        }
        pending[requestId.toInt()] = Pending(onResponse, onError)
    }

    @Subscribe
    fun onEvent(event: BaseEvent) {
        val name = event.javaClass.simpleName
        val failed = event is InternalFailedEvent && event.errno != 0
        if (!failed && !name.endsWith("OkDefaultR") && !name.endsWith("ErrorDefaultR")) {
            return
        }
        val call = pending.remove(event.requestId) ?: return
        val data = try {
            event.javaClass.getMethod("getData").invoke(event)
        } catch (e: NoSuchMethodException) {
            null
        }
        when {
            data is ErrorResponse -> call.onError(data)
            failed -> {
                val f = event as InternalFailedEvent
                call.onError(ErrorResponse(f.errno, f.description, f.detail1))
            }
            name.endsWith("ErrorDefaultR") -> call.onError(ErrorResponse(-1, name, null))
            // A reply without data is passed on itself.
            else -> call.onResponse(data ?: event)
        }
    }

    /**
     * The callback-style operations the repositories call, one request each.
     */
    inner class CallbackApi {

        fun getNotifications(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getNotifications(null), onResponse, onError)
        }

        fun registerPushToken(fcmToken: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.setChannelToken(fcmToken, "REGULAR_PUSH", null), onResponse, onError)
        }

        fun getPreferences(onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.getSettings(null), onResponse, onError)
        }

        fun setPreferenceFlag(flag: Boolean, key: String, onResponse: (Any) -> Unit, onError: (ErrorResponse) -> Unit) {
            track(service.setOutOfTheOffice(flag, key, null), onResponse, onError)
        }
    }
}
