/*
 * Serializes one nested Comment as a model in its own right, passing all content through to that
 * Comment. Construction from a DataBuffer goes through readFields, which is declared last but runs
 * inside each DataBuffer constructor. Output goes through toMap or writeFields, and equals and
 * hashCode depend only on the message.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps a single Comment under the key "message". When message is null, the key is left out of
 * both toMap and writeFields output.
 */
public class MessagePayload extends SerializableModel {
    private Comment message;

    public MessagePayload(){
    }
    
    @Override
    public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(object instanceof MessagePayload){
            MessagePayload modelObj = (MessagePayload) object;
            // Two payloads with null messages are equal, so any such payload matches one made by
            // the no-argument constructor.
            return Objects.equals(message, modelObj.message);
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap()throws Exception{
        Map<String, Object> map = new HashMap<>();
         if(this.message != null){
            map.put("message", this.message.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer buffer)throws Exception{
        // The passed buffer receives the message key before its text is returned, so callers see
        // it changed afterwards.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Message : "+this.message;
        return str+"\n";
    }

    public void writeFields(DataBuffer buffer)throws Exception{
        if(this.message  != null)
            buffer.putMap("message", this.message.toMap());

    }

    public MessagePayload(DataBuffer buffer)throws Exception{
        readFields(buffer);
    }

    // Reads the model nested under prop, either from its text form or from its raw value
    public MessagePayload(DataBuffer buffer, String prop, boolean sourceType)throws Exception{
        DataBuffer bf =buffer.copy();
        if(sourceType)
            bf.setSource(buffer.getText(prop));
        else
            bf.setValue(buffer.getRaw(prop));

        readFields(bf);
    }

    public MessagePayload(Comment message){

        this.message = message;
    }

    @Override
    public  int hashCode(){
        return Objects.hash(message);
    }

    @Override
    public  MessagePayload parse(DataBuffer buffer)throws Exception{
        return new MessagePayload(buffer);
    }

    public Comment getMessage(){
    return  this.message;  
    }

    public void setMessage(  Comment message){
    this.message=message;  
    }

    /**
     * Builds the Comment from the "message" entry by the raw-value path; if that throws, the
     * exception is dropped and message keeps its earlier value, null when reached from a
     * constructor.
     */
    public void readFields(DataBuffer buffer){
        try{ 
            this.message  = new Comment(buffer, "message", false);
        }catch (Exception ex){
        }

    }
    
}
