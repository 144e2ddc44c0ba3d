/*
 * Concrete event with a null name that takes the php flag from its caller; it leaves the inherited
 * flagged field untouched.
 */
package com.renlenix.desktop.comms.base;

public class FlaggedEvent extends BaseEvent {
    public FlaggedEvent(int eventType, boolean isPhpEvent) {
        super(eventType, isPhpEvent);
    }

    public FlaggedEvent(int eventType, DataBuffer dataBuffer, boolean isPhpEvent) throws Exception {
        super(eventType, dataBuffer, isPhpEvent);
    }

    @Override
    public String getEventName() {
        return null;
    }
}
