/*
 * Carries a ping between two user profiles: an id, a type string, a timestamp, and sender and
 * receiver UserProfile objects nested under "active_subject" and "pasive_subject". MessageFactory2
 * builds it from the whole incoming buffer when "type" equals PING_TYPE, and readFrom reads that
 * same "type" key back into this object. Output goes through writeTo, which serialize wraps, or
 * through toMap; both nest the profiles as maps. equals and hashCode use all five fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PingMessage extends SerializableModel {
    /**
     * The value of "type" that MessageFactory2 dispatches on. The type field is not forced to
     * match it: setType or the full constructor can store any string.
     */
    public static final String PING_TYPE = "PING";

    private String identifier;
    private String type;
    private String timestamp;
    /**
     * The keys "active_subject" and "pasive_subject" are written exactly as spelled in readFrom,
     * writeTo and toMap. All three must agree, or a round trip loses the profiles.
     */
    private UserProfile sender;
    private UserProfile receiver;

    public PingMessage() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj instanceof PingMessage) {
            PingMessage other = (PingMessage) obj;
            // Compares all five fields null-safely. The timestamp is compared as text, so two
            // pings that differ only in timestamp are unequal.
            return ((identifier == null ? other.identifier == null : identifier
                    .equals(other.identifier)) && (type == null ? other.type == null
                    : type.equals(other.type))
                    && (timestamp == null ? other.timestamp == null : timestamp
                    .equals(other.timestamp))
                    && (sender == null ? other.sender == null : sender.equals(other.sender)) && (receiver == null ? other.receiver == null
                    : receiver.equals(other.receiver)));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (identifier != null) {
            map.put("id", identifier);
        }
        if (type != null) {
            map.put("type", type);
        }
        if (timestamp != null) {
            map.put("timestamp", timestamp);
        }
        if (sender != null) {
            map.put("active_subject", sender.toMap());
        }
        if (receiver != null) {
            map.put("pasive_subject", receiver.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String objInfo = "Identifier : " + identifier;
        objInfo+=", Type : " + type;
        objInfo+=", Timestamp : " + timestamp;
        objInfo+=", Sender : " + sender;
        objInfo+=", Receiver : " + receiver;
        objInfo+="\n";
        return objInfo;
    }

    /**
     * Strings are read with null as the default. Each profile has its own try block, so a failure
     * on the sender does not stop the receiver from being read. A profile that fails keeps its
     * previous value.
     */
    public void readFrom(DataBuffer dataBuffer) {
        identifier = dataBuffer.getStringOrDefault("id",null);
        type = dataBuffer.getStringOrDefault("type",null);
        timestamp = dataBuffer.getStringOrDefault("timestamp",null);
        try {
            sender = new UserProfile(dataBuffer,"active_subject",false);
        } catch (Exception ex) {
        }
        try {
            receiver = new UserProfile(dataBuffer,"pasive_subject",false);
        } catch (Exception ex) {
        }
    }

    /**
     * Strings are put even when null, but profiles only when present; toMap leaves null strings
     * out instead.
     */
    public void writeTo(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("id", identifier);
        dataBuffer.putString("type", type);
        dataBuffer.putString("timestamp", timestamp);
        if (sender != null) {
            dataBuffer.putMap("active_subject", sender.toMap());
        }
        if (receiver != null) {
            dataBuffer.putMap("pasive_subject", receiver.toMap());
        }
    }

    public PingMessage(DataBuffer dataBuffer) throws Exception {
        super();
        readFrom(dataBuffer);
    }

    /**
     * With serialized=true, the text under key is reparsed as the copy's source; otherwise the raw
     * value under key is set on the copy. readFrom then expects "id", "type" and the subject keys
     * inside that nested value.
     */
    public PingMessage(DataBuffer dataBuffer,String key,boolean serialized) throws Exception {
        super();
        DataBuffer dbuf = dataBuffer.copy();
        if (serialized == true) {
            dbuf.setSource(dataBuffer.getText(key));

        }else{
            dbuf.setValue(dataBuffer.getRaw(key));
        }
        readFrom(dbuf);
    }

    public PingMessage(String identifier, String type, String timestamp, UserProfile sender, UserProfile receiver) {
        super();
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.sender = sender;
        this.receiver = receiver;
    }

    public void setReceiver(UserProfile receiver) {

        this.receiver = receiver;
    }

    public void setSender(UserProfile sender) {

        this.sender = sender;
    }

    public void setTimestamp(String timestamp) {

        this.timestamp = timestamp;
    }

    public void setType(String type) {

        this.type = type;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal pings share a hash.
        return Objects.hash(identifier, type, timestamp, sender, receiver);
    }

    @Override
    public PingMessage parse(DataBuffer data) throws Exception {
        // Returns a fresh ping read from data and leaves this instance untouched.
        return new PingMessage(data);
    }

    public String getIdentifier() {
        return identifier;
    }

    public UserProfile getReceiver() {
        return receiver;
    }

    public UserProfile getSender() {
        return sender;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setIdentifier(String identifier) {

        this.identifier = identifier;
    }
}
