/*
 * Holds a meeting room's server, port, room id and token, all as strings, and converts them to and
 * from a DataBuffer, a map or text. The buffer constructors end in readFrom, serialize calls
 * writeTo, and toMap builds the map form. All three paths use the same four FIELD_ keys, so a key
 * change must be made only in those constants. Equality and hashing both cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetingRoomInfo extends SerializableModel {

    public static final String FIELD_PORT = "port";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_SERVER = "server";
    public static final String FIELD_TOKEN = "token";

    /**
     * The port is a string, so no numeric range is checked when it is read or set.
     */
    private String port;
    private String roomId;
    private String server;
    private String token;

    public MeetingRoomInfo() {
        super();
    }

    public MeetingRoomInfo(DataBuffer b) throws Exception {
        readFrom(b);
    }

    // Reads the model from the entry under key, given either as serialized text or as a nested object
    public MeetingRoomInfo(DataBuffer b, String key, boolean serialized) throws Exception {
        DataBuffer nested = b.copy();
        if (serialized) {
            nested.setSource(b.getText(key));
        } else {
            nested.setValue(b.getRaw(key));
        }
        readFrom(nested);
    }

    /**
     * The parameter order is server, port, roomId, token, which differs from the field declaration
     * order. Positional callers must follow this signature.
     */
    public MeetingRoomInfo(String server, String port, String roomId, String token) {
        this.server = server;
        this.port = port;
        this.roomId = roomId;
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof MeetingRoomInfo) {
            MeetingRoomInfo m = (MeetingRoomInfo) obj;
            // Compares all four fields null-safely. hashCode uses the same set, so equal rooms
            // hash alike.
            return (server == null ? m.server == null : server.equals(m.server)) &&
                    (port == null ? m.port == null : port.equals(m.port)) &&
                    (roomId == null ? m.roomId == null : roomId.equals(m.roomId)) &&
                    (token == null ? m.token == null : token.equals(m.token));
        } else
            return false;
    }

    public String getPort() {
        return port;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        return Objects.hash(server, port, roomId, token);
    }

    @Override
    public MeetingRoomInfo parse(DataBuffer b) throws Exception {
        return new MeetingRoomInfo(b);
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields become entries, so a fresh instance gives an empty map.
        Map<String, Object> map = new HashMap<>();
        if (server != null)
            map.put(FIELD_SERVER, server);
        if (port != null)
            map.put(FIELD_PORT, port);
        if (roomId != null)
            map.put(FIELD_ROOM_ID, roomId);
        if (token != null)
            map.put(FIELD_TOKEN, token);
        return map;
    }

    @Override
    public String serialize(DataBuffer out) throws Exception {
        writeTo(out);
        return out.toString();
    }

    @Override
    public String toString() {
        String out = "Server : " + server;
        out += ", Port : " + port;
        out += ", RoomId : " + roomId;
        out += ", Token : " + token;
        out += "\n";
        return out;
    }

    /**
     * All four keys are written even when their values are null, unlike toMap.
     */
    public void writeTo(DataBuffer out) throws Exception {
        out.putString(FIELD_SERVER, server);
        out.putString(FIELD_PORT, port);
        out.putString(FIELD_ROOM_ID, roomId);
        out.putString(FIELD_TOKEN, token);
    }

    public void readFrom(DataBuffer d) {
        // Any absent key becomes null. A buffer without these keys therefore yields an instance
        // equal to new MeetingRoomInfo().
        server = d.getStringOrDefault(FIELD_SERVER, null);
        port = d.getStringOrDefault(FIELD_PORT, null);
        roomId = d.getStringOrDefault(FIELD_ROOM_ID, null);
        token = d.getStringOrDefault(FIELD_TOKEN, null);
    }
}
