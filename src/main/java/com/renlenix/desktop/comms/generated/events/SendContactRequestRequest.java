/*
 * Request event built entirely on EventWithRequest, contributing only its event name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SendContactRequestRequest extends EventWithRequest {
    @Override
    public String getEventName() {
        return "SEND_CONTACT_REQUEST_F";
    }
}
