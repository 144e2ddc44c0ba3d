/*
 * An event with no fields: write emits the inherited header and flushes, and reading takes nothing
 * past the superclass constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class KeepAlive extends ApiPhpEvent{

    /**
     * Has nothing to read, but keeps the read step uniform with the other events.
     */
    private void readFields(final DataBuffer buffer) throws java.lang.Exception {
    }

    @Override
    public int write(final DataBuffer buffer) throws java.lang.Exception {
        this.writeHeader(buffer);

        return buffer.flush();
    }

    /**
     * Reads the event from the given buffer.
     */
    public KeepAlive(DataBuffer buffer) throws java.lang.Exception {
        // Passes the same code and false flag as the empty constructor below.
        super(536870931,buffer,false);
        this.readFields(buffer);
    }


    /**
     * Default empty constructor
     */
    public KeepAlive() {
        super(536870931, false);
    }


    @Override
    public String getEventName(){
        return "KEEP_ALIVE";
    }
}
