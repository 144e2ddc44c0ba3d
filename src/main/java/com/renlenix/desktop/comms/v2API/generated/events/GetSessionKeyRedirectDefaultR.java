/*
 * Wraps app.messages.DatacenterRouting as the payload of a tracked event whose getRequest narrows
 * to GetSessionKeyRequest. Data set with setData is written after the header under "data", and the
 * DataBuffer constructor reads the same key back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSessionKeyRedirectDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.DatacenterRouting data;

    public GetSessionKeyRedirectDefaultR() {
        super(536936456, false);

    }

    @Override
    public GetSessionKeyRequest getRequest() {
        // Returns null when the request is absent or not a GetSessionKeyRequest.
        if (request != null && request instanceof GetSessionKeyRequest) {
            return (GetSessionKeyRequest) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetSessionKeyRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936456, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // A failed DatacenterRouting read is caught, so getData may return null after parsing.
            data = new app.messages.DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.DatacenterRouting data) {
        this.data = data;
    }

    public app.messages.DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_SESSION_KEY_REDIRECT_DEFAULT_R";
    }
}
