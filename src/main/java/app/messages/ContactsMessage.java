/*
 * Carries an on/off contacts flag plus an optional UserProfile, and converts them to and from a
 * DataBuffer or a plain map. The boolean constructor and setter store the flag as the text "ON" or
 * "OFF", and isContacts turns it back into a boolean. Reading goes through readFields, which both
 * DataBuffer constructors call. Writing goes through writeFields, which serialize calls on the
 * caller's buffer.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactsMessage extends SerializableModel {
    private UserProfile userProfile;
    // Stored as "ON" / "OFF"
    private String contacts;

    public ContactsMessage() {
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof ContactsMessage) {
            ContactsMessage $that = (ContactsMessage) $obj;
            // Compares the stored text, not the boolean view, so a null flag and "OFF" both read
            // false from isContacts yet make two messages unequal.
            return ((this.contacts == null) ? ($that.contacts == null) : contacts.equals($that.contacts)) &&
                    ((this.userProfile == null) ? ($that.userProfile == null) : userProfile.equals($that.userProfile));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        // Null fields are left out of the map, whereas writeFields passes a null contacts value to
        // putString anyway.
        if(contacts != null){
            $map.put("contacts",contacts);
        }
        if(userProfile != null){
            $map.put("user_profile",userProfile.toMap());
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
        String $str = "Contacts : " + contacts;
        $str +=  ", User : " + userProfile;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        // Passes null as the default for the "contacts" key; any other stored text, such as "yes",
        // is kept as is and later reads as false from isContacts.
        contacts = $buffer.getStringOrDefault("contacts",null);
        try{
            // A failure building the nested profile is caught and ignored, so userProfile keeps
            // its previous value, null on a new object, while the contacts value read above still
            // stands.
            userProfile = new UserProfile($buffer,"user_profile",false);
        }catch(Exception $e){}
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        $buffer.putString("contacts",contacts);
        if(userProfile != null){
            // Writes the profile as a map under the same key that readFields reads back with
            // inText false.
            $buffer.putMap("user_profile",userProfile.toMap());
        }
    }

    public void setContacts(boolean contacts) {
        if(contacts){
            this.contacts = "ON";
        }else{
            this.contacts = "OFF";
        }
    }

    public ContactsMessage(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public ContactsMessage(DataBuffer $source,String $field,boolean inText) throws Exception{
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    public ContactsMessage(boolean contacts,UserProfile userProfile) {
        if(contacts){
            this.contacts = "ON";
        }else{
            this.contacts = "OFF";
        }
        this.userProfile = userProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(contacts, userProfile);
    }


    @Override
    public ContactsMessage parse(DataBuffer $buffer) throws Exception{
        return new ContactsMessage($buffer);
    }

    public boolean isContacts() {
        if("ON".equals(contacts)){
            return true;
        }else{
            return false;
        }
    }

    public UserProfile getUserProfile() {
        return this.userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
