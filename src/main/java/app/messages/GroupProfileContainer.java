/*
 * GroupProfileContainer wraps a single GroupInfo under the key "group_profile" so it can travel as
 * a SerializableModel. The nested profile is read by building a GroupInfo from the raw
 * "group_profile" value of the buffer. It is written as the map that GroupInfo.toMap produces,
 * both when serializing into a DataBuffer and in toMap. equals and hashCode depend only on that
 * one field.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupProfileContainer extends SerializableModel
{
    private GroupInfo groupProfile;

    public GroupProfileContainer()
    {
        super();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj instanceof GroupProfileContainer))
        {
            GroupProfileContainer temp = (GroupProfileContainer) obj;
            return ((groupProfile == null) ? (temp.groupProfile == null) : groupProfile.equals(temp.groupProfile));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> m = new HashMap<String, Object>();
        if (groupProfile != null)
            m.put("group_profile", groupProfile.toMap());
        return m;
    }

    @Override
    public String serialize(DataBuffer inDb) throws Exception
    {
        writeFields(inDb);
        return inDb.toString();
    }

    @Override
    public String toString()
    {
        String temp = "GroupProfile : " + groupProfile;
        return temp + "\n";
    }

    public void readFields(DataBuffer inDb)
    {
        // Any exception from building the GroupInfo is swallowed, so readFields never throws.
        // groupProfile then keeps its earlier value, which is null for a newly constructed
        // container.
        try
        {
            // Passing false selects the raw, already structured form of the field rather than text
            // to parse.
            groupProfile = new GroupInfo(inDb, "group_profile", false);
        }
        catch (Exception ex)
        {
        }
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        // With a null profile, no group_profile entry is put at all, instead of one holding an
        // empty map.
        if (groupProfile != null)
            outDb.putMap("group_profile", groupProfile.toMap());
    }

    public GroupProfileContainer(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public GroupProfileContainer(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    public GroupProfileContainer(GroupInfo groupProfile)
    {
        super();
        this.groupProfile = groupProfile;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(groupProfile);
    }

    @Override
    public GroupProfileContainer parse(DataBuffer inner) throws Exception
    {
        return new GroupProfileContainer(inner);
    }

    public GroupInfo getGroupProfile()
    {
        return groupProfile;
    }


    public void setGroupProfile(GroupInfo groupProfile)
    {
        this.groupProfile = groupProfile;
    }
}
