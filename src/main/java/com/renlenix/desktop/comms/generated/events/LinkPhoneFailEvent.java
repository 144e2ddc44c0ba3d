/*
 * Adds only the event name LINK_PHONE_F to EventWithRequest and inherits every other behavior.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class LinkPhoneFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "LINK_PHONE_F";
    }
}
