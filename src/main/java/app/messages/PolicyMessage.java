/*
 * Moves one PayloadFormatter between the object, a plain map and a DataBuffer. readFields, which
 * both DataBuffer constructors use, rebuilds the formatter from the nested entry. writeFields,
 * which serialize uses, stores it back as a map, the same form readFields expects with inText
 * false. equals and hashCode look at the policy alone.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import messages.PayloadFormatter;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps one PayloadFormatter, carried under the key "policy".
 */
public class PolicyMessage extends SerializableModel {
    private PayloadFormatter policy;

    public PolicyMessage() {
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof PolicyMessage) {
            PolicyMessage $that = (PolicyMessage) $obj;
            return ((this.policy == null) ? ($that.policy == null) : policy.equals($that.policy));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        if(policy != null){
            // A null policy produces an empty map rather than a "policy" entry holding null.
            $map.put("policy",policy.toMap());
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
        String $str = "Policy : " + policy;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        try{
            // Any exception from the formatter's constructor is swallowed, so an absent or
            // malformed entry leaves policy as it was, null for a new object, and the constructors
            // that call this still complete.
            policy = new PayloadFormatter($buffer,"policy",false);
        }catch(Exception $e){}
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        if(policy != null){
            $buffer.putMap("policy",policy.toMap());
        }
    }

    public PolicyMessage(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public PolicyMessage(DataBuffer $source,String $field,boolean inText) throws Exception{
        // Reads from a copy of the source pointed at the field's content; inText true parses the
        // field as serialized text, and false takes its already decoded value.
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    public PolicyMessage(PayloadFormatter policy) {
        this.policy = policy;
    }

    @Override
    public int hashCode() {
        return Objects.hash(policy);
    }


    @Override
    public PolicyMessage parse(DataBuffer $buffer) throws Exception{
        return new PolicyMessage($buffer);
    }

    public PayloadFormatter getPolicy() {
        return this.policy;
    }

    public void setPolicy(PayloadFormatter policy) {
        this.policy = policy;
    }
}
