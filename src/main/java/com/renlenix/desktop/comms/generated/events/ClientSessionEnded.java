/*
 * Marks the end of a client session and carries no fields of its own, so encoding and decoding
 * only touch the part the ClientEvent base handles under its fixed event code.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ClientSessionEnded extends ClientEvent {
    public ClientSessionEnded() {
        super(385875974);
    }

    @Override
    public int write(final DataBuffer db) throws Exception {
        super.write(db);
        return db.flush();
    }

    public ClientSessionEnded(DataBuffer db) throws Exception {
        super(385875974, db);
        readFields(db);
    }

    private void readFields(DataBuffer db) throws Exception {
    }

    @Override
    public String getEventName() {
        return "CLIENT_SESSION_ENDED";
    }
}
