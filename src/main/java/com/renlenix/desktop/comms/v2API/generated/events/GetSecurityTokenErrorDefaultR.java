/*
 * Holds an app.messages.ErrorResponse as the payload of a tracked event paired with a
 * GetSecurityTokenRequest. Unlike the header-writing variants, it passes true to the base class,
 * and write starts with the session id.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSecurityTokenErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.ErrorResponse data;

    public GetSecurityTokenErrorDefaultR() {
        super(536871134, true);

    }

    @Override
    public GetSecurityTokenRequest getRequest() {
        // Null is returned when no request is attached or it has another type.
        if (request != null && request instanceof GetSecurityTokenRequest) {
            return (GetSecurityTokenRequest) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // Session id comes first, then the "data" map when one is set; the flushed result is
        // returned.
        writeSessionId(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetSecurityTokenErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871134, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // A parse failure is caught and ignored, so data stays null and getData returns null.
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
        return "GET_SECURITY_TOKEN_ERROR_DEFAULT_R";
    }
}
