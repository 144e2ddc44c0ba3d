/*
 * Request for instructions that sends nothing beyond what its ConfigurableEvent base writes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetD3InstructionsRequest extends ConfigurableEvent {
    public GetD3InstructionsRequest() {
        super(285212791, false);
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        super.write(db);
        return db.flush();
    }

    public GetD3InstructionsRequest(DataBuffer db) throws Exception {
        super(285212791, db, false);
        readFields(db);
    }

    private void readFields(DataBuffer db) throws Exception {
    }

    @Override
    public String getEventName() {
        return "GET_D3_INSTRUCTIONS";
    }

    @Override
    public String buildUrl(String urlPrefix) {
        // The endpoint is the caller's prefix joined directly to a fixed path. A prefix ending in
        // a slash therefore gives a double slash, so callers pass it without one.
        return urlPrefix + "/commands/getD3Instructions.php";
    }
}
