package com.renlenix.desktop.comms.v2API;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ApiPhpEvent extends ConfigurableEvent {

    public ApiPhpEvent(int eventClassId, boolean isPhpEvent) {
        super(eventClassId, isPhpEvent);
    }

    public ApiPhpEvent(int eventClassId, DataBuffer dataBuffer, boolean isPhpEvent) throws Exception {
        super(eventClassId, dataBuffer, isPhpEvent);
    }

    @Override
    public String getEventName() {
        // Returns null as the event name, so code that logs or routes by name must accept null.
        return null;
    }
}
