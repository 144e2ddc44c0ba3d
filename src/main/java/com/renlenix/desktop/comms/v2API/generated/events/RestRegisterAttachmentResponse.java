/*
 * Names the REST_REGISTER_ATTACHMENT_F reply and returns its originating
 * RestRegisterAttachmentEvent, or null when request2 is unset or holds a different event class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestRegisterAttachmentResponse extends ApiEvent {

    @Override
    public RestRegisterAttachmentEvent getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof RestRegisterAttachmentEvent)) {
            return (RestRegisterAttachmentEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "REST_REGISTER_ATTACHMENT_F";
    }
}
