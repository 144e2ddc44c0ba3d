/*
 * Holds one call's identifier, its two UserProfile parties, timestamp, status, room and server
 * connection strings, and converts them to and from a DataBuffer under snake_case keys. The
 * DataBuffer constructors read through readFields. serialize writes through writeFields and then
 * returns the buffer's text. toMap builds a separate map form that drops null fields and nests
 * each party as its own map. equals and hashCode cover the same eight fields, which keeps them
 * consistent with each other.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallRecord2 extends SerializableModel {
    private String callId;
    private UserProfile caller;
    private UserProfile receiver;

    private String timestamp;
    private String status;
    private String roomId;

    private String serverUrl;
    private String serverPort;

    /**
     * Leaves every field null. A record built this way and then written out has no caller or
     * receiver entry.
     */
    public CallRecord2() {
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public UserProfile getCaller() {
        return caller;
    }

    public void setCaller(UserProfile caller) {
        this.caller = caller;
    }

    public UserProfile getReceiver() {
        return receiver;
    }

    public void setReceiver(UserProfile receiver) {
        this.receiver = receiver;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A missing string key yields null through getStringOrDefault. Each party is read from its
     * nested entry as text (is_raw false). If building either UserProfile throws, the exception is
     * dropped and that field keeps its earlier value, which is null on a fresh object. A bad party
     * entry therefore never stops the remaining fields from being read.
     */
    public void readFields(DataBuffer dataBuffer) {
        this.callId = dataBuffer.getStringOrDefault("id", null);
        try { this.caller = new UserProfile(dataBuffer, "caller", false); } catch (Exception _e) { }
        try { this.receiver = new UserProfile(dataBuffer, "receiver", false); } catch (Exception _e) { }

        this.timestamp = dataBuffer.getStringOrDefault("timestamp", null);
        this.status = dataBuffer.getStringOrDefault("status", null);
        this.roomId = dataBuffer.getStringOrDefault("room_id", null);

        this.serverUrl = dataBuffer.getStringOrDefault("server_url", null);
        this.serverPort = dataBuffer.getStringOrDefault("server_port", null);
    }

    /**
     * Every string field goes to putString whether or not it is null. The caller and receiver
     * entries are skipped when null, because toMap cannot be called on them.
     */
    public void writeFields(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("id", this.callId);
        if (this.caller != null) dataBuffer.putMap("caller", this.caller.toMap());
        if (this.receiver != null) dataBuffer.putMap("receiver", this.receiver.toMap());
        dataBuffer.putString("timestamp", this.timestamp);
        dataBuffer.putString("status", this.status);
        dataBuffer.putString("room_id", this.roomId);
        dataBuffer.putString("server_url", this.serverUrl);
        dataBuffer.putString("server_port", this.serverPort);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first. instanceof rejects null and also accepts subclasses.
        // Each field is compared null-safely: two nulls match, but a null and a non-null do not.
        if (this == obj) return true;
        if(obj instanceof CallRecord2) {
            CallRecord2 _p = (CallRecord2) obj;
            return (callId == null ? _p.callId == null : callId.equals(_p.callId)) &&
                   (caller == null ? _p.caller == null : caller.equals(_p.caller)) &&
                   (receiver == null ? _p.receiver == null : receiver.equals(_p.receiver)) &&
                   (timestamp == null ? _p.timestamp == null : timestamp.equals(_p.timestamp)) &&
                   (status == null ? _p.status == null : status.equals(_p.status)) &&
                   (roomId == null ? _p.roomId == null : roomId.equals(_p.roomId)) &&
                   (serverUrl == null ? _p.serverUrl == null : serverUrl.equals(_p.serverUrl)) &&
                   (serverPort == null ? _p.serverPort == null : serverPort.equals(_p.serverPort));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Unlike writeFields, this drops every null field, so an all-null record gives an empty
        // map. Parties become nested maps through their own toMap.
        Map<String, Object> map = new HashMap<>();

        if(callId != null) map.put("id", callId);
        if(caller != null) map.put("caller", caller.toMap());
        if(receiver != null) map.put("receiver", receiver.toMap());
        if(timestamp != null) map.put("timestamp", timestamp);
        if(status != null) map.put("status", status);
        if(roomId != null) map.put("room_id", roomId);
        if(serverUrl != null) map.put("server_url", serverUrl);
        if(serverPort != null) map.put("server_port", serverPort);

        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // The fields are written into the caller's buffer, so that buffer is changed as a side
        // effect. The returned string is that buffer's text after the write.
        writeFields(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // Plain concatenation prints null fields as the word null. Nested profiles are rendered by
        // their own toString.
        String _s = "";
        _s += "CallId : " + callId;
        _s += ", Caller : " + caller;
        _s += ", Receiver : " + receiver;
        _s += ", Timestamp : " + timestamp;
        _s += ", Status : " + status;
        _s += ", RoomId : " + roomId;
        _s += ", ServerUrl : " + serverUrl;
        _s += ", ServerPort : " + serverPort;
        _s += "\n";

        return _s;
    }

    public CallRecord2(DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    public CallRecord2(DataBuffer parent, String key, boolean is_raw) throws Exception {
        // Reads the entry stored under key, either as a raw value or as text
        DataBuffer _dataBuffer = parent.copy();
        // setValue and setSource are applied to the copy only, so parent itself is not the target
        // of either call.
        if(is_raw) _dataBuffer.setValue(parent.getRaw(key));
        else _dataBuffer.setSource(parent.getText(key));

        readFields(_dataBuffer);
    }

    public CallRecord2(String callId, UserProfile caller, UserProfile receiver, String timestamp, String status, String roomId, String serverUrl, String serverPort) {
        this.callId = callId;
        this.caller = caller;
        this.receiver = receiver;
        this.timestamp = timestamp;
        this.status = status;
        this.roomId = roomId;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal records hash alike.
        return Objects.hash(callId, caller, receiver, timestamp, status, roomId, serverUrl, serverPort);
    }

    @Override
    public CallRecord2 parse(DataBuffer dataBuffer) throws Exception {
        // Builds and returns a new record from the buffer. This instance's fields are left
        // untouched, so parse can be called on a blank instance purely as a factory.
        return new CallRecord2(dataBuffer);
    }
}
