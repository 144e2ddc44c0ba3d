/*
 * Describes a notification about a user's profile-picture update, made of a key, a type name, a
 * time string and the user's profile held as entity. Data arrives from a DataBuffer through
 * readFromBuffer, which both buffer constructors and parse call. It leaves either through toMap or
 * through writeToBuffer by way of serialize. equals and hashCode cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PPicUpdateNotification extends SerializableModel {

    /**
     * Public constant for the notification name; the type field is read, written and set
     * independently of it.
     */
    public static final String NOTIFICATION_TYPE = "PPicUpdateNFI";

    /**
     * key: string - a unique key
     */
    private String key;
    /**
     * type: string - a common name of the notification
     */
    private String type;
    /**
     * time: timestamp
     */
    private String time;
    /**
     * entity: User - profile of the user whose profile pic has been updated
     */
    private UserProfile entity;

    /**
     * Default Constructor
     */
    public PPicUpdateNotification() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof PPicUpdateNotification) {
            PPicUpdateNotification t = (PPicUpdateNotification) o;
            // All four clauses must hold, and each is true when the pair is both null or equal.
            return
                !(key == null ? t.key != null : !key.equals(t.key)) &&
                !(type == null ? t.type != null : !type.equals(t.type)) &&
                !(time == null ? t.time != null : !time.equals(t.time)) &&
                !(entity == null ? t.entity != null : !entity.equals(t.entity));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // time stays the string it was set with; each null field is omitted, and entity nests its
        // own map.
        if( key != null )
            map.put("key", key);
        if( type != null)
            map.put("type", type);
        if( time != null )
            map.put("time", time);
        if( entity != null)
            map.put("entity", entity.toMap());
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeToBuffer(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // entity is labelled User here; nulls print as null, and the text ends with a newline.
        String s = "";
        s += "Key : " + key;
        s += ", Type : " + type;
        s += ", Time : " + time;
        s += ", User : " + entity;
        s += "\n";
        return s;
    }

    public void readFromBuffer(DataBuffer dataBuffer){
        // The strings are read with null as the default. Only the entity read is in a try, so a
        // failure there is discarded and leaves entity unchanged.
        key = dataBuffer.getStringOrDefault( "key", null);
        type = dataBuffer.getStringOrDefault( "type", null);
        time = dataBuffer.getStringOrDefault( "time", null);
        try {
            entity = new UserProfile(dataBuffer, "entity", false);
        }catch (Exception e){}
    }

    public void writeToBuffer(DataBuffer dataBuffer) throws Exception {
        // The three strings are put without a null check; entity is written only when present,
        // matching toMap.
        dataBuffer.putString("key", key);
        dataBuffer.putString("type", type);
        dataBuffer.putString("time", time);
        if( entity != null)
            dataBuffer.putMap("entity", entity.toMap());
    }

    public PPicUpdateNotification(DataBuffer dataBuffer) throws Exception {
        readFromBuffer(dataBuffer);
    }

    public PPicUpdateNotification(DataBuffer dataBuffer, String path, boolean isSerialized) throws Exception {
        // The entry at path becomes the copy's source text or raw value, depending on
        // isSerialized, before readFromBuffer runs on the copy.
        DataBuffer val = dataBuffer.copy();
        if( isSerialized )
            val.setSource( dataBuffer.getText(path));
        else
            val.setValue( dataBuffer.getRaw(path));
        readFromBuffer( val );
    }

    /**
     * Parameterised Constructor
     * @param key - unique key
     * @param type - Common name of notification
     * @param time - Timestamp
     * @param entity - User profile whose ProfilePic is updated
     */
    public PPicUpdateNotification(String key, String type, String time, UserProfile entity) {
        // Stores the arguments as given; type is not checked against NOTIFICATION_TYPE.
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = entity;
    }

    /**
     * Setter for notification type
     * @param type - Common name of notification
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Setter for User
     * @param entity - User
     */
    public void setEntity(UserProfile entity) {
        this.entity = entity;
    }

    @Override
    public int hashCode() {return Objects.hash(key, type, time, entity);}

    @Override
    public PPicUpdateNotification parse(DataBuffer dataBuffer) throws Exception {
        // Builds a fresh instance from dataBuffer without changing this one.
        return new PPicUpdateNotification(dataBuffer);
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

    public void setKey(String key) {
        this.key = key;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
