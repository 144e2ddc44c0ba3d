package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Only the event name is defined here; the rest comes from EventWithRequest.
 */
public class SendReshoutFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "SEND_RESHOUT_F";
    }
}
