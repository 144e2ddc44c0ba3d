/*
 * Request exercising each field kind the buffer handles: a string, a list of strings, one
 * NamedDetail structure and a list of them. write sends channel and the fixed command
 * testEventApiName, then the fields, turning structures into maps through toMap and
 * SerializableModel.toMapList. readFields reverses this, and a failure reading the string list or
 * the single structure only leaves that field null. buildUrl targets the command-api path.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.NamedDetail;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class TestEventRequest extends ApiPhpEvent {
    private String stringField;
    /**
     * Null when the buffer lacked the list or reading it threw.
     */
    private List<String> stringArrayField;
    /**
     * Null when reading it from the buffer threw, or when it was never set.
     */
    private NamedDetail structureField;
    private List<NamedDetail> structureArrayField;

    public TestEventRequest() {
		super(536910233, true);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        setApiKey(buffer.getStringOrDefault("channel", null));
        stringField = buffer.getStringOrDefault("stringField", null);
        // An exception here is swallowed and leaves stringArrayField null, so the later fields
        // still load.
        try {
            stringArrayField = buffer.getStringList("stringArrayField", false);
        } catch (Exception e) {
            // optional; left unset
        }
        try {
            // The structure is built straight from the buffer under the structureField key. Any
            // exception leaves the field null.
            structureField = new NamedDetail(buffer, "structureField", false);
        } catch (Exception e) {
            // optional; left unset
        }
        // This read has no try, so an exception from readList propagates out of the buffer
        // constructor. The fresh NamedDetail serves only as the receiver of readList.
        structureArrayField = new NamedDetail().readList(buffer,"structureArrayField", false);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // As in the other command-api requests, the api key goes out under channel and no header
        // is written.
        buffer.putString("channel", getApiKey());
        buffer.putString("command", "testEventApiName");
        buffer.putString("stringField", this.stringField);
        buffer.putCollection("stringArrayField", this.stringArrayField);
        // A null structureField adds no key at all, rather than writing an empty map.
        if (this.structureField != null) {
            buffer.putMap("structureField", this.structureField.toMap());
        }
        // Each NamedDetail is turned into a map before the list is put.
        buffer.putCollection("structureArrayField", SerializableModel.toMapList(structureArrayField));
        return buffer.flush();
	}

    public TestEventRequest(DataBuffer buffer) throws Exception {
        super(536910233, buffer, true);
        readFields(buffer);
    }
    public TestEventRequest(
            String stringField,
            List<String> stringArrayField,
            NamedDetail structureField,
            List<NamedDetail> structureArrayField) {
        super(536910233, true);
        this.stringField = stringField;
        // The lists and the structure are stored by reference, so later changes the caller makes
        // to them show up in what write sends.
        this.stringArrayField = stringArrayField;
        this.structureField = structureField;
        this.structureArrayField = structureArrayField;
    }

    public List<String> getStringArrayField() {
        return this.stringArrayField;
    }
    public String getStringField() {
        return this.stringField;
    }
    public List<NamedDetail> getStructureArrayField() {
        return this.structureArrayField;
    }
    public NamedDetail getStructureField() {
        return this.structureField;
    }

    public void setStringArrayField(List<String> stringArrayField) {
        this.stringArrayField = stringArrayField;
    }
    public void setStringField(String stringField) {
        this.stringField = stringField;
    }
    public void setStructureArrayField(List<NamedDetail> structureArrayField) {
        this.structureArrayField = structureArrayField;
    }
    public void setStructureField(NamedDetail structureField) {
        this.structureField = structureField;
    }
    @Override
    public String getEventName() {
        return "TEST_EVENT";
    }

    @Override
    public String buildUrl(String base) {
       // With base "srv" the result is "srv/public-api/commands/command-api.php".
       return base + "/public-api/commands/command-api.php";
    }
}
