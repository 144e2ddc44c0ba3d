/*
 * Carries one auth token string under the key "auth_token", moving it between the field, a
 * DataBuffer and a map. readFrom leaves the field null when the key is absent. toMap omits a null
 * token, while writeTo passes it to putString regardless.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageResponse extends SerializableModel {

    /**
     * Null when unset or when the read buffer had no "auth_token"; equals and hashCode treat two
     * null tokens as equal.
     */
    private String authToken;

    public MessageResponse() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof MessageResponse) {
            MessageResponse other = (MessageResponse) obj;

            if((this.authToken == null) ? (other.authToken != null) : !this.authToken.equals(other.authToken)) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (this.authToken != null) map.put("auth_token", this.authToken);

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {

        // Writes into the buffer the caller supplies and returns that buffer's text.
        this.writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AuthToken : " + this.authToken);
        sb.append("\n");

        return sb.toString();
    }

    public void readFrom(DataBuffer buffer){
        this.authToken = buffer.getStringOrDefault("auth_token", null);

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        buffer.putString("auth_token", this.authToken);

    }

    public MessageResponse(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public MessageResponse(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        // A copy of the buffer is pointed at the value under key, as text when serialized is true,
        // so readFrom finds "auth_token" inside it.
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            // Takes the nested value with getMap rather than getRaw.
            wrapperBuffer.setValue(buffer.getMap(key));
        }

        readFrom(wrapperBuffer);
    }

    public MessageResponse(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.authToken);
    }

    @Override
    public MessageResponse parse(DataBuffer buffer) throws Exception {
        // Builds a fresh instance from the buffer as given; this object is left unchanged.
        return new MessageResponse(buffer);
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
