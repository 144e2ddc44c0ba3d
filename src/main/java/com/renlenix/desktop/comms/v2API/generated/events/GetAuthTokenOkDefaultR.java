/*
 * Wraps an AuthToken payload as a tracked event: the buffer constructor reads it from the "data"
 * key, write emits the session id and then that payload, and getRequest hands back the attached
 * GetAuthToken when there is one.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.model2.AuthToken;

public class GetAuthTokenOkDefaultR extends ApiTrackedEvent {

    private AuthToken data;

    public GetAuthTokenOkDefaultR() {
        super(536871307, true);
    }

    @Override
    public GetAuthToken getRequest() {
        if (request != null && (request instanceof GetAuthToken)) {
            return (GetAuthToken)request;
        }

        return null;
    }

    public GetAuthTokenOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871307, buffer, true);
        // Reads the payload after super(...) returns; a failed read is swallowed, so data stays
        // null and construction does not fail.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);

        // With no payload set, only the session id is written before flushing.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            data = new AuthToken(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(AuthToken data) { this.data = data; }

    public AuthToken getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_AUTH_TOKEN_OK_DEFAULT_R";
    }
}
