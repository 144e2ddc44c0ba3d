/*
 * Adds only the event name GET_FILE_INFO_F to EventWithRequest and inherits every other behavior.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetFileInfoFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "GET_FILE_INFO_F";
    }
}
