/*
 * Failure event that adds nothing to EventWithRequest except reporting the name GET_BLOCK_LIST_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetBlockListFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "GET_BLOCK_LIST_F";
    }
}
