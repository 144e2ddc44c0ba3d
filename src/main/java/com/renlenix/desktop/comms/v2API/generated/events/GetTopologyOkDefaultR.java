/*
 * Wraps app.messages.DatacenterRouting as the payload of a session-id tracked event answering
 * GetTopologyCommand. Instances are filled via setData before write, or parsed from a DataBuffer
 * whose "data" entry readData turns into the routing object.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetTopologyOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.DatacenterRouting data;

    public GetTopologyOkDefaultR() {
        super(536871121, true);

    }

    @Override
    public GetTopologyCommand getRequest() {
        // Narrows the inherited request; anything other than a GetTopologyCommand gives null.
        if (request != null && request instanceof GetTopologyCommand) {
            return (GetTopologyCommand) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // The session id goes first, then "data" if set; with data null, only the session id is
        // flushed.
        writeSessionId(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetTopologyOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871121, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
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
        return "GET_TOPOLOGY_OK_DEFAULT_R";
    }
}
