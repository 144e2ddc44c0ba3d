package com.renlenix.desktop.comms.base;

/**
 * The PHP flag is left to the caller. getEventName returns null unless overridden.
 */
public class ConfigurableEvent extends BaseEvent {
    public ConfigurableEvent(int eventType, boolean isPhpEvent) {
        super(eventType, isPhpEvent);
    }

    public ConfigurableEvent(int eventType, DataBuffer dataBuffer, boolean isPhpEvent) throws Exception {
        super(eventType, dataBuffer, isPhpEvent);
    }

    @Override
    public String getEventName() {
        return null;
    }
}
