/*
 * Models a tracked event with an app.messages.CryptoParams payload answering a
 * GetSessionKeyRequest. Serialisation writes the header and then the payload's map under "data".
 * Parsing mirrors this by reading "data" after the base constructor has received the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSessionKeyOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.CryptoParams data;

    public GetSessionKeyOkDefaultR() {
        super(536870919, false);

    }

    @Override
    public GetSessionKeyRequest getRequest() {
        // Returns null unless the request is a GetSessionKeyRequest.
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

    public GetSessionKeyOkDefaultR(DataBuffer buffer) throws Exception {
        // Uses the same id 536870919 and false flag as the no-argument constructor, so written and
        // parsed instances match.
        super(536870919, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // When this throws, the catch keeps data at null instead of aborting construction.
            data = new app.messages.CryptoParams(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.CryptoParams data) {
        this.data = data;
    }

    public app.messages.CryptoParams getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_SESSION_KEY_OK_DEFAULT_R";
    }
}
