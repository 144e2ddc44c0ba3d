/*
 * Holds a call's identifiers and server location plus the calling user's profile, and moves them
 * between a DataBuffer, a plain Map and a string. readFields, writeFields and toMap share the keys
 * call_id, room_id, server_url, server_port and caller, so renaming a key in one means renaming it
 * in all three. On read the nested caller is built through UserProfile's keyed buffer constructor,
 * and on write through its toMap. The buffer constructors delegate to readFields, and serialize
 * delegates to writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallDetails extends SerializableModel {

    private String callId;
    private String roomId;
    private String serverUrl;
    private String serverPort;
    /**
     * Nested profile, read from and written to the caller key; it stays null when that entry
     * cannot be built as a UserProfile.
     */
    private UserProfile caller;

    public CallDetails() {
    }

    /**
     * Compares the five fields with null-safe equality, so two instances that both lack a roomId
     * still match. hashCode hashes the same five fields, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another instanceof CallDetails) {
            CallDetails that = (CallDetails) another;
            return (this.callId == null ? that.callId == null : this.callId.equals(that.callId)) &&
                    (this.roomId == null ? that.roomId == null : this.roomId.equals(that.roomId)) &&
                    (this.serverUrl == null ? that.serverUrl == null : this.serverUrl.equals(that.serverUrl)) &&
                    (this.serverPort == null ? that.serverPort == null : this.serverPort.equals(that.serverPort)) &&
                    (this.caller == null ? that.caller == null : this.caller.equals(that.caller));
        }
        return false;
    }

    /**
     * Leaves out every null field rather than mapping it to null, so an instance with only callId
     * set yields a one-entry map with key call_id. The caller becomes a nested map.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap();
        if (this.callId != null) {
            map.put("call_id", this.callId);
        }
        if (this.roomId != null) {
            map.put("room_id", this.roomId);
        }
        if (this.serverUrl != null) {
            map.put("server_url", this.serverUrl);
        }
        if (this.serverPort != null) {
            map.put("server_port", this.serverPort);
        }
        if (this.caller != null) {
            map.put("caller", this.caller.toMap());
        }
        return map;
    }

    /**
     * Writes into the buffer the caller supplies and returns that buffer's text, so anything
     * already in the buffer also appears in the result.
     */
    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "CallId : " + this.callId;
        str += ", RoomId : " + this.roomId;
        str += ", ServerUrl : " + this.serverUrl;
        str += ", ServerPort : " + this.serverPort;
        str += ", Caller : " + caller;
        str += "\n";
        return str;
    }

    /**
     * Each string takes null as the default passed to getStringOrDefault when the buffer gives
     * nothing for its key.
     */
    public void readFields(DataBuffer dataBuffer) {
        callId = dataBuffer.getStringOrDefault("call_id", null);
        roomId = dataBuffer.getStringOrDefault("room_id", null);
        serverUrl = dataBuffer.getStringOrDefault("server_url", null);
        serverPort = dataBuffer.getStringOrDefault("server_port", null);
        // Any exception while building the caller is swallowed, so caller keeps its previous
        // value, which is null for a freshly constructed instance.
        try {
            caller = new UserProfile(dataBuffer, "caller", false);
        } catch (Exception ignored) {}
    }

    /**
     * Unlike toMap, the four strings go to putString even when null; only caller is skipped when
     * absent.
     */
    public void writeFields(final DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("call_id", this.callId);
        dataBuffer.putString("room_id", this.roomId);
        dataBuffer.putString("server_url", this.serverUrl);
        dataBuffer.putString("server_port", this.serverPort);
        if (this.caller != null) {
            dataBuffer.putMap("caller", this.caller.toMap());
        }
    }

    public CallDetails(final DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    /**
     * With base64 true, the text under key becomes the source of the copied buffer; otherwise the
     * raw value under key is set on it. In both cases readFields then runs on the result of
     * rootBuffer.copy(), not on rootBuffer.
     */
    public CallDetails(final DataBuffer rootBuffer, final String key, final boolean base64) throws Exception {
        final DataBuffer dataBuffer = rootBuffer.copy();
        if (base64) {
            dataBuffer.setSource(rootBuffer.getText(key));
        } else {
            dataBuffer.setValue(rootBuffer.getRaw(key));
        }
        readFields(dataBuffer);
    }

    public CallDetails(final String callId, final String roomId, final String serverUrl,
                       final String serverPort, final UserProfile caller) {
        this.callId = callId;
        this.roomId = roomId;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
        this.caller = caller;
    }

    public void setCaller(UserProfile caller) {
        this.caller = caller;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.callId, this.roomId, this.serverUrl, this.serverPort, this.caller);
    }

    /**
     * Ignores this instance's state and builds a new instance from the buffer.
     */
    @Override
    public CallDetails parse(DataBuffer dataBuffer) throws Exception {
        return new CallDetails(dataBuffer);
    }

    public String getCallId() {
        return this.callId;
    }

    public UserProfile getCaller() {
        return this.caller;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getServerPort() {
        return this.serverPort;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

}
