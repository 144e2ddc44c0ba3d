/*
 * Represents a reply to a message deletion that has no fields of its own. Writing it emits only
 * the FlaggedEvent base fields, and decoding it reads only those.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class DeleteMessageResponse extends FlaggedEvent {
    public DeleteMessageResponse() {
        super(285212884, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        return buffer.flush();
    }

    public DeleteMessageResponse(DataBuffer buffer) throws Exception {
        super(285212884, buffer, false);
        readFields(buffer);
    }

    /**
     * Reads nothing, because all of this event's state comes from the base constructor.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "DELETE_MESSAGE_R";
    }


}
