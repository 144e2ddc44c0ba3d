/*
 * Models a message with a type, notification id, timestamp, persistent flag and a nested
 * CallRoomDetails payload, and converts it to and from a DataBuffer and a map. Scalar fields go
 * through putString and getStringOrDefault. The payload is written as a nested map under "data"
 * and read back by constructing a CallRoomDetails from the same buffer. notificationId uses the
 * key "id". equals, hashCode, toString and toMap all cover the same five fields, so the payload
 * takes part in equality.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BanUserReply extends SerializableModel {
    /**
     * This constant is not assigned to type by any constructor or setter shown here; callers set
     * type themselves.
     */
    public static final String TYPE = "PHONE_RING_ACK";

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Stored as "ON" or "OFF" when set from a boolean, though readFields may load any string or
     * null.
     */
    private String persistent;
    private CallRoomDetails data;

    public BanUserReply(){
    }

    public void setPersistent(boolean value) {
        if (value) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof BanUserReply) {
            final BanUserReply that = (BanUserReply)o;
            // Compares all five fields in a null-safe way, including the nested payload through
            // its own equals. This keeps equals consistent with hashCode.
            return (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                   (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId)) &&
                   (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
                   (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent)) &&
                   (this.data == null ? that.data == null : this.data.equals(that.data));
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Keys are added only for non-null fields. The payload becomes a nested map, and any
        // exception thrown by its toMap propagates to the caller.
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.notificationId != null) {
            map.put("id", this.notificationId);
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if (this.persistent != null) {
            map.put("persistent", this.persistent);
        }
        if (this.data != null) {
            map.put("data", this.data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(final DataBuffer db) throws Exception {
        this.writeFields(db);
        return db.toString();
    }

    @Override
    public String toString() {
        String data = "";
        data += "Type : " + this.type;
        data += ", NotificationId : " + this.notificationId;
        data += ", Timestamp : " + this.timestamp;
        data += ", Persistent : " + this.persistent;
        data += ", Data : " + this.data;

        return data + "\n";
    }

    /**
     * Scalars default to null when their key yields no value. The payload is read separately
     * because its construction can throw.
     */
    public void readFields(final DataBuffer db) {
        this.type = db.getStringOrDefault("type", null);
        this.notificationId = db.getStringOrDefault("id", null);
        this.timestamp = db.getStringOrDefault("timestamp", null);
        this.persistent = db.getStringOrDefault("persistent", null);
        try {
            // The payload is built from the whole buffer under the key "data" in raw mode. On a
            // fresh instance a failure leaves data null. When readFields runs again on an existing
            // object, a failure keeps the older payload.
            this.data = new CallRoomDetails(db, "data", false);
        }
        catch(Exception exception) {/* Ignored: the field keeps its previous value. */}
    }

    public void writeFields(final DataBuffer db) throws Exception {
        db.putString("type", this.type);
        db.putString("id", this.notificationId);
        db.putString("timestamp", this.timestamp);
        db.putString("persistent", this.persistent);
        // The payload key is written only when data is set, whereas the four string keys are
        // always passed to putString, even with null values.
        if (this.data != null) {
            db.putMap("data", this.data.toMap());
        }
    }

    /*Creates new instance of this class and reads the fields from the buffer*/
    public BanUserReply(final DataBuffer db) throws Exception {
        this.readFields(db);
    }

    /**
     * The entry under id is loaded into ldb, either as text source (checkserialized true) or as a
     * raw value, and all fields are read from ldb.
     */
    public BanUserReply(final DataBuffer db, final String id, final boolean checkserialized) throws Exception {
        final DataBuffer ldb = db.copy();
        if (checkserialized) {
            ldb.setSource(db.getText(id));
        } else {
            ldb.setValue(db.getRaw(id));
        }
        this.readFields(ldb);
    }

    /**
     * The boolean is folded into the "ON"/"OFF" string. The payload is stored as the given
     * reference.
     */
    public BanUserReply(final String type, final String notificationId, final String timestamp, final boolean persistent, final CallRoomDetails data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }

    public void setNotificationId(final String value) {
        this.notificationId = value;
    }

    public void setTimestamp(final String value) {
        this.timestamp = value;
    }

    public void setType(final String value) {
        this.type = value;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }

    @Override
    public BanUserReply parse(final DataBuffer db) throws Exception {
        // Ignores this object's state and returns a new instance read from db.
        return new BanUserReply(db);
    }

    public CallRoomDetails getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public boolean isPersistent() {
        // Returns true only for exactly "ON". Null or any other string read from a buffer yields
        // false.
        if ("ON".equals(this.persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public void setData(final CallRoomDetails value) {
        this.data = value;
    }
}
