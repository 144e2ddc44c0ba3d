/*
 * Carries a phone string and a success flag, read from and written to a DataBuffer under the keys
 * phone and success, and also exported as a map. The buffer constructors and parse go through
 * readFields, serialize goes through writeFields, and equals and hashCode compare both fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LaceMarkerEvent extends SerializableModel
{
	private String	phone;
	private boolean	success;

	public LaceMarkerEvent()
	{
		super();
	}

	@Override
	public boolean equals(Object obj)
	{
		//Check for reference equality.
		if (this == obj) { return true; }

		if (obj instanceof LaceMarkerEvent)
		{
			LaceMarkerEvent lhs = (LaceMarkerEvent)obj;

			return
				((this.phone == null ? lhs.phone == null : this.phone.equals(lhs.phone)) &&
					(this.success == lhs.success)
				);
		}
		else { return false; }
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();

		if (phone != null) map.put("phone", phone);

		// success is always present, boxed to a Boolean, because a primitive cannot be null. phone
		// is skipped when null.
		map.put("success", success);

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

		str += "Phone : " + phone;
		str += ", Success : " + success;

		str += "\n";

		return str;
	}

	public void readFields(DataBuffer dataBuffer)
	{
		phone = dataBuffer.getStringOrDefault("phone", null);

		// A missing success key reads as false, the same value a new object holds.
		success = dataBuffer.getBooleanOrDefault("success", false);
	}

	public void writeFields(final DataBuffer dataBuffer) throws Exception
	{
		dataBuffer.putString("phone", phone);

		dataBuffer.putBoolean("success", success);
	}

	public LaceMarkerEvent(DataBuffer dataBuffer) throws Exception
	{
		super();
		readFields(dataBuffer);
	}

	/**
	 * Reads from the entry under key, loaded into the buffer that copy() returns, as text through
	 * setSource when base64 is true or as the raw value through setValue otherwise.
	 */
	public LaceMarkerEvent(DataBuffer dataBuffer, String key, boolean base64) throws Exception
	{
		super();

		DataBuffer dataBuffer2 = dataBuffer.copy();

		if (base64) dataBuffer2.setSource(dataBuffer.getText(key));
		else dataBuffer2.setValue(dataBuffer.getRaw(key));

		readFields(dataBuffer2);
	}

	public LaceMarkerEvent(String phone, boolean success)
	{
		super();

		this.phone = phone;

		this.success = success;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(phone, success);
	}

	@Override
	public LaceMarkerEvent parse(DataBuffer dataBuffer) throws Exception
	{
		return new LaceMarkerEvent(dataBuffer);
	}

	public String getPhone()
	{
		return phone;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}
}
