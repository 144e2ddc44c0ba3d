/*
 * Carries a call invitation as five strings plus a nested UserProfile, and moves it between a
 * DataBuffer, a map and text. Both DataBuffer constructors and parse read through readFields, and
 * serialize writes through writeFields. toMap builds the same keys as writeFields but leaves out
 * null fields. deviceId is read, written and mapped, but equals, hashCode, toString and the
 * five-argument constructor do not use it.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Call invitation holding a nested UserProfile. It uses the keys call_id, room_id, server_url,
 * server_port and receiver.
 */
public class CallInvitation extends SerializableModel {

    private String callId;

    private String roomId;

    private String serverUrl;

    private String serverPort;

    private UserProfile receiver;

    /** The device that acted on the call (key device_id). */
    private String deviceId;


    public CallInvitation() {
    }

    /**
     * Compares callId, roomId, serverUrl, serverPort and receiver, each null-aware. deviceId is
     * not compared, so two invitations that differ only in device are equal, which matches
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CallInvitation) {
            CallInvitation other = (CallInvitation) obj;
            return (callId == null ? other.callId == null : callId.equals(other.callId))
                    && (roomId == null ? other.roomId == null : roomId.equals(other.roomId))
                    && (serverUrl == null ? other.serverUrl == null : serverUrl.equals(other.serverUrl))
                    && (serverPort == null ? other.serverPort == null : serverPort.equals(other.serverPort))
                    && (receiver == null ? other.receiver == null : receiver.equals(other.receiver));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields become entries, so an invitation with only callId set gives the
        // one-entry map {call_id=...}.
        Map<String, Object> ret = new HashMap<>();
        if (callId != null) {
            ret.put("call_id", callId);
        }
        if (roomId != null) {
            ret.put("room_id", roomId);
        }
        if (serverUrl != null) {
            ret.put("server_url", serverUrl);
        }
        if (serverPort != null) {
            ret.put("server_port", serverPort);
        }
        if (deviceId != null) {
            ret.put("device_id", deviceId);
        }
        if (receiver != null) {
            ret.put("receiver", receiver.toMap());
        }
        return ret;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // The result is the buffer's own string form after the writes, so DataBuffer decides the
        // output format.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        // deviceId is not printed, the receiver prints through its own toString, and the text ends
        // with a newline.
        String ret = "";
        ret += "CallId : " + this.callId;
        ret += ", RoomId : " + this.roomId;
        ret += ", ServerUrl : " + this.serverUrl;
        ret += ", ServerPort : " + this.serverPort;
        ret += ", Receiver : " + receiver;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        // With null as the fallback, a key the buffer lacks sets its field to null, so re-reading
        // into a filled instance clears fields that are absent.
        this.callId = buffer.getStringOrDefault("call_id", null);
        this.roomId = buffer.getStringOrDefault("room_id", null);
        this.serverUrl = buffer.getStringOrDefault("server_url", null);
        this.serverPort = buffer.getStringOrDefault("server_port", null);
        this.deviceId = buffer.getStringOrDefault("device_id", null);
        // The receiver is read as a raw nested member (inJson false). If building it throws, the
        // exception is dropped and receiver keeps its previous value, which is null on a fresh
        // instance.
        try {
            this.receiver = new UserProfile(buffer, "receiver", false);
        } catch (Exception e) {
        }
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        // Each string goes to putString even when null, unlike toMap. Only the receiver is
        // guarded, and it is stored as the map from its toMap.
        buffer.putString("call_id", this.callId);
        buffer.putString("room_id", this.roomId);
        buffer.putString("server_url", this.serverUrl);
        buffer.putString("server_port", this.serverPort);
        buffer.putString("device_id", this.deviceId);
        if (receiver != null) {
            buffer.putMap("receiver", receiver.toMap());
        }
    }

    public CallInvitation(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Reads an invitation stored under key in an outer buffer. A copy of that buffer is loaded
     * with the member's text when inJson is true, or with its raw value otherwise, and readFields
     * then runs on the copy.
     */
    public CallInvitation(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    /**
     * deviceId stays null here and must be set separately.
     */
    public CallInvitation(String callId, String roomId, String serverUrl, String serverPort, UserProfile receiver) {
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
        return Objects.hash(callId, roomId, serverUrl, serverPort, receiver);
    }

    @Override
    public CallInvitation parse(DataBuffer buffer) throws Exception {
        return new CallInvitation(buffer);
    }


	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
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

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
