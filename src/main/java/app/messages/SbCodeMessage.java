/*
 * Wraps one string under the key sbcode and moves it between a DataBuffer, a map and text.
 * readFields backs both DataBuffer constructors and parse, and writeFields backs serialize, which
 * returns the buffer's string form.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SbCodeMessage extends SerializableModel {

    private String sbcode;

    public SbCodeMessage() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SbCodeMessage) {
            SbCodeMessage other = (SbCodeMessage) obj;
            // Equal when both codes are null or the strings match, which is consistent with
            // hashCode.
            return (sbcode == null ? other.sbcode == null : sbcode.equals(other.sbcode));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // A null code gives an empty map, not an entry with a null value.
        Map<String, Object> ret = new HashMap<>();
        if (sbcode != null) {
            ret.put("sbcode", sbcode);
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
        ret += "Sbcode : " + this.sbcode;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        // With null as the fallback, a buffer without the key sets the code to null.
        this.sbcode = buffer.getStringOrDefault("sbcode", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        buffer.putString("sbcode", this.sbcode);
    }

    public SbCodeMessage(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Copies the outer buffer and loads the copy with the member at key, as text when inJson is
     * true or as a raw value otherwise, then reads the code from that copy.
     */
    public SbCodeMessage(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    public SbCodeMessage(String sbcode) {
        this.sbcode = sbcode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbcode);
    }

    @Override
    public SbCodeMessage parse(DataBuffer buffer) throws Exception {
        return new SbCodeMessage(buffer);
    }

	public String getSbcode() {
		return sbcode;
	}

	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
	}
}
