/*
 * Pairs a token string with a call id and moves them between the two fields and the keys
 * "token_id" and "call_id". readFrom takes each key, or null when it is absent, and writeTo and
 * toMap write under the same keys. Build one from a buffer to read at once, or from the two
 * strings to create one for sending.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallToken extends SerializableModel {

    /**
     * Carried under the key "token_id", not "token", so a field rename must not change that key.
     */
    private String token;
    private String callId;

    public CallToken() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CallToken) {
            CallToken other = (CallToken) obj;

            // Null-safe per field: two nulls match, but null against a value does not. hashCode
            // uses the same two fields, so equal tokens hash alike.
            if(((this.token == null) ? (other.token != null) : !this.token.equals(other.token))) return false;
            if(((this.callId == null) ? (other.callId != null) : !this.callId.equals(other.callId))) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (this.token != null) map.put("token_id", this.token);
        if (this.callId != null) map.put("call_id", this.callId);

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {

        this.writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Token : " + this.token);
        sb.append(", CallId : " + this.callId);
        sb.append("\n");

        return sb.toString();
    }

    public void readFrom(DataBuffer buffer){
        // Passing null as the default means a missing key leaves the field null instead of raising
        // an error.
        this.token = buffer.getStringOrDefault("token_id", null);
        this.callId = buffer.getStringOrDefault("call_id", null);

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        // Unlike toMap, which skips null fields, both keys are handed to putString even when their
        // value is null.
        buffer.putString("token_id", this.token);
        buffer.putString("call_id", this.callId);

    }

    public CallToken(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public CallToken(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        // The copy is pointed at the nested value under key, as text when serialized is true or
        // via getRaw otherwise, so readFrom sees that value as its root.
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            wrapperBuffer.setValue(buffer.getRaw(key));
        }

        readFrom(wrapperBuffer);
    }

    public CallToken(String token, String callId) {
        this.token = token;
        this.callId = callId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.token, this.callId);
    }

    @Override
    public CallToken parse(DataBuffer buffer) throws Exception {
        return new CallToken(buffer);
    }

    public String getCallId() {
        return callId;
    }

    public String getToken() {
        return token;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
