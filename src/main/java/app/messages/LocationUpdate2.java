/*
 * Carries one position report: a user profile, a numeric expiry, and context, latitude, longitude,
 * timestamp, battery and altitude kept as text. Data enters through loadFields, which both buffer
 * constructors and parse call. It leaves through writeFields, which serialize wraps, or through
 * toMap for nesting in a parent model. In three places the wire key differs from the field name:
 * user is active_subject, battery is battery_level and altitude is altitude_m. All three paths
 * must use the same keys, so a key change must be made in each.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationUpdate2 extends SerializableModel  {


	private UserProfile user;
	private String context;
	/**
	 * Coordinates and the other text fields are stored exactly as read; nothing in this class
	 * parses them or checks their range.
	 */
	private String latitude;
	private String longitude;
	private String timestamp;
	/**
	 * The only primitive field. loadFields passes 0L as its default, and toMap and writeFields
	 * always emit it, so a report read without this key is written back out with expiry 0.
	 */
	private long expiry;
	private String battery;
	private String altitude;

	public LocationUpdate2()
	{
		super();
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if(!(obj instanceof LocationUpdate2)) 
			return false;

		LocationUpdate2 mObj = (LocationUpdate2)obj;

		// Compares every field, including expiry, in the same set hashCode passes to Objects.hash,
		// so equal reports also hash alike.
		if(!(this.user == null ? mObj.user == null : this.user.equals(mObj.user)))
			return false;
		if(!(this.context == null ? mObj.context == null : this.context.equals(mObj.context)))
			return false;
		if(!(this.latitude == null ? mObj.latitude == null : this.latitude.equals(mObj.latitude)))
			return false;
		if(!(this.longitude == null ? mObj.longitude == null : this.longitude.equals(mObj.longitude)))
			return false;
		if(!(this.timestamp == null ? mObj.timestamp == null : this.timestamp.equals(mObj.timestamp)))
			return false;
		if(!(this.expiry == mObj.expiry))
			return false;
		if(!(this.battery == null ? mObj.battery == null : this.battery.equals(mObj.battery)))
			return false;
		if(!(this.altitude == null ? mObj.altitude == null : this.altitude.equals(mObj.altitude)))
			return false;

		return true;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();
		if(this.user != null)
			map.put("active_subject", this.user.toMap());
		if(this.context != null)
			map.put("context", this.context);
		if(this.latitude != null)
			map.put("latitude", this.latitude);
		if(this.longitude != null)
			map.put("longitude", this.longitude);
		if(this.timestamp != null)
			map.put("timestamp", this.timestamp);
		// expiry is put even when 0, while each null reference field is skipped.
		map.put("expiry",  this.expiry);
		if(this.battery != null)
			map.put("battery_level", this.battery);
		if(this.altitude != null)
			map.put("altitude_m", this.altitude);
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
		str += ", Context : " + this.context;
		str += ", Latitude : " + this.latitude;
		str += ", Longitude : " + this.longitude;
		str += ", Timestamp : " + this.timestamp;
		str += ", Expiry : " + this.expiry;
		str += ", Battery : " + this.battery;
		str += ", Altitude : " + this.altitude;
		str += "\n";
		return str;
	}

	public void loadFields(DataBuffer buf)
	{
		// The user profile is optional. Any failure building it is caught and ignored, which
		// leaves user as it was and lets the remaining fields still load.
		try{ this.user = new UserProfile(buf, "active_subject", false); } catch(Exception e) {} // optional -> Do not throw any exception
		this.context = buf.getStringOrDefault("context", null);
		this.latitude = buf.getStringOrDefault("latitude", null);
		this.longitude = buf.getStringOrDefault("longitude", null);
		this.timestamp = buf.getStringOrDefault("timestamp", null);
		this.expiry = buf.getLongOrDefault("expiry", 0L);
		this.battery = buf.getStringOrDefault("battery_level", null);
		this.altitude = buf.getStringOrDefault("altitude_m", null);
	}

	public void writeFields(final DataBuffer buf) throws Exception
	{
		// Only the user map is guarded; the string fields go to putString even when null.
		if(this.user != null)
			buf.putMap("active_subject",  this.user.toMap());
		buf.putString("context", this.context);
		buf.putString("latitude", this.latitude);
		buf.putString("longitude",  this.longitude);
		buf.putString("timestamp",  this.timestamp);
		buf.putLong("expiry",  this.expiry);
		buf.putString("battery_level", this.battery);
		buf.putString("altitude_m", this.altitude);
	}

	public LocationUpdate2(DataBuffer buf) throws Exception
	{
		this.loadFields(buf);
	}

	public LocationUpdate2(DataBuffer buf, String key, boolean serialized) throws Exception
	{
		// Reads from a copy filled with the entry under key, as text when serialized is true and
		// as a raw value otherwise, then runs the normal field load on it.
		DataBuffer tmpBuf = buf.copy();
		if(serialized)
			tmpBuf.setSource(buf.getText(key));
		else
		tmpBuf.setValue(buf.getRaw(key));
		this.loadFields(tmpBuf);
	}

	public LocationUpdate2(UserProfile user, String context, String latitude, String longitude, String timestamp, long expiry, String battery, String altitude)
	{
		this.user = user;
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;
		this.expiry = expiry;
		this.battery = battery;
		this.altitude = altitude;
	}
	public void setAltitude(String altitude)
	{
		this.altitude = altitude;
	}

	public void setBattery(String battery)
	{
		this.battery = battery;
	}

	public void setContext(String context)
	{
		this.context = context;
	}

	public void setExpiry(long expiry)
	{
		this.expiry = expiry;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setUser(UserProfile user)
	{
		this.user = user;
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(this.user, this.context, this.latitude, this.longitude, this.timestamp, this.expiry, this.battery, this.altitude);
	}

	@Override
	public LocationUpdate2 parse(DataBuffer buf) throws Exception
	{
		// Returns a new object built from buf and ignores this instance's fields.
		return new LocationUpdate2(buf);
	}



	public String getAltitude()
	{
		return this.altitude;
	}

	public String getBattery()
	{
		return this.battery;
	}

	public String getContext()
	{
		return this.context;
	}

	public long getExpiry()
	{
		return this.expiry;
	}

	public String getLatitude()
	{
		return this.latitude;
	}

	public String getLongitude()
	{
		return this.longitude;
	}

	public String getTimestamp()
	{
		return this.timestamp;
	}

	public UserProfile getUser()
	{
		return this.user;
	}
}
