/*
 * Request event under code 0x200000A6 with no fields of its own. write emits only the inherited
 * header before flushing, and the buffer constructor reads nothing beyond what the superclass
 * takes.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ValidateLicenseRequest extends ApiPhpEvent {


    public ValidateLicenseRequest() {
        super(0x200000A6, false);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        this.writeHeader(buffer);

        return buffer.flush();

    } // end write()

    public ValidateLicenseRequest(final DataBuffer buffer) throws Exception {
        super(0x200000A6, buffer, false);
        // readFields is empty, so this call leaves the object exactly as the superclass
        // constructor built it.
        this.readFields(buffer);
    }


    @Override
    public String getEventName() {
        return "VALIDATE_LICENSE";
    }

    // this event carries no fields
    private void readFields(final DataBuffer buffer) throws Exception {
        
    }


} // end class
