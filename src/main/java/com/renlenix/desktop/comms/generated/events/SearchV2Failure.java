/*
 * Failure event that only gives EventWithRequest the name "SEARCH_V2_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SearchV2Failure extends EventWithRequest {

    @Override
    public String getEventName()
    {
        return "SEARCH_V2_F";
    }

}
