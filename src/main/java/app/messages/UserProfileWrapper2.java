/*
 * Wraps one UserProfile under the key user_profile so it can be stored in or read from a
 * DataBuffer, a Map or text. The buffer constructors and parse read through readFields, and
 * serialize writes through writeFields. equals and hashCode depend on the wrapped profile alone.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfileWrapper2 extends SerializableModel
{
	private UserProfile userProfile;

	public UserProfileWrapper2() { }

        @Override
	public boolean equals(Object obj) 
	{
		if (this == obj) {
			return true;
		}
		if (obj instanceof UserProfileWrapper2) {
			final UserProfileWrapper2 other = (UserProfileWrapper2) obj;
			// Two wrappers are equal when both wrap null or their two profiles are equal.
			return (userProfile == null ? other.userProfile == null : userProfile.equals(other.userProfile));
		}
		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception  
	{
		final Map<String, Object> map = new HashMap<>();

		// A missing profile gives an empty map instead of a null entry.
		if (userProfile != null) map.put("user_profile", userProfile.toMap());

		return map;
	}

        @Override
        public String serialize(final DataBuffer buffer) throws Exception 
	{
                writeFields(buffer);
                return buffer.toString();
        }

        @Override
	public String toString() 
	{
		String s = "UserProfile : " + userProfile;
		return s + "\n";
	}

	public void readFields(final DataBuffer buffer) 
	{
		// If building the UserProfile throws, the field keeps its previous value, null on a new
		// instance, and the error does not reach the caller.
		try { this.userProfile = new UserProfile(buffer, "user_profile", false); } catch (Exception e) { }
	}

	public void writeFields(final DataBuffer buffer) throws Exception 
	{
		if (userProfile != null) buffer.putMap("user_profile", userProfile.toMap());
	}

	public UserProfileWrapper2(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * serialized chooses whether the value at key is parsed as text or taken raw into a copy of
	 * the buffer, which readFields then reads.
	 */
	public UserProfileWrapper2(final DataBuffer buffer, final String key, final boolean serialized) throws Exception 
	{
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public UserProfileWrapper2(final UserProfile userProfile) { this.userProfile = userProfile; }

	@Override
	public int hashCode() { return Objects.hash(userProfile); }

	@Override
	public UserProfileWrapper2 parse(final DataBuffer buffer) throws Exception { return new UserProfileWrapper2(buffer); }

    /**
     * @return the userProfile
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
