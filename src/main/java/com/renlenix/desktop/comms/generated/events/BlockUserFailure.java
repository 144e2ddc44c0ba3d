package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Adds no fields; only its event name sets it apart.
 */
public class BlockUserFailure extends EventWithRequest {
    @Override
    public String getEventName() {
        return "BLOCK_USER_F";
    }
}
