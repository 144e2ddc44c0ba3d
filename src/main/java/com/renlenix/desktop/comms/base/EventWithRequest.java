/*
 * Event that holds its request as a ConfigurableEvent. getRequest returns this field, not the base
 * request field that setRequest sets.
 */
package com.renlenix.desktop.comms.base;

import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;

public class EventWithRequest extends InternalFailedEvent {
    protected ConfigurableEvent request2;

    @Override
    public ConfigurableEvent getRequest() {
        return request2;
    }

    public void setConfigurableRequest(ConfigurableEvent request) {
        request2 = request;
    }
}
