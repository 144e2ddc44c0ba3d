/*
 * Carries an ErrorResponse as a tracked event linked to a TestEventRequest, built empty for
 * sending or parsed from a DataBuffer. Both constructors pass code 536910237 and a true flag to
 * the base class. write begins with writeSessionId rather than writeHeader.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;

public class TestEventErrorDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private ErrorResponse data;

    public TestEventErrorDefaultR()
    {
        super(536910237, true);
    }
    @Override
    public TestEventRequest getRequest()
    {
        // Returns null when the linked request is absent or is not a TestEventRequest.
        if (this.request != null && this.request instanceof TestEventRequest)
        {
            return (TestEventRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // With a null payload nothing follows the session id, and a parsed copy then has a null
        // data field as well.
        if (data != null) buffer.putMap("data", data.toMap());

        return buffer.flush();
    }

    public TestEventErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536910237, buffer, true);
        readData(buffer);
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            this.data = new ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
    }

    public void setData(ErrorResponse data)
    {
        this.data = data;
    }
    public ErrorResponse getData()
    {
        return this.data;
    }
    @Override
    public String getEventName() {return "TEST_EVENT_ERROR_DEFAULT_R";}
}
