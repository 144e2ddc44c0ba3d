/*
 * Adds only the event name SHARE_STATUS_F to EventWithRequest and inherits every other behavior.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ShareStatusFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "SHARE_STATUS_F";
    }
}
