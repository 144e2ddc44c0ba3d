/*
 * Stores an on/off status and a reply string, with the status kept as the text "ON" or "OFF" so
 * that it round-trips through a DataBuffer, a Map and text under the keys status and reply.
 * Callers set the status with booleans through setStatus or the two-argument constructor, and read
 * it back through isOn. The raw string appears only in toMap, toString, writeFields, equals and
 * hashCode.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OutOfOfficeSettings extends SerializableModel
{
	private String status;
	private String reply;

	public OutOfOfficeSettings() { }

        @Override
	public boolean equals(Object obj) 
	{
		if (this == obj) {
			return true;
		}
		if (obj instanceof OutOfOfficeSettings) {
			final OutOfOfficeSettings other = (OutOfOfficeSettings) obj;
			return (status == null ? other.status == null : status.equals(other.status)) &&
			(reply == null ? other.reply == null : reply.equals(other.reply));
		}
		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception  
	{
		final Map<String, Object> map = new HashMap<>();

		if (status != null) map.put("status", status);
		if (reply != null) map.put("reply", reply);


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
		String s = "Status : " + status;
		s += ", Reply : " + reply;
		return s + "\n";
	}

	public void readFields(final DataBuffer buffer) 
	{
		// status is taken as read, with no check. A value other than "ON" or "OFF" is kept and
		// later makes isOn return false.
		this.status = buffer.getStringOrDefault("status", null);
		this.reply = buffer.getStringOrDefault("reply", null);
	}

	public void writeFields(final DataBuffer buffer) throws Exception 
	{
		buffer.putString("status", status);
		buffer.putString("reply", reply);
	}

	/**
	 * Each boolean maps to exactly one of the two strings: true to "ON" and false to "OFF".
	 */
	public void setStatus(boolean isOn) 
	{ 
		if (isOn)
		{
			this.status = "ON";
		}
		else
		{
			this.status = "OFF";
		}
	}

	public OutOfOfficeSettings(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * Same copy-then-read pattern as the other models. serialized picks parsing the text at key or
	 * taking its raw value.
	 */
	public OutOfOfficeSettings(final DataBuffer buffer, final String key, final boolean serialized) throws Exception 
	{
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public OutOfOfficeSettings(final boolean isOn, final String reply) 
	{
		if (isOn)
		{
			this.status = "ON";
		}
		else
		{
			this.status = "OFF";
		}

		this.reply = reply;
	}


	@Override
	public int hashCode() { return Objects.hash(status, reply); }

	@Override
	public OutOfOfficeSettings parse(final DataBuffer buffer) throws Exception { return new OutOfOfficeSettings(buffer); }

	public String getReply() 
	{ 
		return reply; 
	}


	/**
	 * Exact, case-sensitive match. A stored "ON" gives true, while null, "OFF" or an "on" read
	 * from a buffer all give false.
	 */
	public boolean isOn() {
		if ("ON".equals(status))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setReply(String reply)
	{
		this.reply = reply;
	}

}
