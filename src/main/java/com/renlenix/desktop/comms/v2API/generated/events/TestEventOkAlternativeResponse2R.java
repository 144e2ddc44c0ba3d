/*
 * Carries one string field, stringFieldOther, as a tracked event linked to a TestEventRequest. It
 * is filled by its setter for writing or read back from a DataBuffer. Both constructors pass code
 * 536910236 and a true flag to the base class, and write begins with writeSessionId.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class TestEventOkAlternativeResponse2R extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private String stringFieldOther;

    public TestEventOkAlternativeResponse2R()
    {
        super(536910236, true);
    }
    @Override
    public TestEventRequest getRequest()
    {
        // Null is returned when the attached request is missing or of another type.
        if (this.request != null && this.request instanceof TestEventRequest)
        {
            return (TestEventRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // The string is put even when null, under the same key readFields reads.
        buffer.putString("stringFieldOther", stringFieldOther);

        return buffer.flush();
    }

    public TestEventOkAlternativeResponse2R(DataBuffer buffer) throws Exception {
        super(536910236, buffer, true);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // Null is the default passed for this key, and any exception here escapes the constructor.
        this.stringFieldOther = buffer.getStringOrDefault("stringFieldOther", null);

    }
    public String getStringFieldOther()
    {
        return this.stringFieldOther;
    }
    public void setStringFieldOther(String stringFieldOther)
    {
        this.stringFieldOther = stringFieldOther;
    }

    @Override
    public String getEventName() {return "TEST_EVENT_OK_ALTERNATIVE_RESPONSE_2R";}
}
