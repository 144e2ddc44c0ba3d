/*
 * Holds the success reply to a GetUserCtk request, with an optional SessionInfo under the "data"
 * key. Like the other GetUserCtk replies, it passes true to its parent and writes only the session
 * id before the payload. Both constructors use code 0x20000004, so they must change together.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserCTKOkDefaultR extends ApiTrackedEvent {

    private app.messages.SessionInfo data;


    public GetUserCTKOkDefaultR() { super(0x20000004, true); }

    @Override
    public GetUserCtk getRequest() {
        if (request != null && request instanceof GetUserCtk)
             return (GetUserCtk)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeSessionId(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUserCTKOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000004, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // A parse failure is ignored, so getData returns null when the payload is absent or
        // unreadable.
        try { data = new app.messages.SessionInfo(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.SessionInfo d) { this.data = d; }

    public app.messages.SessionInfo getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_CTK_OK_DEFAULT_R"; }


}
