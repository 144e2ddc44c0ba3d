/*
 * Records a login event: a key, a type and a time string, plus two nested models, a UserProfile
 * under entity and a DeviceLocation under data. readFrom fills the strings first, then builds each
 * nested model from its own entry through that model's keyed constructor with serialized set to
 * false. writeTo and toMap reverse this by storing each nested model's toMap result. Every
 * buffer-based constructor funnels into readFrom, and equals and hashCode cover all five fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewLoginNotification extends SerializableModel
{
    public static final String NEW_LOGIN_NFI = "NewLoginNFI" ;

    private String key ;
    private String type ;
    private String time ;
    /**
     * Called user in the five-argument constructor and in setEntity, but stored and written under
     * entity.
     */
    private UserProfile entity ;
    private DeviceLocation data ;

    public NewLoginNotification()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof NewLoginNotification)
        {
            NewLoginNotification src = (NewLoginNotification) o ;

            // The nested fields compare through UserProfile.equals and DeviceLocation.equals.
            return  (key == null ? src.key == null : key.equals(src.key))
                    && (type == null ? src.type == null : type.equals(src.type))
                    && (time == null ? src.time == null : time.equals(src.time))
                    && (entity == null ? src.entity == null : entity.equals(src.entity))
                    && (data == null ? src.data == null : data.equals(src.data)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _newloginnotification = new HashMap<String, Object>() ;

        if (key != null) _newloginnotification.put("key", key); else ;
        if (type != null) _newloginnotification.put("type", type); else ;
        if (time != null) _newloginnotification.put("time", time); else ;
        // Nested models are converted to maps, so the result holds maps under entity and data, not
        // model objects.
        if (entity != null) _newloginnotification.put("entity", entity.toMap()); else ;
        if (data != null) _newloginnotification.put("data", data.toMap()); else ;

        return _newloginnotification ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Writes into the caller's buffer, then returns its text form.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        outStr = outStr + "Key : " + key  ;
        outStr = outStr + ", Type : " + type  ;
        outStr = outStr + ", Time : " + time  ;
        // Labelled User here, while the key on the wire is entity.
        outStr = outStr + ", User : " + entity  ;
        outStr = outStr + ", Data : " + data  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        key = buffer.getStringOrDefault("key", null);
        type = buffer.getStringOrDefault("type", null);
        time = buffer.getStringOrDefault("time", null);
        // Each nested read is wrapped separately. If entity fails to build, data is still
        // attempted, and the failed field keeps its earlier value, which is null on a fresh
        // instance.
        try {entity = new UserProfile(buffer, "entity", false);} catch (Exception e) {} ;
        try {data = new DeviceLocation(buffer, "data", false);} catch (Exception e) {} ;
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        buffer.putString("key", key);
        buffer.putString("type", type);
        buffer.putString("time", time);
        // Null nested models write nothing, rather than an empty map.
        if (entity != null) buffer.putMap("entity", entity.toMap()); else ;
        if (data != null) buffer.putMap("data", data.toMap()); else ;
    }

    public NewLoginNotification(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public NewLoginNotification(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // readFrom reads the copy, and _buffer only supplies the entry at key.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the text at key is parsed; when it is false, the raw value
            // at key is used as is.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public NewLoginNotification(String key, String type, String time, UserProfile user, DeviceLocation data)
    {
        this.key = key ;
        this.type = type ;
        this.time = time ;
        // The nested objects are stored by reference, not copied.
        this.entity = user ;
        this.data = data ;
    }

    public void setKey(String key)
    {
        this.key = key ;
    }

    public void setTime(String time)
    {
        this.time = time ;
    }

    public void setType(String type)
    {
        this.type = type ;
    }

    public void setEntity(UserProfile user)
    {
        this.entity = user ;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five fields equals compares.
        return Objects.hash(key, type, time, entity, data) ;
    }

    @Override
    public NewLoginNotification parse(DataBuffer buffer) throws Exception
    {
        // Creates a new instance from buffer and leaves this one unchanged.
        return new NewLoginNotification(buffer) ;
    }

    public DeviceLocation getData()
    {
        return data;
    }

    public String getKey()
    {
        return key;
    }

    public String getTime()
    {
        return time;
    }

    public String getType()
    {
        return type;
    }

    public UserProfile getEntity()
    {
        return entity;
    }

    public void setData(DeviceLocation data)
    {
        this.data = data;
    }
}
