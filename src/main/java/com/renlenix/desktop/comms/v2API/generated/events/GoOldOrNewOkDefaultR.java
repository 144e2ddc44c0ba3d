/*
 * Holds the success reply to a GoOldOrNewRequest, whose optional payload is an IsNew value under
 * "data". A sender fills it with setData and calls write, which puts the session id and the
 * payload map if present, then returns the flush result. A receiver decodes it through the buffer
 * constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GoOldOrNewOkDefaultR extends ApiTrackedEvent {

    private app.messages.IsNew data;


    public GoOldOrNewOkDefaultR() { super(0x200000CB, true); }

    @Override
    public GoOldOrNewRequest getRequest() {
        if (request != null && request instanceof GoOldOrNewRequest)
             return (GoOldOrNewRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeSessionId(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GoOldOrNewOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x200000CB, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // An exception here is swallowed, leaving data null, so callers of getData must handle
        // null.
        try { data = new app.messages.IsNew(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.IsNew d) { this.data = d; }

    public app.messages.IsNew getData() { return data; }


    @Override
    public String getEventName() { return "GO_OLD_OR_NEW_OK_DEFAULT_R"; }


}
