/*
 * A payload-free request event whose serialized form is just the ApiPhpEvent header. Both
 * constructors give the superclass the same event code and false flag.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetSettings extends ApiPhpEvent{

    /**
     * Empty, since the event has no fields to restore from the buffer.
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
    public GetSettings(DataBuffer buffer) throws java.lang.Exception {
        // Matches the code used by the empty constructor, so built and parsed instances agree.
        super(536871096,buffer,false);
        this.readFields(buffer);
    }


    /**
     * Default empty constructor
     */
    public GetSettings() {
        super(536871096, false);
    }


    @Override
    public String getEventName(){
        return "GET_SETTINGS";
    }
}
