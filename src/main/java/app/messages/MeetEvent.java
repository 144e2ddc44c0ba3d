/*
 * Carries a type string, a UserProfile and a call id, stored under meet_event_type, active_subject
 * and call_id. readFields fills them from a DataBuffer for the buffer constructors and parse, and
 * writeFields writes them back for serialize. toMap builds the same layout, with the user turned
 * into a nested map. equals, hashCode and toString cover all three fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEvent extends SerializableModel
{
	private String		type;
	private UserProfile user;
	private String		callId;

	public MeetEvent()
	{
		super();
	}

	@Override
	public boolean equals(Object obj)
	{
		//Check for reference equality.
		if (this == obj) { return true; }

		if (obj instanceof MeetEvent)
		{
			MeetEvent lhs = (MeetEvent)obj;

			// The extra parentheses change nothing: all three fields must match, and a null
			// matches only a null.
			return
				((this.type == null ? lhs.type == null : this.type.equals(lhs.type)) &&
					((this.user == null ? lhs.user == null : this.user.equals(lhs.user)) &&
						((this.callId == null ? lhs.callId == null : this.callId.equals(lhs.callId)))));
		}
		else { return false; }
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();

		if (type != null) map.put("meet_event_type", type);

		// user goes in as the map its toMap returns, not as the UserProfile object.
		if (user != null) map.put("active_subject", user.toMap());

		if (callId != null) map.put("call_id", callId);

		return map;
	}

	@Override
	public String serialize(DataBuffer dataBuffer) throws Exception
	{
		writeFields(dataBuffer);

		return dataBuffer.toString();
	}

	@Override
	public String toString()
	{
		String str = "";

		str += "Type : " + type;
		str += ", User : " + user;
		str += ", CallId : " + callId;

		str += "\n";

		return str;
	}

	public void readFields(DataBuffer dataBuffer)
	{
		type = dataBuffer.getStringOrDefault("meet_event_type", null);

		try
		{
			// A failure reading active_subject leaves user as it was (null on a new object), and
			// call_id is still read afterwards.
			user = new UserProfile(dataBuffer, "active_subject", false);
		}
		catch (Exception exp)
		{}

		callId = dataBuffer.getStringOrDefault("call_id", null);
	}

	public void writeFields(final DataBuffer dataBuffer) throws Exception
	{
		dataBuffer.putString("meet_event_type", type);

		// Guarded because the value comes from calling toMap on user. The two string fields are
		// passed on even when null.
		if (user != null) dataBuffer.putMap("active_subject", user.toMap());

		dataBuffer.putString("call_id", callId);
	}

	public MeetEvent(DataBuffer dataBuffer) throws Exception
	{
		super();
		readFields(dataBuffer);
	}

	public MeetEvent(DataBuffer dataBuffer, String key, boolean base64) throws Exception
	{
		super();

		DataBuffer dataBuffer2 = dataBuffer.copy();

		// Loads the copied buffer with the entry under key, as text when base64 is true or as the
		// raw value otherwise, so readFields sees the nested record's keys.
		if (base64) dataBuffer2.setSource(dataBuffer.getText(key));
		else dataBuffer2.setValue(dataBuffer.getRaw(key));

		readFields(dataBuffer2);
	}

	public MeetEvent(String type, UserProfile user, String callId)
	{
		super();

		this.type = type;
		this.user = user;
		this.callId = callId;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, user, callId);
	}

	@Override
	public MeetEvent parse(DataBuffer dataBuffer) throws Exception
	{
		return new MeetEvent(dataBuffer);
	}

	public String getCallId()
	{
		return callId;
	}

	public String getType()
	{
		return type;
	}

	public UserProfile getUser()
	{
		return user;
	}

	public void setCallId(String callId)
	{
		this.callId = callId;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUser(UserProfile user)
	{
		this.user = user;
	}
}
