/*
 * Holds a reply record with a type, an id, a timestamp, a persistent flag and a nested
 * NotificationData, and converts it to and from a DataBuffer and a plain map. The id travels under
 * the key id while the field is named notificationId. The flag is stored as ON or OFF, written by
 * setPersistent or the full constructor and read by isPersistent. readFields serves the buffer
 * constructors and parse, writeFields serves serialize, and equals and hashCode cover all five
 * fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PingUserReply extends SerializableModel
{
	public static final String		TYPE_PHONE_REJECTED	= "PHONE_REJECTED";

	private String					type;
	private String					notificationId;
	private String					timestamp;
	/**
	 * Holds whatever string readFields finds, but setPersistent and the full constructor only ever
	 * store ON or OFF.
	 */
	private String					persistent;						// ON, OFF
	private NotificationData		data;

	public PingUserReply()
	{
		super();
	}

	public void setPersistent(boolean persistent)
	{
		if (persistent) this.persistent = "ON";
		else this.persistent = "OFF";
	}

	@Override
	public boolean equals(Object obj)
	{
		//Check for reference equality.
		if (this == obj) { return true; }

		if (obj instanceof PingUserReply)
		{
			PingUserReply lhs = (PingUserReply)obj;

			return
				((this.type == null ? lhs.type == null : this.type.equals(lhs.type)) &&
					(this.notificationId == null ? lhs.notificationId == null : this.notificationId.equals(lhs.notificationId)) &&
					(this.timestamp == null ? lhs.timestamp == null : this.timestamp.equals(lhs.timestamp)) &&
					(this.persistent == null ? lhs.persistent == null : this.persistent.equals(lhs.persistent)) &&
					(this.data == null ? lhs.data == null : this.data.equals(lhs.data)));
		}
		else { return false; }
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();

		if (type != null) map.put("type", type);

		if (notificationId != null) map.put("id", notificationId);

		if (timestamp != null) map.put("timestamp", timestamp);

		if (persistent != null) map.put("persistent", persistent);

		// data goes in as the map its toMap returns, and only when it is present.
		if (data != null) map.put("data", data.toMap());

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
		str += ", NotificationId : " + notificationId;
		str += ", Timestamp : " + timestamp;
		str += ", Persistent : " + persistent;
		str += ", Data : " + data;

		str += "\n";

		return str;
	}

	/**
	 * The four string keys fall back to null when missing. data is read from the entry under data
	 * inside a try block, so a failure there leaves data as it was.
	 */
	public void readFields(DataBuffer dataBuffer)
	{
		type = dataBuffer.getStringOrDefault("type", null);

		notificationId = dataBuffer.getStringOrDefault("id", null);

		timestamp = dataBuffer.getStringOrDefault("timestamp", null);

		persistent = dataBuffer.getStringOrDefault("persistent", null);

		try
		{
			data = new NotificationData(dataBuffer, "data", false);
		}
		catch (Exception expp)
		{}
	}

	public void writeFields(final DataBuffer dataBuffer) throws Exception
	{
		dataBuffer.putString("type", type);

		dataBuffer.putString("id", notificationId);

		dataBuffer.putString("timestamp", timestamp);

		dataBuffer.putString("persistent", persistent);

		// Guarded because the value comes from data.toMap(). The string fields are passed on even
		// when null.
		if (data != null) dataBuffer.putMap("data", data.toMap());
	}

	public PingUserReply(DataBuffer dataBuffer) throws Exception
	{
		super();
		readFields(dataBuffer);
	}

	public PingUserReply(DataBuffer dataBuffer, String key, boolean base64) throws Exception
	{
		super();

		DataBuffer dataBuffer2 = dataBuffer.copy();

		// Loads the copied buffer with the entry under key, as text through setSource when base64
		// is true or the raw value through setValue otherwise, before readFields runs on it.
		if (base64) dataBuffer2.setSource(dataBuffer.getText(key));
		else dataBuffer2.setValue(dataBuffer.getRaw(key));

		readFields(dataBuffer2);
	}

	/**
	 * Unlike readFields, which keeps any persistent string it reads, this constructor always sets
	 * ON or OFF.
	 */
	public PingUserReply(String type, String notificationId, String timestamp, boolean persistent, NotificationData data)
	{
		super();

		this.type = type;

		this.notificationId = notificationId;

		this.timestamp = timestamp;

		if (persistent) this.persistent = "ON";
		else this.persistent = "OFF";

		this.data = data;
	}

	public void setNotificationId(String notificationId)
	{
		this.notificationId = notificationId;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}

	@Override
	public PingUserReply parse(DataBuffer dataBuffer) throws Exception
	{
		return new PingUserReply(dataBuffer);
	}

	public NotificationData getData()
	{
		return data;
	}

	public String getNotificationId()
	{
		return notificationId;
	}

	/**
	 * Only the exact string ON gives true. A record read with persistent set to OFF, or with no
	 * persistent key (leaving null), gives false.
	 */
	public boolean isPersistent()
	{
		if ("ON".equals(persistent)) return true;
		else return false;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public String getType()
	{
		return type;
	}

	public void setData(NotificationData data)
	{
		this.data = data;
	}
}
