/*
 * Records a name change as a new and an old name string, converting it to and from a map or a
 * DataBuffer under the keys new_name and old_name. Buffer reads go through readFields, and
 * serialize writes through writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NameChange extends SerializableModel {
    private String newName;
    private String oldName;

    public NameChange() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameChange)) {
            return false;
        }

        NameChange other = (NameChange) obj;
        // Equal when both names match, where two nulls count as a match.
        return (this.newName == null ? other.newName == null : this.newName.equals(other.newName)) &&
               (this.oldName == null ? other.oldName == null : this.oldName.equals(other.oldName));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        // Only non-null names become entries, so a change from null to "B" maps to one entry,
        // new_name to "B".
        if (newName != null) {
            map.put("new_name", newName);
        }
        if (oldName != null) {
            map.put("old_name", oldName);
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "TheNewName : " + newName;
        str += ", TheOldName : " + oldName;
        return str + "\n";
    }

    public void readFields(DataBuffer obj) {
        // No nested parts are read here, so there is no try block; each missing key leaves its
        // field at the null fallback.
        newName = obj.getStringOrDefault("new_name", null);
        oldName = obj.getStringOrDefault("old_name", null);
    }

    public void writeFields(final DataBuffer obj) throws Exception {
        obj.putString("new_name", newName);
        obj.putString("old_name", oldName);
    }

    public NameChange(DataBuffer obj) throws Exception {
        readFields(obj);
    }

    public NameChange(DataBuffer obj, String key, boolean raw) throws Exception {
        // The raw flag decides whether the value under key is parsed as text or taken as stored
        // before readFields reads new_name and old_name from it.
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

    public NameChange(String newName, String oldName) {
        this.newName = newName;
        this.oldName = oldName;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares.
        return Objects.hash(newName, oldName);
    }

    @Override
    public NameChange parse(DataBuffer obj) throws Exception {
        return new NameChange(obj);
    }

    public String getNewName() {
        return newName;
    }

    public String getOldName() {
        return oldName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }
}
