/*
 * Carries one string field as a tracked event linked to a TestEventRequest, set through
 * setStringField or parsed from a DataBuffer. Both constructors hand the base class code 536910234
 * and a true flag, and write leads with writeSessionId before the field.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class TestEventOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private String stringField;

    public TestEventOkDefaultR()
    {
        super(536910234, true);
    }
    @Override
    public TestEventRequest getRequest()
    {
        // Null when there is no attached request or it is not a TestEventRequest.
        if (this.request != null && this.request instanceof TestEventRequest)
        {
            return (TestEventRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // Written under the key stringField, which readFields reads back; a null value is still
        // put.
        buffer.putString("stringField", stringField);

        return buffer.flush();
    }

    public TestEventOkDefaultR(DataBuffer buffer) throws Exception {
        super(536910234, buffer, true);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.stringField = buffer.getStringOrDefault("stringField", null);

    }
    public String getStringField()
    {
        return this.stringField;
    }
    public void setStringField(String stringField)
    {
        this.stringField = stringField;
    }

    @Override
    public String getEventName() {return "TEST_EVENT_OK_DEFAULT_R";}
}
