/*
 * Wraps the error reply to a GoOldOrNewRequest, carrying an optional ErrorResponse under "data".
 * Like the GetUserCtk replies, it passes true to its parent, and write emits only the session id
 * before the payload. The buffer constructor lets the parent read first, then readData parses the
 * payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GoOldOrNewErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public GoOldOrNewErrorDefaultR() { super(0x200000CC, true); }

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

    public GoOldOrNewErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x200000CC, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Parsing failures are caught and ignored, so data stays null rather than the constructor
        // throwing.
        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "GO_OLD_OR_NEW_ERROR_DEFAULT_R"; }


}
