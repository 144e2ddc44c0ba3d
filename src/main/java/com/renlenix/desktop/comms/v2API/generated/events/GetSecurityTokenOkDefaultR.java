/*
 * Carries an app.messages.Token payload for a reply to GetSecurityTokenRequest, using id 536871133
 * and the true flag in both constructors. write puts the session id ahead of the optional "data"
 * map, and the buffer constructor fills data through readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSecurityTokenOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.Token data;

    public GetSecurityTokenOkDefaultR() {
        super(536871133, true);

    }

    @Override
    public GetSecurityTokenRequest getRequest() {
        // Any request that is not a GetSecurityTokenRequest, including none, gives null.
        if (request != null && request instanceof GetSecurityTokenRequest) {
            return (GetSecurityTokenRequest) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetSecurityTokenOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871133, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // If the Token cannot be read, the exception is dropped and data remains null.
            data = new app.messages.Token(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.Token data) {
        this.data = data;
    }

    public app.messages.Token getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_SECURITY_TOKEN_OK_DEFAULT_R";
    }
}
