/*
 * Models a record made of three strings (key, type, time) and two nested models: a UserProfile
 * stored as "entity" and a TextLink stored as "data". readFields pulls the strings with null
 * defaults and builds each nested model from its own key. writeFields and toMap push them back,
 * with the nested models turned into maps. equals and hashCode compare all five fields, and the
 * nested fields rely on the nested types' own equals and hashCode.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class KeyedRecord extends SerializableModel {

    private String key;
    private String type;
    private String time;
    /**
     * Filled from the constructor parameter named user and from setEntity. It is stored under the
     * buffer key "entity", but toString labels it "User".
     */
    private UserProfile entity;
    private TextLink data;

    public KeyedRecord() {  }

    public KeyedRecord(String key, String type, String time, UserProfile user, TextLink data) {
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = user;
        this.data = data;
    }


    
    public void setKey(String key) {
        this.key = key;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEntity(UserProfile user) {
        
      this.entity = user;
        
    }


    public KeyedRecord(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Reads from a copy of buffer. With serialized true, the copy's source comes from the text
     * under key; otherwise its value comes from the raw entry under key. readFields then runs on
     * the copy.
     */
    public KeyedRecord(DataBuffer buffer, String key, boolean serialized) throws Exception {
        DataBuffer inbuffer = buffer.copy();
        if (serialized) {
            inbuffer.setSource(buffer.getText(key));
        } else {
            inbuffer.setValue(buffer.getRaw(key));
        }
        readFields(inbuffer);
    }

    /**
     * Absent string keys read as null. Each nested model has its own try block, so a failure
     * building entity still lets data be read. A failed nested model keeps its earlier value,
     * which is null on a fresh instance.
     */
    public void readFields(DataBuffer buffer) {
        this.key = buffer.getStringOrDefault("key", null);
        this.type = buffer.getStringOrDefault("type", null);
        this.time = buffer.getStringOrDefault("time", null);
        try {
            this.entity = new UserProfile(buffer, "entity", false);
        }
        catch (Exception e) {  }
        try {
            this.data = new TextLink(buffer, "data", false);
        }
        catch (Exception e) {  }
    }

    /**
     * The three strings are always written, even when null. The nested models are written only
     * when present, as maps under "entity" and "data".
     */
    public void writeFields(DataBuffer buffer) throws Exception {
        buffer.putString("key", this.key);
        buffer.putString("type", this.type);
        buffer.putString("time", this.time);

        if (this.entity != null)
            buffer.putMap("entity", this.entity.toMap());

        if (this.data != null)
            buffer.putMap("data", this.data.toMap());
    }

    @Override
    public String toString() {

        String retval = "";

        retval += "Key : " + this.key;
        retval += ", Type : " + this.type;
        retval += ", Time : " + this.time;
        retval += ", User : " + this.entity;
        retval += ", Data : " + this.data;

        retval += "\n";

        return retval;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        else if (obj instanceof KeyedRecord) {

            KeyedRecord that = (KeyedRecord)obj;

            if (this.key == null ? that.key != null : !this.key.equals(that.key))
                return false;
            if (this.type == null ? that.type != null : !this.type.equals(that.type))
                return false;
            if (this.time == null ? that.time != null : !this.time.equals(that.time))
                return false;
            // Compares nested models with their own equals. Two records with the same strings but
            // different UserProfile contents are therefore unequal.
            if (this.entity == null ? that.entity != null : !this.entity.equals(that.entity))
                return false;
            if (this.data == null ? that.data != null : !this.data.equals(that.data))
                return false;


            return true;
        }
        else
            return false;
    }

    @Override
    public int hashCode() {

        return Objects.hash(
                this.key,
                this.type,
                this.time,
                this.entity,
                this.data);
    }

    @Override
    public KeyedRecord parse(DataBuffer buffer) throws Exception {
        return new KeyedRecord(buffer);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        // Null fields are left out of the result. For example, key "k", type null, time "t" and no
        // nested models give exactly {key="k", time="t"}.
        Map<String, Object> retval = new HashMap<>();

        if (this.key != null) retval.put("key", this.key);
        if (this.type != null) retval.put("type", this.type);
        if (this.time != null) retval.put("time", this.time);
        // Nested models go in as their own maps, not as objects, matching what writeFields stores.
        if (this.entity != null) retval.put("entity", this.entity.toMap());
        if (this.data != null) retval.put("data", this.data.toMap());

        return retval;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Fills the caller's buffer and returns its string form.
        writeFields(buffer);
        return buffer.toString();
    }

    public TextLink getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }


    public UserProfile getEntity() {
        return entity;
    }



    public static final String CAMPAIGN_NFI = "CampaignNFI";

    public void setData(TextLink data) {
        this.data = data;
    }
}
