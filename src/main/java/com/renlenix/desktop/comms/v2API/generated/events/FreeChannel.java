/*
 * An event with no payload fields, written as the inherited header only, with the same event code
 * on the read path and the build path.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class FreeChannel extends ApiPhpEvent{

    /**
     * Nothing to read; the buffer constructor calls this after super just as events with fields
     * do.
     */
    private void readFields(final DataBuffer buffer) throws java.lang.Exception {
    }

    @Override
    public int write(final DataBuffer buffer) throws java.lang.Exception {
        this.writeHeader(buffer);

        // Returns flush's result, which here covers only the header.
        return buffer.flush();
    }

    /**
     * Reads the event from the given buffer.
     */
    public FreeChannel(DataBuffer buffer) throws java.lang.Exception {
        super(536871075,buffer,false);
        this.readFields(buffer);
    }


    /**
     * Default empty constructor
     */
    public FreeChannel() {
        super(536871075, false);
    }


    @Override
    public String getEventName(){
        return "FREE_CHANNEL";
    }
}
