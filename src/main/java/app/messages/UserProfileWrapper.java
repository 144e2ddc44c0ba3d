/*
 * Wraps a single UserProfile stored under the key active_subject and converts it to and from a
 * DataBuffer and a plain map. The profile is written as its own map through toMap. It is read back
 * by constructing a UserProfile from the buffer with that key and a false flag.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfileWrapper extends SerializableModel
{

	private UserProfile userProfile;

	public UserProfileWrapper()
	{
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}

		if(object instanceof UserProfileWrapper)
		{
			UserProfileWrapper result = (UserProfileWrapper) object;
			if(((userProfile==null)?result.userProfile!=null:!userProfile.equals(result.userProfile)))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<>();
		// A null profile produces an empty map, and writeFields likewise writes no active_subject
		// key.
		if(userProfile != null)
		{
			map.put("active_subject", userProfile.toMap());
		}

		return map;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception
	{
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public String toString()
	{
		String text = "";
		text += "UserProfile : "+userProfile;

		return text+"\n";
	}

	public void readFields(DataBuffer buffer)
	{
		// If constructing the profile throws, the exception is dropped and userProfile stays null
		// on a newly constructed wrapper, so the caller gets an empty wrapper instead of the
		// error.
		try
		{
			userProfile = new UserProfile(buffer, "active_subject", false);
		}
		catch(Exception exception)
		{
		}
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		if(userProfile != null)
		{
			buffer.putMap("active_subject", userProfile.toMap());
		}
	}

	public UserProfileWrapper(DataBuffer buffer) throws Exception
	{
		readFields(buffer);
	}

	public UserProfileWrapper(DataBuffer buffer, String key, boolean serialized) throws Exception
	{
		// Fields come from a copy aimed at the value under key, read as text when serialized is
		// true and as a raw value otherwise.
		DataBuffer temp = buffer.copy();
		if(serialized)
		{
			temp.setSource(buffer.getText(key));
		}
		else
		{
			temp.setValue(buffer.getRaw(key));
		}

		readFields(temp);
	}

	public UserProfileWrapper(UserProfile userProfile)
	{
		this.userProfile = userProfile;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(userProfile);
	}

	@Override
	public UserProfileWrapper parse(DataBuffer buffer) throws Exception
	{
		return new UserProfileWrapper( buffer);
	}

	public UserProfile getUserProfile()
	{
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile)
	{
		this.userProfile = userProfile;
	}
}
