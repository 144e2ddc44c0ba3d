/*
 * Holds a call id, a room id, a server address given as two strings, and the receiving user's
 * profile, converting them to and from a map or a DataBuffer. Every construction from a buffer
 * fills the object through readFields, serialize runs writeFields, and toMap builds a map on its
 * own; all three share the keys call_id, room_id, server_url, server_port and receiver. serverPort
 * stays a string throughout, so no numeric check or conversion takes place.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallRoomDetails extends SerializableModel {
    private String callId;
    private String roomId;
    private String serverUrl;
    private String serverPort;
    private UserProfile receiver;

    public CallRoomDetails() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallRoomDetails)) {
            return false;
        }

        CallRoomDetails other = (CallRoomDetails) obj;
        // Compares all five fields null-safely, so two objects with equal strings and equal
        // receiver profiles are equal.
        return (this.callId == null ? other.callId == null : this.callId.equals(other.callId)) &&
               (this.roomId == null ? other.roomId == null : this.roomId.equals(other.roomId)) &&
               (this.serverUrl == null ? other.serverUrl == null : this.serverUrl.equals(other.serverUrl)) &&
               (this.serverPort == null ? other.serverPort == null : this.serverPort.equals(other.serverPort)) &&
               (this.receiver == null ? other.receiver == null : this.receiver.equals(other.receiver));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        // Only non-null fields become entries: an object with just callId "c1" maps to the single
        // entry call_id to "c1".
        if (callId != null) {
            map.put("call_id", callId);
        }
        if (roomId != null) {
            map.put("room_id", roomId);
        }
        if (serverUrl != null) {
            map.put("server_url", serverUrl);
        }
        if (serverPort != null) {
            map.put("server_port", serverPort);
        }
        if (this.receiver != null) {
            Object receiverObj = receiver.toMap();
            map.put("receiver", receiverObj);
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Adds the fields to the buffer it is given and returns the buffer's full text.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "CallId : " + callId;
        str += ", RoomId : " + roomId;
        str += ", ServerUrl : " + serverUrl;
        str += ", ServerPort : " + serverPort;
        str += ", Receiver : " + receiver;
        return str + "\n";
    }

    public void readFields(DataBuffer obj) {
        // A missing string key yields null; a receiver whose construction throws keeps its earlier
        // value, which is null on a fresh object.
        callId = obj.getStringOrDefault("call_id", null);
        roomId = obj.getStringOrDefault("room_id", null);
        serverUrl = obj.getStringOrDefault("server_url", null);
        serverPort = obj.getStringOrDefault("server_port", null);
        try {
            this.receiver = new UserProfile(obj, "receiver", false);
        } catch (Exception e) {
        }
    }

    public void writeFields(final DataBuffer obj) throws Exception {
        // All four strings go to putString whether or not they are null; receiver is written as a
        // map only when set.
        obj.putString("call_id", callId);
        obj.putString("room_id", roomId);
        obj.putString("server_url", serverUrl);
        obj.putString("server_port", serverPort);
        if (this.receiver != null) {
            Map<String, Object> receiverObj = receiver.toMap();
            obj.putMap("receiver", receiverObj);
        }
    }

    public CallRoomDetails(DataBuffer obj) throws Exception {
        readFields(obj);
    }

    public CallRoomDetails(DataBuffer obj, String key, boolean raw) throws Exception {
        // The value under key is read from obj and the copy is pointed at it, as text to parse
        // when raw is true or as the stored object otherwise, so readFields sees the nested entry
        // as its top level.
        DataBuffer objCopy = obj.copy();
        if (raw) {
            String value = obj.getText(key);
            objCopy.setSource(value);
        } else {
            Object value = obj.getRaw(key);
            objCopy.setValue(value);
        }
        readFields(objCopy);
    }

    public CallRoomDetails(String callId, String roomId, String serverUrl, String serverPort, UserProfile receiver) {
        this.callId = callId;
        this.roomId = roomId;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
        this.receiver = receiver;
    }

    public void setReceiver(UserProfile receiver) {
        this.receiver = receiver;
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
        // Uses the same five fields as equals, which keeps the two consistent.
        return Objects.hash(callId, roomId, serverUrl, serverPort, receiver);
    }

    @Override
    public CallRoomDetails parse(DataBuffer obj) throws Exception {
        return new CallRoomDetails(obj);
    }

    public String getCallId() {
        return callId;
    }

    public UserProfile getReceiver() {
        return receiver;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
