/*
 * Wraps a single string, the last-check value, and moves it between a DataBuffer, a map and object
 * form under the key "last_check". Each conversion, as well as equals and hashCode, works from
 * that one field.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LastCheckMessage2 extends SerializableModel {
    /**
     * May be null. It is then omitted from toMap but still passed to putString by writeFields.
     */
    private String lastCheck;

    public LastCheckMessage2(){
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof LastCheckMessage2) {
            final LastCheckMessage2 that = (LastCheckMessage2)o;
            return (this.lastCheck == null ? that.lastCheck == null : this.lastCheck.equals(that.lastCheck));
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // An unset lastCheck yields an empty map, not a map holding a null value.
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.lastCheck != null) {
            map.put("last_check", this.lastCheck);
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
        data += "LastCheck : " + this.lastCheck;

        return data + "\n";
    }

    public void readFields(final DataBuffer db) {
        // Null is used as the fallback when the key yields no value, so reading a buffer without
        // "last_check" clears any earlier value.
        this.lastCheck = db.getStringOrDefault("last_check", null);
    }

    public void writeFields(final DataBuffer db) throws Exception {
        // Uses the same key as readFields and toMap; changing one without the others breaks round
        // trips.
        db.putString("last_check", this.lastCheck);
    }

    /*Creates new instance of this class and reads the fields from the buffer*/
    public LastCheckMessage2(final DataBuffer db) throws Exception {
        this.readFields(db);
    }

    /**
     * Takes the entry under id, as text when checkserialized is true or as a raw value otherwise,
     * and loads it into ldb before reading.
     */
    public LastCheckMessage2(final DataBuffer db, final String id, final boolean checkserialized) throws Exception {
        final DataBuffer ldb = db.copy();
        if (checkserialized) {
            ldb.setSource(db.getText(id));
        } else {
            ldb.setValue(db.getRaw(id));
        }
        this.readFields(ldb);
    }

    public LastCheckMessage2(final String lastCheck) {
        this.lastCheck = lastCheck;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.lastCheck);
    }

    @Override
    public LastCheckMessage2 parse(final DataBuffer db) throws Exception {
        // Builds a fresh instance from db, ignoring the current one's value.
        return new LastCheckMessage2(db);
    }

    public String getLastCheck() {
        return this.lastCheck;
    }

    public void setLastCheck(final String value) {
        this.lastCheck = value;
    }
}
