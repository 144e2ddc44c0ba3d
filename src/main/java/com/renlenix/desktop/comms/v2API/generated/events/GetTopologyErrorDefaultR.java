/*
 * Holds an app.messages.ErrorResponse payload for a tracked event tied to GetTopologyCommand. It
 * passes true to the base class, and write begins with the session id rather than a header,
 * followed by the optional "data" map.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetTopologyErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.ErrorResponse data;

    public GetTopologyErrorDefaultR() {
        super(536871122, true);

    }

    @Override
    public GetTopologyCommand getRequest() {
        // Null for no request or for a request of another type.
        if (request != null && request instanceof GetTopologyCommand) {
            return (GetTopologyCommand) request;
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

    public GetTopologyErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871122, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            // Exceptions here are caught, so a bad "data" entry yields null data.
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
        return "GET_TOPOLOGY_ERROR_DEFAULT_R";
    }
}
