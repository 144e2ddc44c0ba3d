/*
 * Wraps a single GroupInfo under the key "group_profile" and moves it between the object, a plain
 * map and a DataBuffer. The DataBuffer constructors route through readFields, and serialize routes
 * through writeFields. Both sides nest the group as a map rather than as text, which is why
 * readFields reads it with inText set to false. equals and hashCode look only at the group.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupProfileMessage2 extends SerializableModel {
    private GroupInfo groupProfile;

    public GroupProfileMessage2() {
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof GroupProfileMessage2) {
            GroupProfileMessage2 $that = (GroupProfileMessage2) $obj;
            return ((this.groupProfile == null) ? ($that.groupProfile == null) : groupProfile.equals($that.groupProfile));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        if(groupProfile != null){
            $map.put("group_profile",groupProfile.toMap());
        }
        return $map;
    }


    @Override
    public String serialize(DataBuffer $buffer)  throws Exception{
        // Adds the fields to the caller's buffer, on top of whatever it already holds, and returns
        // that whole buffer's text.
        writeFields($buffer);
        return $buffer.toString();
    }

    @Override
    public String toString() {
        String $str = "GroupProfile : " + groupProfile;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        try{
            // An exception while building the group is swallowed, so a missing or unreadable entry
            // leaves groupProfile unchanged, which is null when this is called from a constructor.
            groupProfile = new GroupInfo($buffer,"group_profile",false);
        }catch(Exception $e){}
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        if(groupProfile != null){
            $buffer.putMap("group_profile",groupProfile.toMap());
        }
    }

    public GroupProfileMessage2(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public GroupProfileMessage2(DataBuffer $source,String $field,boolean inText) throws Exception{
        // Reads from a copy of the source pointed at the field's content; inText chooses whether
        // the field is parsed from serialized text or taken as an already decoded value.
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    public GroupProfileMessage2(GroupInfo groupProfile) {
        this.groupProfile = groupProfile;
    }

    public void setGroupProfile(GroupInfo groupProfile) {
        this.groupProfile = groupProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupProfile);
    }


    @Override
    public GroupProfileMessage2 parse(DataBuffer $buffer) throws Exception{
        return new GroupProfileMessage2($buffer);
    }

    public GroupInfo getGroupProfile() {
        return this.groupProfile;
    }
}
