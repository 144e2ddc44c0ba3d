/*
 * Holds a contact's type, full name, up to three phone numbers and an email as plain strings. Both
 * the DataBuffer form and the map form use the keys type, full_name, phone1 to phone3 and email.
 * The DataBuffer constructors call readFields, and serialize calls writeFields before returning
 * the buffer's text. toMap leaves out null fields, while writeFields passes every field to
 * putString. equals and hashCode use the same six fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Contact extends SerializableModel {
    public final static String TYPE_CONTACT = "CONTACT";

    private String type;
    private String fullName;
    private String phone1;
    private String phone2;
    private String phone3;
    private String email;

    public Contact() {
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getType() {
        return type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every key is optional, and a missing one yields null rather than an error. For example, a
     * buffer holding only full_name gives a Contact whose other five fields are null.
     */
    public void readFields(DataBuffer dataBuffer) {
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.fullName = dataBuffer.getStringOrDefault("full_name", null);
        this.phone1 = dataBuffer.getStringOrDefault("phone1", null);
        this.phone2 = dataBuffer.getStringOrDefault("phone2", null);
        this.phone3 = dataBuffer.getStringOrDefault("phone3", null);
        this.email = dataBuffer.getStringOrDefault("email", null);
    }

    /**
     * Key names here mirror those in readFields. Renaming one side without the other makes that
     * field read back as null, because the old key is no longer found.
     */
    public void writeFields(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("full_name", this.fullName);
        dataBuffer.putString("phone1", this.phone1);
        dataBuffer.putString("phone2", this.phone2);
        dataBuffer.putString("phone3", this.phone3);
        dataBuffer.putString("email", this.email);
    }

    @Override
    public boolean equals(Object obj) {
        // Phone numbers are compared slot by slot. The same number stored in phone1 on one contact
        // and in phone2 on another makes the two unequal.
        if (this == obj)
            return true;

        if (obj instanceof Contact) {
            Contact _p = (Contact) obj;
            return ((this.type == null) ? (_p.type == null) : this.type.equals(_p.type)) &&
                    ((this.fullName == null) ? (_p.fullName == null) : this.fullName.equals(_p.fullName)) &&
                    ((this.phone1 == null) ? (_p.phone1 == null) : this.phone1.equals(_p.phone1)) &&
                    ((this.phone2 == null) ? (_p.phone2 == null) : this.phone2.equals(_p.phone2)) &&
                    ((this.phone3 == null) ? (_p.phone3 == null) : this.phone3.equals(_p.phone3)) &&
                    ((this.email == null) ? (_p.email == null) : this.email.equals(_p.email));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // For example, a Contact with only fullName and email set gives a two-entry map with keys
        // full_name and email.
        Map<String, Object> map = new HashMap<>();

        if (this.type != null)
            map.put("type", this.type);
        if (this.fullName != null)
            map.put("full_name", this.fullName);
        if (this.phone1 != null)
            map.put("phone1", this.phone1);
        if (this.phone2 != null)
            map.put("phone2", this.phone2);
        if (this.phone3 != null)
            map.put("phone3", this.phone3);
        if (this.email != null)
            map.put("email", this.email);

        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // The passed buffer receives all six fields and is changed as a side effect.
        writeFields(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // Null fields print as the word null.
        String _s = "";
        _s += "Type : " + this.type;
        _s += ", FullName : " + this.fullName;
        _s += ", Phone1 : " + this.phone1;
        _s += ", Phone2 : " + this.phone2;
        _s += ", Phone3 : " + this.phone3;
        _s += ", Email : " + this.email;
        _s += "\n";

        return _s;
    }

    public Contact(DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    public Contact(DataBuffer parent, String key, boolean is_raw) throws Exception {
        // Reads the entry stored under key, either as a raw value or as text
        DataBuffer _dataBuffer = parent.copy();
        // The chosen setter acts on the copy, not on parent.
        if (is_raw)
            _dataBuffer.setValue(parent.getRaw(key));
        else
            _dataBuffer.setSource(parent.getText(key));

        readFields(_dataBuffer);
    }

    /**
     * Arguments are stored as given with no checks, and the phone slots keep the order passed in.
     */
    public Contact(String type, String fullName, String phone1, String phone2, String phone3, String email) {
        this.type = type;
        this.fullName = fullName;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.email = email;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(type, fullName, phone1, phone2, phone3, email);
    }

    @Override
    public Contact parse(DataBuffer dataBuffer) throws Exception {
        // Returns a new Contact and leaves this one unchanged.
        return new Contact(dataBuffer);
    }
}
