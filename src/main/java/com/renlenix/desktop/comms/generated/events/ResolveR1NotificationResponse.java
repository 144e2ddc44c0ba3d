/*
 * Represents a FlaggedEvent reply that has no fields of its own. write adds nothing after the
 * superclass part before it flushes, and readFields is empty. As a result, all of its state
 * round-trips through FlaggedEvent alone.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class ResolveR1NotificationResponse extends FlaggedEvent {
    public ResolveR1NotificationResponse() {
        super(285212708, false);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        return dataBuffer.flush();
    }

    public ResolveR1NotificationResponse(DataBuffer dataBuffer) throws Exception {
        super(285212708, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    /**
     * This method is empty, so any field added to the class needs a matching read here and a
     * matching put in write.
     */
    private void readFields(final DataBuffer dataBuffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "RESOLVE_R1_NOTIFICATION_R";
    }
}
