/*
 * Carries seven string fields describing a user (id, first and last name, email, two keys and a
 * user type) and converts them to and from a DataBuffer and a map. It has no nested models and no
 * boolean flags, so every conversion is a direct key-to-field copy. readFields, writeFields and
 * toMap share one key set, and equals and hashCode cover all seven fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RegisterAttachmentEvent extends SerializableModel {
    private String identifier;
    private String name;
    private String lastName;
    private String email;
    private String phoneKey;
    /**
     * Travels under the key "type", not "user_type", in all three conversion methods.
     */
    private String userType;
    private String altKey;

    public RegisterAttachmentEvent(){
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof RegisterAttachmentEvent) {
            final RegisterAttachmentEvent that = (RegisterAttachmentEvent)o;
            // Compares all seven fields in a null-safe way, matching the field list passed to
            // Objects.hash.
            return (this.identifier == null ? that.identifier == null : this.identifier.equals(that.identifier)) &&
                   (this.name == null ? that.name == null : this.name.equals(that.name)) &&
                   (this.lastName == null ? that.lastName == null : this.lastName.equals(that.lastName)) &&
                   (this.email == null ? that.email == null : this.email.equals(that.email)) &&
                   (this.phoneKey == null ? that.phoneKey == null : this.phoneKey.equals(that.phoneKey)) &&
                   (this.userType == null ? that.userType == null : this.userType.equals(that.userType)) &&
                   (this.altKey == null ? that.altKey == null : this.altKey.equals(that.altKey));
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields become entries. An object with just a name set maps to a single
        // "name" entry.
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.identifier != null) {
            map.put("id", this.identifier);
        }
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.lastName != null) {
            map.put("last_name", this.lastName);
        }
        if (this.email != null) {
            map.put("email", this.email);
        }
        if (this.phoneKey != null) {
            map.put("phone_key", this.phoneKey);
        }
        if (this.userType != null) {
            map.put("type", this.userType);
        }
        if (this.altKey != null) {
            map.put("alt_key", this.altKey);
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
        // Null fields appear as the text null, and the result always ends with a newline.
        String data = "";
        data += "Identifier : " + this.identifier;
        data += ", Name : " + this.name;
        data += ", LastName : " + this.lastName;
        data += ", Email : " + this.email;
        data += ", PhoneKey : " + this.phoneKey;
        data += ", UserType : " + this.userType;
        data += ", AltKey : " + this.altKey;

        return data + "\n";
    }

    /**
     * Every key falls back to null. Reading into an existing object therefore clears any field
     * whose key is absent.
     */
    public void readFields(final DataBuffer db) {
        this.identifier = db.getStringOrDefault("id", null);
        this.name = db.getStringOrDefault("name", null);
        this.lastName = db.getStringOrDefault("last_name", null);
        this.email = db.getStringOrDefault("email", null);
        this.phoneKey = db.getStringOrDefault("phone_key", null);
        // The buffer key "type" fills userType; a rename here must also be made in writeFields and
        // toMap.
        this.userType = db.getStringOrDefault("type", null);
        this.altKey = db.getStringOrDefault("alt_key", null);
    }

    /**
     * Unlike toMap, this writes all seven keys, passing null for unset fields.
     */
    public void writeFields(final DataBuffer db) throws Exception {
        db.putString("id", this.identifier);
        db.putString("name", this.name);
        db.putString("last_name", this.lastName);
        db.putString("email", this.email);
        db.putString("phone_key", this.phoneKey);
        db.putString("type", this.userType);
        db.putString("alt_key", this.altKey);
    }

    /*Creates new instance of this class and reads the fields from the buffer*/
    public RegisterAttachmentEvent(final DataBuffer db) throws Exception {
        this.readFields(db);
    }

    /**
     * Loads the entry under id into ldb, as text source when checkserialized is true and as a raw
     * value otherwise, and then reads every field from ldb.
     */
    public RegisterAttachmentEvent(final DataBuffer db, final String id, final boolean checkserialized) throws Exception {
        final DataBuffer ldb = db.copy();
        if (checkserialized) {
            ldb.setSource(db.getText(id));
        } else {
            ldb.setValue(db.getRaw(id));
        }
        this.readFields(ldb);
    }

    /**
     * The arguments are all strings in field order, so swapping two of them compiles without error
     * but stores the wrong data.
     */
    public RegisterAttachmentEvent(final String identifier, final String name, final String lastName, final String email, final String phoneKey, final String userType, final String altKey) {
        this.identifier = identifier;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.phoneKey = phoneKey;
        this.userType = userType;
        this.altKey = altKey;
    }

    public void setAltKey(final String value) {
        this.altKey = value;
    }

    public void setEmail(final String value) {
        this.email = value;
    }

    public void setIdentifier(final String value) {
        this.identifier = value;
    }

    public void setLastName(final String value) {
        this.lastName = value;
    }

    public void setName(final String value) {
        this.name = value;
    }

    public void setPhoneKey(final String value) {
        this.phoneKey = value;
    }

    public void setUserType(final String value) {
        this.userType = value;
    }

    @Override
    public int hashCode()
    {
        // Uses the same seven fields as equals, so equal events produce equal hash codes.
        return Objects.hash(this.identifier, this.name, this.lastName, this.email, this.phoneKey, this.userType, this.altKey);
    }

    @Override
    public RegisterAttachmentEvent parse(final DataBuffer db) throws Exception {
        // Ignores this object and returns a new instance read from db.
        return new RegisterAttachmentEvent(db);
    }

    public String getAltKey() {
        return this.altKey;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getName() {
        return this.name;
    }

    public String getPhoneKey() {
        return this.phoneKey;
    }

    public String getUserType() {
        return this.userType;
    }
}
