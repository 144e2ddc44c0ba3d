/*
 * Empty reply to a location update with no fields of its own. Encoding and decoding only involve
 * the FlaggedEvent base and the final flush, whose int result write returns.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UpdateLocationResponse extends FlaggedEvent {
    public UpdateLocationResponse() {
        super(285212728, false);
    }

    @Override
    public int write(final DataBuffer db) throws Exception {
        super.write(db);
        return db.flush();
    }

    public UpdateLocationResponse(DataBuffer db) throws Exception {
        super(285212728, db, false);
        readFields(db);
    }

    private void readFields(final DataBuffer db) throws Exception {
    }

    @Override
    public String getEventName() {
        return "UPDATE_LOCATION_R";
    }
}
