/*
 * Bundles a FormRequest under attributes, an UploadForm under inputs and an s3id string, and moves
 * them between a DataBuffer, a map and text. Both nested objects are read as raw members of the
 * same buffer and written as maps from their own toMap, so in the wire form they sit one level
 * down. readFields backs the DataBuffer constructors and parse, and writeFields backs serialize.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UploadRequest extends SerializableModel {

    private FormRequest attributes;

    private UploadForm inputs;

    private String s3id;

    public UploadRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UploadRequest) {
            UploadRequest other = (UploadRequest) obj;
            // Nested parts are compared with their own equals, null-aware, and the same three
            // fields feed hashCode.
            return (attributes == null ? other.attributes == null : attributes.equals(other.attributes))
                    && (inputs == null ? other.inputs == null : inputs.equals(other.inputs))
                    && (s3id == null ? other.s3id == null : s3id.equals(other.s3id));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> ret = new HashMap<>();
        // Nested objects appear as maps, not as objects, and any null part is left out.
        if (attributes != null) {
            ret.put("attributes", attributes.toMap());
        }
        if (inputs != null) {
            ret.put("inputs", inputs.toMap());
        }
        if (s3id != null) {
            ret.put("s3id", s3id);
        }
        return ret;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String ret = "";
        ret += "Attributes : " + this.attributes;
        ret += ", Inputs : " + this.inputs;
        ret += ", S3id : " + this.s3id;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        // Each nested part is built in its own try block, so a failure to read attributes still
        // lets inputs and s3id be read. A part that fails keeps its previous value, which is null
        // on a new instance.
        try {
            this.attributes = new FormRequest(buffer, "attributes", false);
        } catch (Exception e) {
        }
        try {
            this.inputs = new UploadForm(buffer, "inputs", false);
        } catch (Exception e) {
        }
        this.s3id = buffer.getStringOrDefault("s3id", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        // Nested parts are written only when present, while s3id goes to putString even when null.
        if (attributes != null) {
            buffer.putMap("attributes", attributes.toMap());
        }
        if (inputs != null) {
            buffer.putMap("inputs", inputs.toMap());
        }
        buffer.putString("s3id", this.s3id);
    }

    public UploadRequest(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Copies the outer buffer and loads the copy with the member at key, as text when inJson is
     * true or as a raw value otherwise. readFields then takes all three parts from that copy.
     */
    public UploadRequest(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    public UploadRequest(FormRequest attributes, UploadForm inputs, String s3id) {
        this.attributes = attributes;
        this.inputs = inputs;
        this.s3id = s3id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(attributes, inputs, s3id);
    }

    @Override
    public UploadRequest parse(DataBuffer buffer) throws Exception {
        return new UploadRequest(buffer);
    }


	public FormRequest getAttributes() {
		return attributes;
	}

	public void setAttributes(FormRequest attributes) {
		this.attributes = attributes;
	}

	public UploadForm getInputs() {
		return inputs;
	}

	public void setInputs(UploadForm inputs) {
		this.inputs = inputs;
	}

	public String getS3id() {
		return s3id;
	}

	public void setS3id(String s3id) {
		this.s3id = s3id;
	}
}
