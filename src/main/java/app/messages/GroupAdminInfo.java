/*
 * Carries a list of admin user profiles and a creator profile and converts them between object,
 * Map and DataBuffer forms. Both DataBuffer constructors and parse go through readFromBuffer, and
 * serialize goes through writeToBuffer. equals and hashCode use both fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupAdminInfo extends SerializableModel {

    /**
     * admins: User[]
     */
    private List<UserProfile> admins;
    /**
     * creator: User
     */
    private UserProfile creator;
    /**
     * Default Constructor
     */
    public GroupAdminInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof GroupAdminInfo) {
            GroupAdminInfo t = (GroupAdminInfo) o;
            // Each clause holds when the fields are both null or equal, and both clauses must
            // hold.
            return
                !(admins == null ? t.admins != null : !admins.equals(t.admins)) &&
                !(creator == null ? t.creator != null : !creator.equals(t.creator));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Null fields are omitted; admins becomes a list of maps through toMapList, and creator
        // becomes one nested map.
        if( admins != null )
            map.put("admins", toMapList(admins));
        if( creator != null )
            map.put("creator", creator.toMap());
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeToBuffer(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String s = "";
        s += "Admins : " + admins;
        s += ", Creator : " + creator;
        s += "\n";
        return s;
    }

    public void readFromBuffer(DataBuffer dataBuffer){
        // The admins read is outside any try, so anything readList throws leaves the method before
        // creator is read. A failure while reading creator alone is discarded and leaves creator
        // unchanged.
        admins = new UserProfile().readList( dataBuffer, "admins", false);
        try {
            creator = new UserProfile(dataBuffer, "creator", false);
        }catch (Exception e){}
    }

    public void writeToBuffer(DataBuffer dataBuffer) throws Exception {
        // admins is put without a null check, while creator is written only when present.
        dataBuffer.putCollection("admins", toMapList(admins));
        if( creator != null )
            dataBuffer.putMap("creator", creator.toMap());
    }

    public GroupAdminInfo(DataBuffer dataBuffer) throws Exception {
        readFromBuffer(dataBuffer);
    }

    public GroupAdminInfo(DataBuffer dataBuffer, String path, boolean isSerialized) throws Exception {
        // The copy is pointed at the entry at path, as text when isSerialized is true or as a raw
        // value otherwise, and the fields are then read from the copy.
        DataBuffer val = dataBuffer.copy();
        if( isSerialized )
            val.setSource( dataBuffer.getText(path));
        else
            val.setValue( dataBuffer.getRaw(path));
        readFromBuffer( val );
    }
    /**
     * Parameterised constructor
     * @param admins - List of admins
     * @param creator - Creator of group
     */
    public GroupAdminInfo(List<UserProfile> admins, UserProfile creator) {
        // Stores the list reference and the creator as given, without checks.
        this.admins = admins;
        this.creator = creator;
    }

    @Override
    public int hashCode() {return Objects.hash(admins, creator);}

    @Override
    public GroupAdminInfo parse(DataBuffer dataBuffer) throws Exception {
        return new GroupAdminInfo(dataBuffer);
    }

    public List<UserProfile> getAdmins() {
        return admins;
    }

    public UserProfile getCreator() {
        return creator;
    }

    public void setAdmins(List<UserProfile> admins) {
        this.admins = admins;
    }

    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }
}
