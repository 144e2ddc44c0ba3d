/*
 * Response event named GET_CONTACT_CHAT_AUDIT_F. Its getRequest narrows the inherited request2 to
 * GetContactChatAuditRequest and returns null whenever request2 is unset or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetContactChatAuditResponse extends ApiEvent {


    public GetContactChatAuditResponse() {
        super();
    }

    @Override
    public GetContactChatAuditRequest getRequest(){
        if(request2 != null && request2 instanceof GetContactChatAuditRequest) {
            return (GetContactChatAuditRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "GET_CONTACT_CHAT_AUDIT_F";
    }
}
