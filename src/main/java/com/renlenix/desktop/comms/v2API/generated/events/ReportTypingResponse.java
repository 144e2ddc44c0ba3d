/*
 * Response event named REPORT_TYPING_F. Its getRequest returns the inherited request2 as a
 * ReportTypingRequest when it is one, and returns null otherwise, including when request2 is
 * unset.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ReportTypingResponse extends ApiEvent {


    public ReportTypingResponse() {
        super();
    }

    @Override
    public ReportTypingRequest getRequest(){
        if(request2 != null && request2 instanceof ReportTypingRequest) {
            return (ReportTypingRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "REPORT_TYPING_F";
    }
}
