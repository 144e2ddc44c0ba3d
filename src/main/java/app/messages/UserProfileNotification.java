/*
 * Wraps one UserProfile under the key "active_subject", converting it to a Map or a DataBuffer and
 * back. Reading happens in readFields, which each DataBuffer constructor calls and which builds
 * the profile from the raw value under that key. Writing uses toMap or writeFields, both of which
 * omit the key when no profile is set.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfileNotification extends SerializableModel {
    /**
     * toString labels this field "UserProfile" while the serialized key is "active_subject", so
     * renaming one does not rename the other.
     */
    private UserProfile activeSubject;

    public UserProfileNotification(){
    }
    
    @Override
    public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(object instanceof UserProfileNotification){
            UserProfileNotification modelObj = (UserProfileNotification) object;
            // equals and hashCode depend only on activeSubject, so two notifications with null
            // profiles are equal.
            return Objects.equals(activeSubject, modelObj.activeSubject);
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap()throws Exception{
        Map<String, Object> map = new HashMap<>();
         if(this.activeSubject != null){
            map.put("active_subject", this.activeSubject.toMap());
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
        str += "UserProfile : "+this.activeSubject;
        return str+"\n";
    }

    public void writeFields(DataBuffer buffer)throws Exception{
        if(this.activeSubject  != null)
            buffer.putMap("active_subject", this.activeSubject.toMap());

    }

    public UserProfileNotification(DataBuffer buffer)throws Exception{
        readFields(buffer);
    }

    // Reads the model nested under prop, either from its text form or from its raw value
    public UserProfileNotification(DataBuffer buffer, String prop, boolean sourceType)throws Exception{
        DataBuffer bf =buffer.copy();
        if(sourceType)
            bf.setSource(buffer.getText(prop));
        else
            bf.setValue(buffer.getRaw(prop));

        readFields(bf);
    }

    public UserProfileNotification(UserProfile activeSubject){

        this.activeSubject = activeSubject;
    }

    @Override
    public  int hashCode(){
        return Objects.hash(activeSubject);
    }

    @Override
    public  UserProfileNotification parse(DataBuffer buffer)throws Exception{
        return new UserProfileNotification(buffer);
    }

    public UserProfile getActiveSubject(){
    return  this.activeSubject;  
    }

    public void readFields(DataBuffer buffer){
        // When the nested UserProfile constructor throws, the exception is discarded,
        // activeSubject keeps its value (null right after construction), and the outer constructor
        // still returns normally.
        try{ 
            this.activeSubject  = new UserProfile(buffer, "active_subject", false);
        }catch (Exception ex){
        }

    }

    public void setActiveSubject(  UserProfile activeSubject){
    this.activeSubject=activeSubject;  
    }

    
}
