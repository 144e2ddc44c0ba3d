/*
 * Turns a buffer into an event, or creates an event with a request for a given type.
 */
package com.renlenix.desktop.comms.base;

public interface EventFactory {
    BaseEvent parseEvent(DataBuffer dataBuffer) throws Exception;

    EventWithRequest createEvent(int eventType);
}
