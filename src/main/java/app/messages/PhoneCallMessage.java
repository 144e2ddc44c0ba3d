/*
 * Wraps one CallRecord2, carried under the key "phonecall_profile", and converts it between the
 * object, a map and a DataBuffer. Reading is done by readFields, which both DataBuffer
 * constructors call; writing is done by writeFields, which serialize calls. When present, the
 * record is written as a nested map, matching readFields, which reads it back as a raw value with
 * inText false.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneCallMessage extends SerializableModel {
    private CallRecord2 phoneCall;

    public PhoneCallMessage() {
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof PhoneCallMessage) {
            PhoneCallMessage $that = (PhoneCallMessage) $obj;
            return ((this.phoneCall == null) ? ($that.phoneCall == null) : phoneCall.equals($that.phoneCall));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        if(phoneCall != null){
            // The key differs from the field name, and toMap, writeFields and readFields must all
            // use "phonecall_profile" for a round trip to work.
            $map.put("phonecall_profile",phoneCall.toMap());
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
        // Prints the record through its own toString, or "null" when there is none.
        String $str = "";
        $str += "PhoneCall : " + phoneCall;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        try{
            // Errors from the nested read are dropped, which leaves phoneCall null on a new
            // object.
            phoneCall = new CallRecord2($buffer,"phonecall_profile",false);
        }catch(Exception $e){}
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        if(phoneCall != null){
            $buffer.putMap("phonecall_profile",phoneCall.toMap());
        }
    }

    public PhoneCallMessage(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public PhoneCallMessage(DataBuffer $source,String $field,boolean inText) throws Exception{
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    public PhoneCallMessage(CallRecord2 phoneCall) {
        this.phoneCall = phoneCall;
    }

    public void setPhoneCall(CallRecord2 phoneCall) {
        this.phoneCall = phoneCall;
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneCall);
    }


    @Override
    public PhoneCallMessage parse(DataBuffer $buffer) throws Exception{
        // Builds a new instance from the buffer and leaves this one untouched.
        return new PhoneCallMessage($buffer);
    }

    public CallRecord2 getPhoneCall() {
        return this.phoneCall;
    }
}
