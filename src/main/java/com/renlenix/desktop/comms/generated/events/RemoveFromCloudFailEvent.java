/*
 * Adds only the event name REMOVE_FROM_CLOUD_F to EventWithRequest and inherits every other
 * behavior.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class RemoveFromCloudFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "REMOVE_FROM_CLOUD_F";
    }
}
