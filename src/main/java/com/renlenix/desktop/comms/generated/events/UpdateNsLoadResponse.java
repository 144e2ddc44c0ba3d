/*
 * Represents a FlaggedEvent reply that has no fields of its own. write adds nothing after the
 * superclass part before it flushes, and readFields is empty, so its state round-trips through
 * FlaggedEvent alone.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UpdateNsLoadResponse extends FlaggedEvent {
    public UpdateNsLoadResponse() {
        super(318771209, false);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        return dataBuffer.flush();
    }

    public UpdateNsLoadResponse(DataBuffer dataBuffer) throws Exception {
        super(318771209, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    /**
     * This method is empty, so any new field needs a read here and a matching put in write.
     */
    private void readFields(DataBuffer dataBuffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "UPDATE_NS_LOAD_R";
    }
}
