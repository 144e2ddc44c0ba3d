package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class GetAgendaFuture extends ApiEvent {

    @Override
    public GetAgenda getRequest() {
        if ((request2 != null) && (request2 instanceof GetAgenda)) {
            return (GetAgenda) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "GET_AGENDA_F";
    }
}
