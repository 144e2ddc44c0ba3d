/*
 * Represents a FlaggedEvent reply that has no fields of its own. write adds nothing after the
 * superclass part before it flushes, and readFields is empty, so its state round-trips through
 * FlaggedEvent alone.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UnBlockUserResponse extends FlaggedEvent {
    public UnBlockUserResponse() {
        super(285212692, false);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        return dataBuffer.flush();
    }

    public UnBlockUserResponse(DataBuffer dataBuffer) throws Exception {
        super(285212692, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    /**
     * This method is empty, so any new field needs a read here and a matching put in write.
     */
    private void readFields(final DataBuffer dataBuffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "UN_BLOCK_USER_R";
    }
}
