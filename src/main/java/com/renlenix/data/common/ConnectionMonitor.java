package com.renlenix.data.common;

/**
 * The states of the link to the server that a screen in a call is told about.
 */
public final class ConnectionMonitor {

    private ConnectionMonitor() {
    }

    public enum EventType {
        Online,
        Offline
    }
}
