/*
 * Holds one notification made of a type, an id, a timestamp, a persistence flag and an optional
 * CallInfo2 payload. The text fields are kept as given, except that persistent is built from a
 * boolean as "ON" or "OFF" and read back by isPersistent. The DataBuffer constructors fill all
 * five fields through readFields, and serialize writes them through writeFields, with the payload
 * nested as a map under "data". equals and hashCode cover the same five fields, so two
 * notifications match only when every stored string and the payload agree.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneNotification extends SerializableModel {

    public static final String PHONE_ABORTED = "PHONE_ABORTED";

    /**
     * Travels under the key "id", not "notificationId", in toMap, readFields and writeFields.
     */
    private String notificationId;
    private CallInfo2 data;
    // Stored as "ON" / "OFF"
    private String persistent;
    private String timestamp;
    private String type;

    public PhoneNotification() {
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof PhoneNotification) {
            PhoneNotification $that = (PhoneNotification) $obj;
            // persistent is compared as text, so null and "OFF" differ here even though
            // isPersistent gives false for both.
            return ((this.type == null) ? ($that.type == null) : type.equals($that.type)) &&
                    ((this.notificationId == null) ? ($that.notificationId == null) : notificationId.equals($that.notificationId)) &&
                    ((this.timestamp == null) ? ($that.timestamp == null) : timestamp.equals($that.timestamp)) &&
                    ((this.persistent == null) ? ($that.persistent == null) : persistent.equals($that.persistent)) &&
                    ((this.data == null) ? ($that.data == null) : data.equals($that.data));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        // Null fields are left out, so a default-constructed notification maps to an empty map;
        // writeFields, by contrast, passes each string to putString even when it is null.
        if(type != null){
            $map.put("type",type);
        }
        if(notificationId != null){
            $map.put("id",notificationId);
        }
        if(timestamp != null){
            $map.put("timestamp",timestamp);
        }
        if(persistent != null){
            $map.put("persistent",persistent);
        }
        if(data != null){
            $map.put("data",data.toMap());
        }
        return $map;
    }


    @Override
    public String serialize(DataBuffer $buffer)  throws Exception{
        writeFields($buffer);
        return $buffer.toString();
    }

    @Override
    public String toString() {
        String $str = "Type : " + type;
        $str +=  ", NotificationId : " + notificationId;
        $str +=  ", Timestamp : " + timestamp;
        $str +=  ", Persistent : " + persistent;
        $str +=  ", Data : " + data;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        // Each string key is read with null as its default, and the text is not checked, so
        // persistent may hold whatever was read, not just "ON" or "OFF".
        type = $buffer.getStringOrDefault("type",null);
        notificationId = $buffer.getStringOrDefault("id",null);
        timestamp = $buffer.getStringOrDefault("timestamp",null);
        persistent = $buffer.getStringOrDefault("persistent",null);
        try{
            // A failure building the payload is caught and ignored after the four strings are
            // already set, so a bad "data" entry still yields a notification with its text fields
            // filled.
            data = new CallInfo2($buffer,"data",false);
        }catch(Exception $e){}
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        $buffer.putString("type",type);
        $buffer.putString("id",notificationId);
        $buffer.putString("timestamp",timestamp);
        $buffer.putString("persistent",persistent);
        if(data != null){
            $buffer.putMap("data",data.toMap());
        }
    }

    public PhoneNotification(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public PhoneNotification(DataBuffer $source,String $field,boolean inText) throws Exception{
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    /**
     * Only persistent is converted; type, id and timestamp are stored exactly as passed, null
     * included.
     */
    public PhoneNotification(String type,String notificationId,String timestamp,boolean persistent,CallInfo2 data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent){
            this.persistent = "ON";
        }else{
            this.persistent = "OFF";
        }
        this.data = data;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }


    @Override
    public PhoneNotification parse(DataBuffer $buffer) throws Exception{
        return new PhoneNotification($buffer);
    }

    public CallInfo2 getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public void setPersistent(boolean persistent) {
        if(persistent){
            this.persistent = "ON";
        }else{
            this.persistent = "OFF";
        }
    }

    public boolean isPersistent() {
        // True only for the exact text "ON"; "on", "OFF", any other text and null all give false.
        if("ON".equals(persistent)){
            return true;
        }else{
            return false;
        }
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public void setData(CallInfo2 data) {
        this.data = data;
    }
}
