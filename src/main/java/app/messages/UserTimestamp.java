/*
 * Pairs an optional user profile with a timestamp string, and is the element type of the read,
 * reception and send lists in MessageSummary. loadFields reads the profile from the user key and
 * the text from timestamp. toMap drops each of the two when null, while writeFields drops only a
 * null profile.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserTimestamp extends SerializableModel  {


	private UserProfile user;
	private String timestamp;

	public UserTimestamp()
	{
		super();
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if(!(obj instanceof UserTimestamp)) 
			return false;

		UserTimestamp mObj = (UserTimestamp)obj;

		// Equality needs both the profile and the timestamp to match, with null matching only
		// null.
		if(!(this.user == null ? mObj.user == null : this.user.equals(mObj.user)))
			return false;
		if(!(this.timestamp == null ? mObj.timestamp == null : this.timestamp.equals(mObj.timestamp)))
			return false;

		return true;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();
		if(this.user != null)
			map.put("user", this.user.toMap());
		if(this.timestamp != null)
			map.put("timestamp", this.timestamp);
		return map;
	}
	@Override
	public String serialize(DataBuffer buf) throws Exception
	{
		this.writeFields(buf);
		return buf.toString();
	}

	@Override
	public String toString()
	{
		String str = "User : " + this.user;
		str += ", Timestamp : " + this.timestamp;
		str += "\n";
		return str;
	}

	public void loadFields(DataBuffer buf)
	{
		// A profile that cannot be built is ignored, so a pair that has only a timestamp still
		// loads.
		try{ this.user = new UserProfile(buf, "user", false); } catch(Exception e) {} // optional -> Do not throw any exception
		this.timestamp = buf.getStringOrDefault("timestamp", null);
	}

	public void writeFields(final DataBuffer buf) throws Exception
	{
		if(this.user != null)
			buf.putMap("user",  this.user.toMap());
		// The timestamp is written even when null, while toMap omits it.
		buf.putString("timestamp", this.timestamp);
	}

	public UserTimestamp(DataBuffer buf) throws Exception
	{
		this.loadFields(buf);
	}

	public UserTimestamp(DataBuffer buf, String key, boolean serialized) throws Exception
	{
		DataBuffer tmpBuf = buf.copy();
		if(serialized)
			tmpBuf.setSource(buf.getText(key));
		else
		tmpBuf.setValue(buf.getRaw(key));
		this.loadFields(tmpBuf);
	}

	public UserTimestamp(UserProfile user, String timestamp)
	{
		this.user = user;
		this.timestamp = timestamp;
	}
	@Override
	public int hashCode()
	{
		// Hashes the same two fields that equals compares, which keeps list equality and hashing
		// in MessageSummary consistent.
		return Objects.hash(this.user, this.timestamp);
	}

	@Override
	public UserTimestamp parse(DataBuffer buf) throws Exception
	{
		// Builds a new pair from buf; the receiver only supplies the method.
		return new UserTimestamp(buf);
	}



	public String getTimestamp()
	{
		return this.timestamp;
	}

	public UserProfile getUser()
	{
		return this.user;
	}


	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setUser(UserProfile user)
	{
		this.user = user;
	}
}
