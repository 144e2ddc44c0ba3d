/*
 * Concrete non-php event with a null name. The buffer constructor also reads RequestId, defaulting
 * to -1.
 */
package com.renlenix.desktop.comms.base;

public class ClientEvent extends BaseEvent {
    public ClientEvent(int eventType) {
        super(eventType, false);
    }

    public ClientEvent(int eventType, DataBuffer dataBuffer) throws Exception {
        super(eventType, dataBuffer, false);
    }

    @Override
    public String getEventName() {
        return null;
    }
}
