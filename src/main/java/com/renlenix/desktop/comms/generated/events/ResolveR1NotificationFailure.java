/*
 * Supplies the event name RESOLVE_R1_NOTIFICATION_F on top of EventWithRequest and overrides
 * nothing else.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ResolveR1NotificationFailure extends EventWithRequest {
    @Override
    public String getEventName() {
        return "RESOLVE_R1_NOTIFICATION_F";
    }
}
