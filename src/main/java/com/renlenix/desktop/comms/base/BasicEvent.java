/*
 * Minimal concrete event: non-php, with a null event name.
 */
package com.renlenix.desktop.comms.base;

public class BasicEvent extends BaseEvent {
    public BasicEvent(int eventType) {
        super(eventType);
    }

    @Override
    public String getEventName() {
        return null;
    }

}
