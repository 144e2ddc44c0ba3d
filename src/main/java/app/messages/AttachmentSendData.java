/*
 * Holds a notification message of three string fields (type, notification id and a persistent
 * flag) and converts it between object form, a DataBuffer and a plain map. readFields and
 * writeFields are the two sides of the buffer mapping and must use the same keys; notificationId
 * travels under the key "id". The buffer constructors delegate to readFields, while the value
 * constructor fills the fields directly. serialize, toMap, parse, equals and hashCode all work
 * from the same three fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttachmentSendData extends SerializableModel {
    /**
     * No constructor or setter here assigns this constant to type, so type holds whatever the
     * caller or the buffer supplies.
     */
    public static final String TYPE = "AGENDA_REFRESH";

    private String type;
    private String notificationId;
    /**
     * Set to "ON" or "OFF" when assigned from a boolean, but readFields can load any string or
     * null into it.
     */
    private String persistent;

    public AttachmentSendData(){
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AttachmentSendData) {
            final AttachmentSendData that = (AttachmentSendData)o;
            // Compares every field in a null-safe way. It uses the same three fields as hashCode,
            // so equal objects hash alike. Because the check is instanceof, an instance of a
            // subclass can compare equal to this class.
            return (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                   (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId)) &&
                   (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent));
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out of the map, so an unset notification id produces no "id" key
        // rather than a null entry.
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.notificationId != null) {
            map.put("id", this.notificationId);
        }
        if (this.persistent != null) {
            map.put("persistent", this.persistent);
        }
        return map;
    }

    @Override
    public String serialize(final DataBuffer db) throws Exception {
        // The fields are written into the caller's buffer, and that buffer's string form is
        // returned.
        this.writeFields(db);
        return db.toString();
    }

    @Override
    public String toString() {
        String data = "";
        data += "Type : " + this.type;
        data += ", NotificationId : " + this.notificationId;
        data += ", Persistent : " + this.persistent;

        return data + "\n";
    }

    /**
     * Each key is read with null as the fallback. The keys must match those in writeFields and
     * toMap for a round trip to restore the object.
     */
    public void readFields(final DataBuffer db) {
        this.type = db.getStringOrDefault("type", null);
        this.notificationId = db.getStringOrDefault("id", null);
        this.persistent = db.getStringOrDefault("persistent", null);
    }

    public void writeFields(final DataBuffer db) throws Exception {
        // Unlike toMap, this passes every field to putString even when the field is null.
        db.putString("type", this.type);
        db.putString("id", this.notificationId);
        db.putString("persistent", this.persistent);
    }

    public void setPersistent(boolean value) {
        if (value) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    /*Creates new instance of this class and reads the fields from the buffer*/
    public AttachmentSendData(final DataBuffer db) throws Exception {
        this.readFields(db);
    }

    /**
     * When checkserialized is true, the text stored under id becomes the source of ldb. Otherwise
     * the raw value under id is set on ldb. Fields are then read from ldb, not from db.
     */
    public AttachmentSendData(final DataBuffer db, final String id, final boolean checkserialized) throws Exception {
        final DataBuffer ldb = db.copy();
        if (checkserialized) {
            ldb.setSource(db.getText(id));
        } else {
            ldb.setValue(db.getRaw(id));
        }
        this.readFields(ldb);
    }

    public AttachmentSendData(final String type, final String notificationId, final boolean persistent) {
        this.type = type;
        this.notificationId = notificationId;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.type, this.notificationId, this.persistent);
    }

    @Override
    public AttachmentSendData parse(final DataBuffer db) throws Exception {
        return new AttachmentSendData(db);
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public boolean isPersistent() {
        // Only the exact string "ON" counts as true. "OFF", null, or any other value read from a
        // buffer, such as "on", gives false.
        if ("ON".equals(this.persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getType() {
        return this.type;
    }

    public void setNotificationId(final String value) {
        this.notificationId = value;
    }

    public void setType(final String value) {
        this.type = value;
    }
}
