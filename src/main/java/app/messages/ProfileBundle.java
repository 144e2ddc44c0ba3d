/*
 * Groups four optional nested models, a UserProfile, a GroupInfo, a UserStatusMessage and a
 * GroupMembership, under the keys user_profile, group_profile, user_context and group_context. It
 * has no plain fields of its own. readFrom builds each child from its entry through the child's
 * keyed constructor with serialized set to false. writeTo and toMap store each non-null child as
 * that child's toMap result. Buffer-based constructors end in readFrom, serialize goes through
 * writeTo, and equals and hashCode delegate to the children's own implementations.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProfileBundle extends SerializableModel
{
    private UserProfile userProfile ;
    /**
     * A GroupInfo, stored under group_profile; the field names, not the type names, match the
     * keys.
     */
    private GroupInfo groupProfile ;
    /**
     * A UserStatusMessage, stored under user_context.
     */
    private UserStatusMessage userContext ;
    private GroupMembership groupContext ;

    public ProfileBundle()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof ProfileBundle)
        {
            ProfileBundle src = (ProfileBundle) o ;

            // Two bundles are equal only if each child is null in both or equal by its own equals.
            // For example, bundles that differ only because groupContext is null on one side are
            // unequal.
            return  (userProfile == null ? src.userProfile == null : userProfile.equals(src.userProfile))
                    && (groupProfile == null ? src.groupProfile == null : groupProfile.equals(src.groupProfile))
                    && (userContext == null ? src.userContext == null : userContext.equals(src.userContext))
                    && (groupContext == null ? src.groupContext == null : groupContext.equals(src.groupContext)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _profilebundle = new HashMap<String, Object>() ;

        // Each child is flattened to its own map, giving a map of maps, and a null child leaves
        // its key out.
        if (userProfile != null) _profilebundle.put("user_profile", userProfile.toMap()); else ;
        if (groupProfile != null) _profilebundle.put("group_profile", groupProfile.toMap()); else ;
        if (userContext != null) _profilebundle.put("user_context", userContext.toMap()); else ;
        if (groupContext != null) _profilebundle.put("group_context", groupContext.toMap()); else ;

        return _profilebundle ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Mutates the caller's buffer, then returns its text form.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        // Each child prints through its own toString, and null children print as null.
        outStr = outStr + "UserProfile : " + userProfile  ;
        outStr = outStr + ", GroupProfile : " + groupProfile  ;
        outStr = outStr + ", UserContext : " + userContext  ;
        outStr = outStr + ", GroupContext : " + groupContext  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        // The four reads are independent. A child that throws is skipped and keeps its previous
        // value, which is null on a fresh instance, while the rest still load.
        try {userProfile = new UserProfile(buffer, "user_profile", false);} catch (Exception e) {} ;
        try {groupProfile = new GroupInfo(buffer, "group_profile", false);} catch (Exception e) {} ;
        try {userContext = new UserStatusMessage(buffer, "user_context", false);} catch (Exception e) {} ;
        try {groupContext = new GroupMembership(buffer, "group_context", false);} catch (Exception e) {} ;
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // Only non-null children are written, so an all-null bundle adds nothing to the buffer.
        if (userProfile != null) buffer.putMap("user_profile", userProfile.toMap()); else ;
        if (groupProfile != null) buffer.putMap("group_profile", groupProfile.toMap()); else ;
        if (userContext != null) buffer.putMap("user_context", userContext.toMap()); else ;
        if (groupContext != null) buffer.putMap("group_context", groupContext.toMap()); else ;
    }

    public ProfileBundle(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public ProfileBundle(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // The copy receives the entry at key, and _buffer is used only for the lookup.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the text at key is parsed; when it is false, the raw value
            // at key is taken as the copy's content.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public ProfileBundle(UserProfile userProfile, GroupInfo groupProfile, UserStatusMessage userContext, GroupMembership groupContext)
    {
        // Children are stored by reference; none is copied.
        this.userProfile = userProfile ;
        this.groupProfile = groupProfile ;
        this.userContext = userContext ;
        this.groupContext = groupContext ;
    }

    public void setUserContext(UserStatusMessage userContext)
    {
        this.userContext = userContext ;
    }

    public void setUserProfile(UserProfile userProfile)
    {
        this.userProfile = userProfile ;
    }

    @Override
    public int hashCode()
    {
        // Delegates to the four children's hashCode methods, matching equals.
        return Objects.hash(userProfile, groupProfile, userContext, groupContext) ;
    }

    @Override
    public ProfileBundle parse(DataBuffer buffer) throws Exception
    {
        // Builds a separate bundle from buffer and does not change this one.
        return new ProfileBundle(buffer) ;
    }

    public GroupMembership getGroupContext()
    {
        return groupContext;
    }

    public GroupInfo getGroupProfile()
    {
        return groupProfile;
    }

    public UserStatusMessage getUserContext()
    {
        return userContext;
    }

    public UserProfile getUserProfile()
    {
        return userProfile;
    }

    public void setGroupContext(GroupMembership groupContext)
    {
        this.groupContext = groupContext;
    }

    public void setGroupProfile(GroupInfo groupProfile)
    {
        this.groupProfile = groupProfile;
    }
}
