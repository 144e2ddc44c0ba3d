/*
 * Supplies the event name SEND_CONTACT_UN_REQUEST_F on top of EventWithRequest and overrides
 * nothing else.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SendContactUnRequestFailure extends EventWithRequest {
    @Override
    public String getEventName() {
        return "SEND_CONTACT_UN_REQUEST_F";
    }
}
