/*
 * Wraps one optional CallRecord2 kept under the key "phonecall_profile", and converts it between a
 * DataBuffer and object form. The buffer constructors build the record through decode. encode,
 * used by serialize, and toMap write it back only when it is present.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class PhoneCallMessage2 extends SerializableModel {

    private CallRecord2 phoneCall;

    public PhoneCallMessage2() {}

    public PhoneCallMessage2(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    /**
     * Reads the raw value under "phonecall_profile" (serialized false). If the nested constructor
     * throws, the assignment is skipped, so the field keeps its previous value, which is null for
     * a new instance.
     */
    public void decode(DataBuffer buffer) {
        try {
            phoneCall = new CallRecord2(buffer, "phonecall_profile", false);
        } catch(Exception err) {
            // phone call is optional; leave it null when absent or malformed
        }
    }

    public void encode(final DataBuffer buffer) throws Exception {
        // With no record nothing is written, so the buffer gets no "phonecall_profile" entry.
        if (phoneCall != null) {
            buffer.putMap("phonecall_profile", phoneCall.toMap());
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if (phoneCall != null) data.put("phonecall_profile", phoneCall.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public PhoneCallMessage2 parse(DataBuffer buffer) throws Exception {
        return new PhoneCallMessage2(buffer);
    }

    @Override
    public String toString() {
        String data = "";
        data += "PhoneCall : " + phoneCall;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneCallMessage2)) return false;
        PhoneCallMessage2 other = (PhoneCallMessage2) o;
        // Two messages without a record are equal, and hashCode uses the same single field.
        return  (phoneCall == null ? other.phoneCall == null : phoneCall.equals(other.phoneCall)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneCall);
    }

    /**
     * The entry under name is read as text into the copy's source when serialized is true, or as a
     * raw value otherwise. decode then runs on that copy, not on the caller's buffer.
     */
    public PhoneCallMessage2(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    /**
     * Stores the record as given; null is accepted and later skipped by encode and toMap.
     */
    public PhoneCallMessage2(CallRecord2 phoneCall) {
        super();
        this.phoneCall = phoneCall;
    }

    public CallRecord2 getPhoneCall() {
        return phoneCall;
    }

    public void setPhoneCall(CallRecord2 phoneCall) {
        this.phoneCall = phoneCall;
    }

}
