/*
 * Represents a group-message notification as four strings and a nested GroupMessage, converting it
 * to and from a Map and a DataBuffer. DataBuffer constructors route through readFields, which
 * reads the flat keys and then builds the GroupMessage from the same buffer's "data" entry.
 * serialize writes through writeFields into the buffer it is given, and toMap builds an
 * independent map. equals and hashCode agree over all five fields, with the persistence flag
 * compared as its stored text.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupMessageNotification extends SerializableModel {
    /**
     * type is not filled from this constant by any constructor; it is only what the caller or the
     * incoming buffer provides.
     */
    public static final String GROUP_MESSAGE_TYPE = "GROUP_MESSAGE";
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON" or "OFF" when set through the boolean setter or constructor, but may hold any
     * string read from a buffer, or null after the no-argument constructor.
     */
    private String persistent;
    private GroupMessage data;

    public GroupMessageNotification(){
    }
    
    public void setPersistent(boolean persistent){
        if(persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
    }

    @Override
    public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(object instanceof GroupMessageNotification){
            GroupMessageNotification modelObj = (GroupMessageNotification) object;
            // Because persistent is compared as text, "OFF" and null make two objects unequal even
            // though isPersistent reports false for each.
            return Objects.equals(type, modelObj.type) && Objects.equals(notificationId, modelObj.notificationId) && Objects.equals(timestamp, modelObj.timestamp) && Objects.equals(persistent, modelObj.persistent) && Objects.equals(data, modelObj.data);
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap()throws Exception{
        Map<String, Object> map = new HashMap<>();
         if(this.type != null){
            map.put("type", this.type);
        }
         if(this.notificationId != null){
            map.put("id", this.notificationId);
        }
         if(this.timestamp != null){
            map.put("timestamp", this.timestamp);
        }
         if(this.persistent != null){
            map.put("persistent", this.persistent);
        }
         if(this.data != null){
            map.put("data", this.data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer buffer)throws Exception{
        // The caller's buffer is filled in place and then rendered with toString, so it keeps
        // these fields afterwards.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Type : "+this.type;
        str += ", NotificationId : "+this.notificationId;
        str += ", Timestamp : "+this.timestamp;
        str += ", Persistent : "+this.persistent;
        str += ", Data : "+this.data;
        return str+"\n";
    }

    public void readFields(DataBuffer buffer){
        this.type  = buffer.getStringOrDefault("type", null);
        this.notificationId  = buffer.getStringOrDefault("id", null);
        this.timestamp  = buffer.getStringOrDefault("timestamp", null);
        this.persistent  = buffer.getStringOrDefault("persistent", null);
        // A throw from the GroupMessage constructor is swallowed, leaving data as it was (null on
        // a freshly built object) while the already-read strings remain.
        try{ 
            this.data  = new GroupMessage(buffer, "data", false);
        }catch (Exception ex){
        }

    }
    
    public void writeFields(DataBuffer buffer)throws Exception{
        // All four strings are written even when null, which differs from toMap; data alone is
        // skipped when null.
        buffer.putString("type", this.type);
        buffer.putString("id", this.notificationId);
        buffer.putString("timestamp", this.timestamp);
        buffer.putString("persistent", this.persistent);
        if(this.data  != null)
            buffer.putMap("data", this.data.toMap());

    }

    public GroupMessageNotification(DataBuffer buffer)throws Exception{
        readFields(buffer);
    }

    // Reads the model nested under prop, either from its text form or from its raw value
    public GroupMessageNotification(DataBuffer buffer, String prop, boolean sourceType)throws Exception{
        DataBuffer bf =buffer.copy();
        // Inner models read by readFields are built with false, so they use setValue on the raw
        // entry.
        if(sourceType)
            bf.setSource(buffer.getText(prop));
        else
            bf.setValue(buffer.getRaw(prop));

        readFields(bf);
    }

    public GroupMessageNotification(String type,
                                    String notificationId,
                                    String timestamp,
                                    boolean persistent, GroupMessage data){

        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
        this.data = data;
    }
    
    public void setNotificationId(String notificationId){
        this.notificationId = notificationId;
    }
    
    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }
    
    public void setType(String type){
        this.type = type;
    }

    @Override
    public  int hashCode(){
        return Objects.hash(type,notificationId,timestamp,persistent,data);
    }

    @Override
    public  GroupMessageNotification parse(DataBuffer buffer)throws Exception{
        return new GroupMessageNotification(buffer);
    }

    public GroupMessage getData(){
    return  this.data;  
    }

    public String getNotificationId(){
    return  this.notificationId;  
    }

    public boolean isPersistent(){
    // The check is exact and case-sensitive: only "ON" yields true, and null or any other text
    // yields false.
    if("ON".equals(this.persistent))
        return true;
    return false;  
    }

    public String getTimestamp(){
    return  this.timestamp;  
    }

    public String getType(){
    return  this.type;  
    }

    public void setData(  GroupMessage data){
    this.data=data;  
    }

    
}
