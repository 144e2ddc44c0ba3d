/*
 * Carries a DatacenterRouting payload for a GetAuthToken exchange: the buffer constructor decodes
 * it from the "data" key, write emits the session id followed by that map, and getRequest returns
 * the attached request only if it is a GetAuthToken.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.DatacenterRouting;

public class GetAuthTokenRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public GetAuthTokenRedirectDefaultR() {
        super(536936844, true);
    }

    @Override
    public GetAuthToken getRequest() {
        if (request != null && (request instanceof GetAuthToken)) {
            return (GetAuthToken)request;
        }

        return null;
    }

    public GetAuthTokenRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936844, buffer, true);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);

        // Skipping a null payload means the written message holds only the session id.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // If the constructor throws, the exception is swallowed and data stays null, so
            // callers must null-check getData.
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(DatacenterRouting data) { this.data = data; }

    public DatacenterRouting getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_AUTH_TOKEN_REDIRECT_DEFAULT_R";
    }
}
