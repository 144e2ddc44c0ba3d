package com.renlenix.data

import com.renlenix.api.core.ServiceApiClient
import com.renlenix.data.common.CallManager
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge

/**
 * Provides the api objects the data layer's factories ask for. One ServiceApiClient is built on
 * the shared comms backend and its bus, and handed out to every caller.
 */
class DataModule {
    private val client by lazy {
        // The call manager hears the calls' events (rings, their ends) on the client's bus.
        ServiceApiClient(LegacyApiBridge.getService(), LegacyApiBridge.getEventBus()).also { CallManager.registerWith(it) }
    }

    fun serviceApiClient(): ServiceApiClient = client

    companion object {
        @JvmField
        val module = DataModule()
    }
}
