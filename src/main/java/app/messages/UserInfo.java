/*
 * Wraps a single nested UserProfile under the key "user" for transfer through a DataBuffer or as a
 * map. readFrom builds the profile from the raw value under that key. writeTo and toMap store it
 * back as the profile's own map and skip it when it is null. The buffer constructors and parse go
 * through readFrom, and equals and hashCode depend only on the profile.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserInfo extends SerializableModel
{
    private UserProfile user = null;

    public UserInfo()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof UserInfo)
        {
            UserInfo ref = (UserInfo) object;
            return (
                    (user == null ? ref.user == null : user.equals(ref.user))
                        );
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if(user != null)
            map.put("user", user.toMap());

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String out = "";
        out += "User : " + this.user;
        out += "\n";
        return out;
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        if(user != null)
            buffer.putMap("user", user.toMap());
    }

    public UserInfo(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public UserInfo(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // Repoints a copy rather than the caller's buffer. It uses the text under key as the
        // source when serialized is true, and the raw value under key otherwise.
        DataBuffer temp = buffer.copy();

        if(serialized)
        {
            temp.setSource(buffer.getText(key));
        }
        else
        {
            temp.setValue(buffer.getRaw(key));
        }

        readFrom(temp);
    }

    public UserInfo(UserProfile user)
    {
        // Keeps the given profile reference itself, so the caller and this object share one
        // UserProfile.
        this.user = user;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(user);
    }

    @Override
    public UserInfo parse(final DataBuffer buffer) throws Exception
    {
        return new UserInfo(buffer);
    }

    public UserProfile getUser() {
        return user;
    }

    public void readFrom(DataBuffer buffer)
    {
        try
        {
            // Any exception while building the profile is swallowed, which leaves user at its
            // prior value, null for a new object.
            user = new UserProfile(buffer, "user", false);
        }
        catch(Exception e)
        {

        }
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
