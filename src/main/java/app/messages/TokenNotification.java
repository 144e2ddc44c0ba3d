/*
 * Carries a single token string between object form, a Map and a DataBuffer, keyed "token" in both
 * directions. Building from a DataBuffer runs readFields, writing goes through serialize and
 * writeFields, and equality and hashing rest on the token alone.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TokenNotification extends SerializableModel {
    private String token;

    public TokenNotification(){
    }
    
    @Override
    public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(object instanceof TokenNotification){
            TokenNotification modelObj = (TokenNotification) object;
            return Objects.equals(token, modelObj.token);
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap()throws Exception{
        Map<String, Object> map = new HashMap<>();
         // A null token yields an empty map here, while writeFields below still writes the key
         // with a null value.
         if(this.token != null){
            map.put("token", this.token);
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
        str += "Token : "+this.token;
        return str+"\n";
    }

    public void readFields(DataBuffer buffer){
        // With no nested model and no try block, any unchecked exception from this lookup
        // propagates to whoever called the DataBuffer constructor.
        this.token  = buffer.getStringOrDefault("token", null);
    }
    
    public void writeFields(DataBuffer buffer)throws Exception{
        buffer.putString("token", this.token);

    }

    public TokenNotification(DataBuffer buffer)throws Exception{
        readFields(buffer);
    }

    // Reads the model nested under prop, either from its text form or from its raw value
    public TokenNotification(DataBuffer buffer, String prop, boolean sourceType)throws Exception{
        DataBuffer bf =buffer.copy();
        if(sourceType)
            bf.setSource(buffer.getText(prop));
        else
            bf.setValue(buffer.getRaw(prop));

        readFields(bf);
    }

    /**
     * Passing null is allowed and gives an object equal to one made by the no-argument
     * constructor.
     */
    public TokenNotification(String token){

        this.token = token;
    }

    @Override
    public  int hashCode(){
        return Objects.hash(token);
    }

    @Override
    public  TokenNotification parse(DataBuffer buffer)throws Exception{
        return new TokenNotification(buffer);
    }

    public String getToken(){
    return  this.token;  
    }

    public void setToken(  String token){
    this.token=token;  
    }

    
}
