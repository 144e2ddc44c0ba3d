/*
 * Wraps a single string under the "token" key and moves it in and out of a DataBuffer or a map.
 * readFrom fills it and is called by the DataBuffer constructors and by parse. writeTo, which
 * serialize uses, writes it back. equals and hashCode depend only on that string, so two Tokens
 * with the same text behave as the same key in hash-based collections.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Token extends SerializableModel{

    private String token;
    
    public Token() {
        super();
    }
    
    public void readFrom(DataBuffer dataBuffer){
        token = dataBuffer.getStringOrDefault("token",null);
    }
    
    /**
     * Puts the key even when token is null, while toMap leaves it out in that case.
     */
    public void writeTo(DataBuffer dataBuffer) throws Exception{
        dataBuffer.putString("token", token);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof Token) {
            Token other = (Token) obj;
            return ((token == null ? other.token == null : token.equals(other.token)));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String,Object> map = new HashMap<String,Object>();
        if(token!=null){
            map.put("token", token);
        }
        
        return map;
    }
    
    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception{
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String objInfo = "Token : " + token ;
        objInfo+="\n";
        return objInfo;
    }

    public Token(DataBuffer dataBuffer) throws Exception {
        super();
        readFrom(dataBuffer);
    }
    
    /**
     * serialized=true reparses the text under key; otherwise the raw value under key is set on the
     * copy. readFrom then looks for "token" inside that nested value.
     */
    public Token(DataBuffer dataBuffer,String key,boolean serialized) throws Exception {
        super();
        DataBuffer dbuf = dataBuffer.copy();
        if(serialized==true){
            dbuf.setSource(dataBuffer.getText(key));
        
        }else{
            dbuf.setValue(dataBuffer.getRaw(key));
        }
        readFrom(dbuf);
    }

    public Token(String token) {
        super();
        this.token = token;
    }

    @Override
    public int hashCode() {
        return Objects.hash(token);
    }

    @Override
    public Token parse(DataBuffer data) throws Exception {
        // Returns a fresh Token read from data; this instance is left as it was.
        return new Token(data);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {

        this.token = token;
    }
}
