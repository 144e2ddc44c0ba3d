/*
 * Response event whose getRequest returns the attached request cast to MessageResponse, or null
 * when none is attached or it is another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetMessageResponse extends ApiEvent {

    @Override
    public MessageResponse getRequest() {
        return (request2 != null && request2 instanceof MessageResponse) ? (MessageResponse) request2 : null;
    }

    @Override
    public String getEventName() {
        return "GET_MESSAGE_F";
    }
}
