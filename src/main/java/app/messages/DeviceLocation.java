/*
 * DeviceLocation carries three optional strings: an IP, a location and a device description. It
 * converts them to and from the DataBuffer format of SerializableModel. All DataBuffer
 * constructors and parse lead into readFields, while serialize writes through writeFields and then
 * returns the buffer's text. The description is stored under the key "device_descr" in readFields,
 * writeFields and toMap alike, so those three places must change together for round trips to
 * match. equals and hashCode cover the same three fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DeviceLocation extends SerializableModel
{
    private String ip;
    private String location;
    private String deviceDescription;

    public DeviceLocation()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj instanceof DeviceLocation))
        {
            DeviceLocation temp = (DeviceLocation) obj;
            // Each field is compared with nulls allowed. The checks run in a different order from
            // the field declarations, which has no effect on the result.
            return ((ip == null) ? (temp.ip == null) : ip.equals(temp.ip))
                    && ((deviceDescription == null) ? (temp.deviceDescription == null) : deviceDescription.equals(temp.deviceDescription))
                    && ((location == null) ? (temp.location == null) : location.equals(temp.location));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        // Null fields are left out, so an instance with only ip set yields a one-entry map holding
        // "ip".
        Map<String, Object> m = new HashMap<String, Object>();
        if (ip != null)
            m.put("ip", ip);
        if (deviceDescription != null)
            m.put("device_descr", deviceDescription);
        if (location != null)
            m.put("location", location);
        return m;
    }

    @Override
    public String serialize(DataBuffer inDb) throws Exception
    {
        writeFields(inDb);
        return inDb.toString();
    }

    @Override
    public String toString()
    {
        String temp = "IpAddress : " + ip;
        temp += ", DeviceDescription : " + deviceDescription;
        temp += ", Location : " + location;
        return temp + "\n";
    }

    public void readFields(DataBuffer inDb)
    {
        // The null default is used for each key the buffer does not supply, so that field ends up
        // as it would after the no-argument constructor.
        ip = inDb.getStringOrDefault("ip", null);
        deviceDescription = inDb.getStringOrDefault("device_descr", null);
        location = inDb.getStringOrDefault("location", null);
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        // Unlike toMap, putString is called for all three keys whether or not the value is null.
        outDb.putString("ip", ip);
        outDb.putString("device_descr", deviceDescription);
        outDb.putString("location", location);
    }

    public DeviceLocation(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public DeviceLocation(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    /**
     * The parameter order is ip, description, location, which differs from the field declaration
     * order, so callers must pass the description second.
     */
    public DeviceLocation(String ip, String deviceDescription, String location)
    {
        super();
        this.ip = ip;
        this.deviceDescription = deviceDescription;
        this.location = location;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ip, deviceDescription, location);
    }

    @Override
    public DeviceLocation parse(DataBuffer inner) throws Exception
    {
        return new DeviceLocation(inner);
    }

    public String getDeviceDescription()
    {
        return deviceDescription;
    }

    public String getIp()
    {
        return ip;
    }

    public String getLocation()
    {
        return location;
    }

    public void setDeviceDescription(String deviceDescription)
    {
        this.deviceDescription = deviceDescription;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }
}
