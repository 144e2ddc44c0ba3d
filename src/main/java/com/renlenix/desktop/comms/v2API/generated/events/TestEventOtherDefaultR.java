/*
 * Carries four fields as a tracked event linked to a TestEventRequest: a string, a string list,
 * one NamedDetail and a list of NamedDetail. The buffer constructor passes code 536910238 and a
 * true flag to the base class, then calls readFields. The no-argument constructor leaves all four
 * fields null until the setters fill them. write leads with writeSessionId and puts the fields in
 * declaration order.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.NamedDetail;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.List;

public class TestEventOtherDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private String stringField;
    private List<String> stringArrayField;
    private NamedDetail structureField;
    private List<NamedDetail> structureArrayField;

    public TestEventOtherDefaultR()
    {
        super(536910238, true);
    }

    /**
     * Only the two middle reads are guarded, so a failure there leaves just that field null while
     * reading goes on. An exception from the first or last read escapes to the constructor.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        this.stringField = buffer.getStringOrDefault("stringField", null);
        try {
            this.stringArrayField = buffer.getStringList("stringArrayField", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
        try {
            this.structureField = new NamedDetail(buffer, "structureField", false);
        } catch (Exception e) {
            // an unreadable field stays null
        }
        // A NamedDetail instance is made only so its readList can build the list from the
        // structureArrayField key.
        this.structureArrayField = new NamedDetail().readList(buffer, "structureArrayField", false);
    }
    @Override
    public TestEventRequest getRequest()
    {
        // Returns null when the attached request is absent or not a TestEventRequest.
        if (this.request != null && this.request instanceof TestEventRequest)
        {
            return (TestEventRequest)this.request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        buffer.putString("stringField", stringField);
        // Both lists are put even when null, while the single structure is skipped when null.
        buffer.putCollection("stringArrayField", stringArrayField);
        if (structureField != null) buffer.putMap("structureField", structureField.toMap());
        // SerializableModel.toMapList turns the NamedDetail list into maps before it is put.
        buffer.putCollection("structureArrayField", SerializableModel.toMapList(structureArrayField));

        return buffer.flush();
    }

    public TestEventOtherDefaultR(DataBuffer buffer) throws Exception {
        super(536910238, buffer, true);
        readFields(buffer);
    }

    public List<String> getStringArrayField()
    {
        return this.stringArrayField;
    }
    public String getStringField()
    {
        return this.stringField;
    }
    public List<NamedDetail> getStructureArrayField()
    {
        return this.structureArrayField;
    }
    public NamedDetail getStructureField()
    {
        return this.structureField;
    }
    public void setStringArrayField(List<String> stringArrayField)
    {
        this.stringArrayField = stringArrayField;
    }
    public void setStringField(String stringField)
    {
        this.stringField = stringField;
    }
    public void setStructureArrayField(List<NamedDetail> structureArrayField)
    {
        this.structureArrayField = structureArrayField;
    }
    public void setStructureField(NamedDetail structureField)
    {
        this.structureField = structureField;
    }

    @Override
    public String getEventName() {return "TEST_EVENT_OTHER_DEFAULT_R";}
}
