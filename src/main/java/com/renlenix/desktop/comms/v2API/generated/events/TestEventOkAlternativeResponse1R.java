/*
 * Carries a single string field as a tracked event linked to a TestEventRequest. It is set through
 * its setter before write, or read back from a DataBuffer. Both constructors give the base class
 * code 536910235 and a true flag, and write leads with writeSessionId.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class TestEventOkAlternativeResponse1R extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private String stringFieldWhatever;

    public TestEventOkAlternativeResponse1R()
    {
        super(536910235, true);
    }
    @Override
    public TestEventRequest getRequest()
    {
        // Null comes back when no request is attached or the attached one is not a
        // TestEventRequest.
        if (this.request != null && this.request instanceof TestEventRequest)
        {
            return (TestEventRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // Unlike the map payloads in sibling events, the string is put even when it is null.
        buffer.putString("stringFieldWhatever", stringFieldWhatever);

        return buffer.flush();
    }

    public TestEventOkAlternativeResponse1R(DataBuffer buffer) throws Exception {
        super(536910235, buffer, true);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // No try block wraps this read; null is the default handed to getStringOrDefault for this
        // key.
        this.stringFieldWhatever = buffer.getStringOrDefault("stringFieldWhatever", null);

    }
    public String getStringFieldWhatever()
    {
        return this.stringFieldWhatever;
    }
    public void setStringFieldWhatever(String stringFieldWhatever)
    {
        this.stringFieldWhatever = stringFieldWhatever;
    }

    @Override
    public String getEventName() {return "TEST_EVENT_OK_ALTERNATIVE_RESPONSE_1R";}
}
