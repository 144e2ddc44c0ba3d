/*
 * Defines the payload-free GET_NOTIFICATIONS event, id 0x20000080. write sends just the header and
 * flushes, and the buffer constructor relies on the superclass to consume that header.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetNotificationsEvent extends ApiPhpEvent {

    public GetNotificationsEvent()
    {
        super(0x20000080, false);
    }

    /**
     * There is nothing to read here; adding a field means extending both this method and write
     * with the same key.
     */
    private void readFields(final DataBuffer buffer) throws Exception {

    }

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        return buffer.flush();
    }

    public GetNotificationsEvent( DataBuffer buffer) throws Exception {
        super(0x20000080, buffer,false);

        this.readFields(buffer);
    }

    @Override
    public String getEventName() {
        return "GET_NOTIFICATIONS";
    }
}
