/*
 * Failure event that adds nothing to EventWithRequest except reporting the name GET_ONLINERS_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetOnlinersFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "GET_ONLINERS_F";
    }
    
}
