/*
 * Represents a label with an optional child of the same type, forming a chain nested to any depth,
 * and converts it to and from a Map and a DataBuffer. readFields and toMap both walk the chain one
 * level per "field2" key. equals, hashCode and toString recurse through child, so their cost grows
 * with chain length.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FieldPayload extends SerializableModel {
    private String label;
    /**
     * Stored under "field2" (the label under "field"), and null at the end of the chain.
     */
    private FieldPayload child;

    public FieldPayload(){
    }
    
    @Override
    public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(object instanceof FieldPayload){
            FieldPayload modelObj = (FieldPayload) object;
            return Objects.equals(label, modelObj.label) && Objects.equals(child, modelObj.child);
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap()throws Exception{
        Map<String, Object> map = new HashMap<>();
         if(this.label != null){
            map.put("field", this.label);
        }
        if(this.child != null){
            map.put("field2", this.child.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer buffer)throws Exception{
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Field : "+this.label;
        // Each level's toString ends with a newline, so root "a" with child "b" prints "Field : a,
        // Field2 : Field : b, Field2 : null" followed by two newlines.
        str += ", Field2 : "+this.child;
        return str+"\n";
    }

    public void readFields(DataBuffer buffer){
        this.label  = buffer.getStringOrDefault("field", null);
        // A level whose construction throws leaves child null in the level above; the exception is
        // discarded and label stays as read.
        try{ 
            this.child  = new FieldPayload(buffer, "field2", false);
        }catch (Exception ex){
        }

    }
    
    public void writeFields(DataBuffer buffer)throws Exception{
        buffer.putString("field", this.label);
        if(this.child  != null)
            buffer.putMap("field2", this.child.toMap());

    }

    public FieldPayload(DataBuffer buffer)throws Exception{
        readFields(buffer);
    }

    // Reads the model nested under prop, either from its text form or from its raw value
    public FieldPayload(DataBuffer buffer, String prop, boolean sourceType)throws Exception{
        DataBuffer bf =buffer.copy();
        if(sourceType)
            bf.setSource(buffer.getText(prop));
        else
            bf.setValue(buffer.getRaw(prop));

        readFields(bf);
    }

    public FieldPayload(String label, FieldPayload child){

        this.label = label;
        this.child = child;
    }

    @Override
    public  int hashCode(){
        return Objects.hash(label,child);
    }

    @Override
    public  FieldPayload parse(DataBuffer buffer)throws Exception{
        return new FieldPayload(buffer);
    }

    public String getLabel(){
    return  this.label;  
    }

    public FieldPayload getChild(){
    return  this.child;  
    }

    public void setLabel(  String label){
    this.label=label;  
    }

    public void setChild(  FieldPayload child){
    this.child=child;  
    }

    
}
