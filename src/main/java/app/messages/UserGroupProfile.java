/*
 * Pairs a user profile with a group's info and moves the pair between this object, a map and a
 * DataBuffer. The user profile is stored under "active_subject" and the group under "context".
 * readFrom, writeTo and toMap all use this same pairing. Either side may be absent: a null field
 * is left out when writing, and a failed read leaves that field unchanged.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Both halves are nested models, so reading and writing go through their own keyed constructors
 * and toMap, not through plain values.
 */
public class UserGroupProfile extends SerializableModel {
    private UserProfile userProfile;
    private GroupInfo groupProfile;
    
    public UserGroupProfile() { }
    
    @Override
    public boolean equals (Object object) {
        boolean result = true;
        if (object == this) return true;
        if ( !(object instanceof UserGroupProfile)) return false;
        UserGroupProfile other = (UserGroupProfile) object;
        if (!(userProfile == null ? other.userProfile == null : userProfile.equals(other.userProfile))) return false;
        // Null-safe for each half: two nulls are equal, and a null never equals a present profile.
        if (!(groupProfile == null ? other.groupProfile == null : groupProfile.equals(other.groupProfile))) return false;
        return result;
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();
        // The keys do not follow the field names. userProfile goes to "active_subject" and
        // groupProfile to "context". Renaming a key here must be matched in readFrom and writeTo,
        // or values written by one will not be found by the other.
        if (userProfile != null) map.put("active_subject", userProfile.toMap());
        if (groupProfile != null) map.put("context", groupProfile.toMap());
        return map;
    }
    
    @Override
    public String serialize(DataBuffer b) throws Exception { 
        writeTo(b);
        return b.toString();
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "UserProfile : " + userProfile;
        s += ", GroupProfile : " + groupProfile;
        s += "\n";
        return s;
    }

    public void readFrom(DataBuffer b0) {
        // Each half is built in its own try. A missing or malformed "active_subject" leaves
        // userProfile as it was and still lets "context" load.
        try { userProfile = new UserProfile(b0, "active_subject", false); } catch(Exception ex) { }
        try { groupProfile = new GroupInfo(b0, "context", false); } catch(Exception ex) { }
    }
    
    public void writeTo(final DataBuffer b) throws Exception {
        // Each half is written only when it is non-null, so a null field adds no key to the
        // buffer.
        if (userProfile != null) {
            b.putMap("active_subject", userProfile.toMap());
        }
        if (groupProfile != null) {
            b.putMap("context", groupProfile.toMap());
        }
    }
    
    public UserGroupProfile(DataBuffer b0) throws Exception { 
        readFrom(b0);
    }
    
    public UserGroupProfile(DataBuffer b0, String key, boolean serialized) throws Exception {
        // Reads from a copy of b0 set to the entry under key. The entry is parsed from its text
        // when serialized is true, and otherwise taken as the raw value.
        DataBuffer b = b0.copy();
        if (serialized) b.setSource(b0.getText(key));
        else  b.setValue(b0.getRaw(key));
        readFrom(b);
    }
    
    public UserGroupProfile(final UserProfile userProfile, final GroupInfo groupProfile) { 
        this.userProfile = userProfile;
        this.groupProfile = groupProfile;
    }
    
    @Override
    public int hashCode() { 
        return Objects.hash(userProfile, groupProfile);
    }
    
    @Override
    public UserGroupProfile parse(DataBuffer b) throws Exception { 
        // Returns a new instance read from b, so an empty instance can act as the parser.
        return new UserGroupProfile(b);
    }
    
    public GroupInfo getGroupProfile() {
        return groupProfile;
    }
    
    public UserProfile getUserProfile() {
        return userProfile;
    }
    
    public void setGroupProfile(GroupInfo groupProfile) {
        this.groupProfile = groupProfile;
    }
    
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
