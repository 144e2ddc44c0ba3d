/*
 * Failure event that adds nothing to EventWithRequest except reporting the name BUY_PASSPORT_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class BuyPassportFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "BUY_PASSPORT_F";
    }
}
