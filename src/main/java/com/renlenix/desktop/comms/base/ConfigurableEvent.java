package com.renlenix.desktop.comms.base;

/**
 * The PHP flag is left to the caller. getEventName returns null unless overridden.
 */
public class ConfigurableEvent extends BaseEvent {
    /** Whether the request asks for a delivery confirmation; a retry carries it to the resent request. */
    private boolean deliveryConfirmation;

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

    public boolean getDeliveryConfirmation() {
        return deliveryConfirmation;
    }

    public void setDeliveryConfirmation(boolean deliveryConfirmation) {
        this.deliveryConfirmation = deliveryConfirmation;
    }
}
