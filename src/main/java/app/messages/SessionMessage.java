/*
 * Describes a session event by an id, type, timestamp, host, guest and group, and converts it
 * between object, DataBuffer and map form. The field names differ from the wire keys: identifier
 * is "id", host is "active_subject", guest is "pasive_subject" and group is "context". readFrom
 * and writeTo handle the three strings first and the three nested objects after them. toMap omits
 * every null field. equals and hashCode cover all six fields, with two nulls counting as equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SessionMessage extends SerializableModel {
    /**
     * Holds the text "JOIN" for use as a type value. Nothing in this class compares type against
     * it.
     */
    public static final String JOIN_TYPE = "JOIN";

    private String identifier;
    private String type;
    private String timestamp;
    /**
     * host and guest share the UserProfile type and are told apart only by their keys. Those keys
     * must stay spelled identically in toMap, readFrom and writeTo.
     */
    private UserProfile host;
    private UserProfile guest;
    /**
     * Stored under "context" in both the buffer and the map form.
     */
    private GroupInfo group;

    public SessionMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof SessionMessage)) return false;
        SessionMessage data = (SessionMessage) o;
        return (identifier == null ? data.identifier == null : identifier.equals(data.identifier)) &&
                (type == null ? data.type == null : type.equals(data.type)) &&
                (timestamp == null ? data.timestamp == null : timestamp.equals(data.timestamp)) &&
                (host == null ? data.host == null : host.equals(data.host)) &&
                (guest == null ? data.guest == null : guest.equals(data.guest)) &&
                (group == null ? data.group == null : group.equals(data.group));
    }

    public GroupInfo getGroup() {
        return group;
    }

    public UserProfile getGuest() {
        return guest;
    }

    public UserProfile getHost() {
        return host;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setGuest(UserProfile guest) {
        this.guest = guest;
    }

    public void setHost(UserProfile host) {
        this.host = host;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(identifier != null) data.put("id", identifier);
        if(type != null) data.put("type", type);
        if(timestamp != null) data.put("timestamp", timestamp);
        if(host != null) data.put("active_subject", host.toMap());
        if(guest != null) data.put("pasive_subject", guest.toMap());
        if(group != null) data.put("context", group.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, type, timestamp, host, guest, group);
    }

    @Override
    public String toString() {
        String text = "";
        text += "Identifier : " + identifier;
        text += ", Type : " + type;
        text += ", Timestamp : " + timestamp;
        text += ", Host : " + host;
        text += ", Guest : " + guest;
        text += ", Group : " + group;
        text += "\n";
        return text;
    }

    public void readFrom(DataBuffer dataBuffer) {
        identifier = dataBuffer.getStringOrDefault("id", null);
        type = dataBuffer.getStringOrDefault("type", null);
        timestamp = dataBuffer.getStringOrDefault("timestamp", null);
        // Each nested read has its own try, so a host that fails to build still lets guest and
        // group be read. A failed part keeps its previous value, which is null on a new object.
        try {
            host = new UserProfile(dataBuffer, "active_subject", false);
        }catch (Exception ignored){}
        try {
            guest = new UserProfile(dataBuffer, "pasive_subject", false);
        }catch (Exception ignored){}
        try {
            group = new GroupInfo(dataBuffer, "context", false);
        }catch (Exception ignored){}
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        // The three strings are always written, even when null, while nested parts are written
        // only when set. For example, a message with only type "JOIN" still puts "id" and
        // "timestamp" into the buffer.
        dataBuffer.putString("id", identifier);
        dataBuffer.putString("type", type);
        dataBuffer.putString("timestamp", timestamp);
        if(host != null) dataBuffer.putMap("active_subject", host.toMap());
        if(guest != null) dataBuffer.putMap("pasive_subject", guest.toMap());
        if(group != null) dataBuffer.putMap("context", group.toMap());
    }

    @Override
    public SessionMessage parse(DataBuffer dataBuffer) throws Exception {
        return new SessionMessage(dataBuffer);
    }

    public SessionMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public SessionMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // The entry under key goes into a copy of the buffer, parsed from text when serialized is
        // true or taken as a raw value when false, and all six fields are read from that copy.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public SessionMessage(String identifier, String type, String timestamp, UserProfile host, UserProfile guest, GroupInfo group) {
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.host = host;
        this.guest = guest;
        this.group = group;
    }
}
