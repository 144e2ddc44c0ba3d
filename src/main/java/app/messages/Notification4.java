/*
 * Holds a notification record with an on/off persistence flag and a nested NotificationData, and
 * converts it to and from a DataBuffer and a plain map. The flag is kept as "ON" or "OFF" and
 * decoded by isPersistent. The nested data is written as a map through data.toMap(). It is read
 * back by constructing a NotificationData from the buffer with the key data and a false flag.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Notification4 extends SerializableModel
{

	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	private NotificationData data;

	public static final String CHAT_RECEPTION_TYPE = "CHAT_RECEPTION";

	public Notification4()
	{
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setNotificationId(String notificationId)
	{
		this.notificationId = notificationId;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	/**
	 * True stores "ON" and false stores "OFF"; isPersistent returns true only for "ON".
	 */
	public void setPersistent(boolean persistent)
	{

		if(persistent)
		{
			this.persistent = "ON";
		}
		else
		{
			this.persistent = "OFF";
		}
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}

		// Equality checks all five fields null-aware, data through NotificationData.equals;
		// hashCode covers the same five.
		if(object instanceof Notification4)
		{
			Notification4 result = (Notification4) object;
			if(((type==null)?result.type!=null:!type.equals(result.type)))
			{
				return false;
			}

			if(((notificationId==null)?result.notificationId!=null:!notificationId.equals(result.notificationId)))
			{
				return false;
			}

			if(((timestamp==null)?result.timestamp!=null:!timestamp.equals(result.timestamp)))
			{
				return false;
			}

			if(((persistent==null)?result.persistent!=null:!persistent.equals(result.persistent)))
			{
				return false;
			}

			if(((data==null)?result.data!=null:!data.equals(result.data)))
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
		if(type != null)
		{
			map.put("type", type);
		}

		if(notificationId != null)
		{
			// notificationId travels under the key id here, in readFields and in writeFields.
			map.put("id", notificationId);
		}

		if(timestamp != null)
		{
			map.put("timestamp", timestamp);
		}

		if(persistent != null)
		{
			map.put("persistent", persistent);
		}

		if(data != null)
		{
			map.put("data", data.toMap());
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
		text += "Type : "+type;
		text += ", NotificationId : "+notificationId;
		text += ", Timestamp : "+timestamp;
		text += ", Persistent : "+persistent;
		text += ", Data : "+data;

		return text+"\n";
	}

	public void readFields(DataBuffer buffer)
	{
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
		{
			// If building the nested data throws, the exception is dropped and data stays null on
			// a freshly built object, while the fields read above remain set.
			try
			{
				data = new NotificationData(buffer, "data", false);
			}
			catch(Exception exception)
			{
			}
		}
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		// A null data writes no data key at all, rather than an empty map.
		if(data != null)
		{
			buffer.putMap("data", data.toMap());
		}
	}

	public Notification4(DataBuffer buffer) throws Exception
	{
		readFields(buffer);
	}

	public Notification4(DataBuffer buffer, String key, boolean serialized) throws Exception
	{
		// This uses the same nested-value pattern as the other models. A copy of the buffer is
		// pointed at the value under key, as text when serialized is true and as the raw value
		// otherwise.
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

	public Notification4(String type, String notificationId, String timestamp, boolean persistent,
	                     NotificationData data)
	{
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if(persistent)
		{
			this.persistent = "ON";
		}
		else
		{
			this.persistent = "OFF";
		}

		this.data = data;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}

	@Override
	public Notification4 parse(DataBuffer buffer) throws Exception
	{
		// Returns a new instance built from the buffer; this object's fields are not used.
		return new Notification4( buffer);
	}

	public NotificationData getData()
	{
		return data;
	}

	public String getNotificationId()
	{
		return notificationId;
	}

	public boolean isPersistent()
	{
		if("ON".equals(persistent))
		{
			return true;
		}

		return false;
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
