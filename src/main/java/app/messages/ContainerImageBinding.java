/*
 * Holds six strings, stored under latitude, longitude, battery_level, altitude_m, tag and
 * password, plus a string list under admins. It moves them between its fields, a DataBuffer and a
 * plain map. readFields serves the two buffer constructors and parse, and writeFields serves
 * serialize. Every value is kept as the string received, with no conversion to numbers. equals and
 * hashCode both cover all seven fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ContainerImageBinding extends SerializableModel
{
	private String			latitude;
	private String			longitude;
	private String			batteryLevel;
	private String			altitude;
	private String			tag;
	private String			password;

	private List<String>	admins;

	public ContainerImageBinding()
	{
		super();
	}

	/**
	 * Passes each field to the buffer as it is, null or not. No guard is needed because none of
	 * these values calls toMap. The keys match the ones readFields reads.
	 */
	public void writeFields(final DataBuffer dataBuffer) throws Exception
	{
		dataBuffer.putString("latitude", latitude);

		dataBuffer.putString("longitude", longitude);

		dataBuffer.putString("battery_level", batteryLevel);

		dataBuffer.putString("altitude_m", altitude);

		dataBuffer.putString("tag", tag);

		dataBuffer.putString("password", password);

		dataBuffer.putCollection("admins", admins);
	}

	@Override
	public boolean equals(Object obj)
	{
		//Check for reference equality.
		if (this == obj) { return true; }

		if (obj instanceof ContainerImageBinding)
		{
			ContainerImageBinding lhs = (ContainerImageBinding)obj;

			return
				((this.latitude == null ? lhs.latitude == null : this.latitude.equals(lhs.latitude)) &&
					(this.longitude == null ? lhs.longitude == null : this.longitude.equals(lhs.longitude)) &&
					(this.batteryLevel == null ? lhs.batteryLevel == null : this.batteryLevel.equals(lhs.batteryLevel)) &&
					(this.altitude == null ? lhs.altitude == null : this.altitude.equals(lhs.altitude)) &&
					(this.tag == null ? lhs.tag == null : this.tag.equals(lhs.tag)) &&
					(this.password == null ? lhs.password == null : this.password.equals(lhs.password)) &&
					(this.admins == null ? lhs.admins == null : this.admins.equals(lhs.admins)));
		}
		else { return false; }
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();

		// Omits each null field, so an object with only tag set maps to a single entry.
		if (latitude != null) map.put("latitude", latitude);

		if (longitude != null) map.put("longitude", longitude);

		if (batteryLevel != null) map.put("battery_level", batteryLevel);

		if (altitude != null) map.put("altitude_m", altitude);

		if (tag != null) map.put("tag", tag);

		if (password != null) map.put("password", password);

		if (admins != null) map.put("admins", admins);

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

		str += "Latitude : " + latitude;
		str += ", Longitude : " + longitude;
		str += ", Battery : " + batteryLevel;
		str += ", Altitude : " + altitude;
		str += ", Tag : " + tag;
		str += ", Password : " + password;
		str += ", Admins : " + admins;

		str += "\n";

		return str;
	}

	/**
	 * Missing string keys fall back to null. Only the admins read has a try block. If
	 * getStringList throws, admins keeps its earlier value, and since it is the last read no other
	 * field is affected.
	 */
	public void readFields(DataBuffer dataBuffer)
	{
		latitude = dataBuffer.getStringOrDefault("latitude", null);

		longitude = dataBuffer.getStringOrDefault("longitude", null);

		batteryLevel = dataBuffer.getStringOrDefault("battery_level", null);

		altitude = dataBuffer.getStringOrDefault("altitude_m", null);

		tag = dataBuffer.getStringOrDefault("tag", null);

		password = dataBuffer.getStringOrDefault("password", null);

		try
		{
			admins = dataBuffer.getStringList("admins", false);
		}
		catch (Exception expp)
		{}
	}

	public ContainerImageBinding(DataBuffer dataBuffer) throws Exception
	{
		super();
		readFields(dataBuffer);
	}

	/**
	 * Loads the buffer from copy() with the entry under key, through setSource on its text when
	 * base64 is true or setValue on its raw value otherwise, then reads the fields from it.
	 */
	public ContainerImageBinding(DataBuffer dataBuffer, String key, boolean base64) throws Exception
	{
		super();

		DataBuffer dataBuffer2 = dataBuffer.copy();

		if (base64) dataBuffer2.setSource(dataBuffer.getText(key));
		else dataBuffer2.setValue(dataBuffer.getRaw(key));

		readFields(dataBuffer2);
	}

	/**
	 * The battery argument becomes batteryLevel, which is written under battery_level.
	 */
	public ContainerImageBinding(String latitude, String longitude, String battery, String altitude, String tag, String password, List<String> admins)
	{
		super();

		this.latitude = latitude;

		this.longitude = longitude;

		this.batteryLevel = battery;

		this.altitude = altitude;

		this.tag = tag;

		this.password = password;

		this.admins = admins;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later edits to it change
	 * equals and hashCode.
	 */
	public void setAdmins(List<String> admins)
	{
		this.admins = admins;
	}

	public void setAltitude(String altitude)
	{
		this.altitude = altitude;
	}

	public void setBatteryLevel(String battery)
	{
		this.batteryLevel = battery;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(latitude, longitude, batteryLevel, altitude, tag, password, admins);
	}

	@Override
	public ContainerImageBinding parse(DataBuffer dataBuffer) throws Exception
	{
		// Returns a new object read from the buffer and leaves this one as it was.
		return new ContainerImageBinding(dataBuffer);
	}

	public List<String> getAdmins()
	{
		return admins;
	}

	public String getAltitude()
	{
		return altitude;
	}

	public String getBatteryLevel()
	{
		return batteryLevel;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public String getPassword()
	{
		return password;
	}

	public String getTag()
	{
		return tag;
	}
}
