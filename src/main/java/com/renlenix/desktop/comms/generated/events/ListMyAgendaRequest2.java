/*
 * Request event built entirely on EventWithRequest; only the event name is defined here.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ListMyAgendaRequest2 extends EventWithRequest {
    @Override
    public String getEventName() {
        return "LIST_MY_AGENDA_F";
    }
}
