/*
 * Stores an app.messages.ErrorResponse as the data of a tracked event tied to
 * GetSessionKeyRequest. The no-argument constructor leaves data null until setData is called. The
 * DataBuffer constructor reads it back via readData, and write serialises it under the same "data"
 * key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSessionKeyErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.ErrorResponse data;

    public GetSessionKeyErrorDefaultR() {
        super(536870920, false);

    }

    @Override
    public GetSessionKeyRequest getRequest() {
        // The expected request type is GetSessionKeyRequest; any other type, or none, gives null.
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

    public GetSessionKeyErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870920, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // Exceptions from the ErrorResponse parse are caught and ignored, so data stays null.
            data = new app.messages.ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.ErrorResponse data) {
        this.data = data;
    }

    public app.messages.ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_SESSION_KEY_ERROR_DEFAULT_R";
    }
}
