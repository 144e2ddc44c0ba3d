/*
 * Holds a room's connection details (id, name, server URL and server port) and converts them to
 * and from a DataBuffer under the keys "room_id", "room_name", "server_url" and "server_port". All
 * four values are plain strings. They are read with a null default, written with putString even
 * when null, and left out of toMap when null. equals and hashCode both cover the same four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RoomInfo extends SerializableModel {

    private String roomId;
    private String roomName;
    private String serverUrl;

    /**
     * The port is kept as a string, so it is neither parsed nor range-checked here; a missing key
     * leaves it null.
     */
    private String serverPort;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public RoomInfo() {
    }

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof RoomInfo) {

            RoomInfo received = (RoomInfo) obj;

            // Null-safe comparison: two nulls match, and a null on only one side makes the rooms
            // unequal.
            return ((roomId == null ? received.roomId == null : roomId.equals(received.roomId))
                    &&
                    (roomName == null ? received.roomName == null : roomName.equals(received.roomName))
                    &&
                    (serverUrl == null ? received.serverUrl == null : serverUrl.equals(received.serverUrl))
                    &&
                    (serverPort == null ? received.serverPort == null : serverPort.equals(received.serverPort)));
        }

        return false;

    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        // Null fields are skipped rather than stored as null values, so a default-constructed room
        // gives an empty map.
        Map<String, Object> data = new HashMap<>();

        if (roomId != null) {
            data.put("room_id", roomId);
        }

        if (roomName != null) {
            data.put("room_name", roomName);
        }

        if (serverUrl != null) {
            data.put("server_url", serverUrl);
        }

        if (serverPort != null) {
            data.put("server_port", serverPort);
        }

        return data;

    }

    @Override
    public String serialize(DataBuffer serializer) throws Exception {

        // Fills the caller's buffer and returns its text, so the buffer passed in is modified.
        writeTo(serializer);

        return serializer.toString();

    }

    @Override
    public String toString() {

        String text = "RoomId : ";
        text += roomId;

        text += ", RoomName : ";
        text += roomName;

        text += ", ServerUrl : ";
        text += serverUrl;

        text += ", ServerPort : ";
        text += serverPort;

        return text + "\n";

    }

    public void readFrom(DataBuffer data) {

        // Missing keys yield null, so reading into an existing room replaces all four values,
        // including ones absent from the buffer.
        roomId = data.getStringOrDefault("room_id", null);

        roomName = data.getStringOrDefault("room_name", null);

        serverUrl = data.getStringOrDefault("server_url", null);

        serverPort = data.getStringOrDefault("server_port", null);

    }

    public void writeTo(DataBuffer data) throws Exception {

        // Passes all four strings, nulls included, under the same keys readFrom and toMap use.
        data.putString("room_id", roomId);

        data.putString("room_name", roomName);

        data.putString("server_url", serverUrl);

        data.putString("server_port", serverPort);

    }

    public RoomInfo(DataBuffer data) throws Exception {
        readFrom(data);
    }

    /**
     * Loads the entry under key into a copy of buffer, parsed as text when serialized is true or
     * as the raw value otherwise, then reads the room from that copy.
     */
    public RoomInfo(DataBuffer buffer, String key, boolean serialized) throws Exception {

        DataBuffer value = buffer.copy();

        if (serialized) {
            value.setSource(buffer.getText(key));
        } else {
            value.setValue(buffer.getRaw(key));
        }

        readFrom(value);

    }

    /**
     * Stores the four strings without any checks; null is accepted for each of them.
     */
    public RoomInfo(String roomId, String roomName, String serverUrl, String serverPort) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
    }

    //---------------------------------------------------------
    // Setters
    //---------------------------------------------------------

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId, roomName, serverUrl, serverPort);
    }

    @Override
    public RoomInfo parse(DataBuffer serialized) throws Exception {
        // Ignores this instance and returns a new room read from serialized.
        return new RoomInfo(serialized);
    }

    //---------------------------------------------------------
    // Getters / Setters
    //---------------------------------------------------------

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
