/*
 * Holds an email address paired with a success flag and converts it to and from a DataBuffer and a
 * plain map. Reading goes through readFields, which the buffer constructors call. Writing goes
 * through writeFields, which serialize calls before returning the buffer's text.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EmailResult extends SerializableModel
{

	private String email;
	private boolean success;

	public EmailResult()
	{
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}

		// Two results are equal only when both email (null-aware) and success match; hashCode
		// hashes the same two fields, so equal objects hash alike.
		if(object instanceof EmailResult)
		{
			EmailResult result = (EmailResult) object;
			if(((email==null)?result.email!=null:!email.equals(result.email)))
			{
				return false;
			}

			if(!(success == result.success))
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
		// A null email is left out of the map, while success is always present because a primitive
		// boolean cannot be null.
		if(email != null)
		{
			map.put("email", email);
		}

		map.put("success", success);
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
		text += "Email : "+email;
		text += ", Success : "+success;

		return text+"\n";
	}

	public void readFields(DataBuffer buffer)
	{
		email = buffer.getStringOrDefault("email", null);
		// A missing success key reads as false, so a buffer holding only an email yields a failed
		// result.
		success = buffer.getBooleanOrDefault("success", false);
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		buffer.putString("email", email);
		buffer.putBoolean("success", success);
	}

	public EmailResult(DataBuffer buffer) throws Exception
	{
		readFields(buffer);
	}

	public EmailResult(DataBuffer buffer, String key, boolean serialized) throws Exception
	{
		// Reads from a copy pointed at the nested value under key: as text through setSource when
		// serialized is true, otherwise as the raw value through setValue.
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

	public EmailResult(String email, boolean success)
	{
		this.email = email;
		this.success = success;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(email, success);
	}

	@Override
	public EmailResult parse(DataBuffer buffer) throws Exception
	{
		// Ignores this instance's state and builds a new result from the buffer, so an empty
		// instance can act as a parser.
		return new EmailResult( buffer);
	}

	/** True when an address was given. */
	public boolean hasValue()
	{
		return email != null && !email.isEmpty();
	}

	public String getValue()
	{
		return email;
	}

	public String getEmail()
	{
		return email;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}
}
