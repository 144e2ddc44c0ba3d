/*
 * A response with no fields of its own: write adds nothing after the base fields and readFields is
 * empty, so FlaggedEvent holds all its data. It passes true to FlaggedEvent, where most responses
 * here pass false.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class PasswordResetResponse extends FlaggedEvent {


    public PasswordResetResponse() {
        super(285212904, true);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        return buffer.flush();
    }

    public PasswordResetResponse(DataBuffer buffer) throws Exception {
        super(285212904, buffer, true);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
    }


    @Override
    public String getEventName() {
        return "PASSWORD_RESET_R";
    }
}
