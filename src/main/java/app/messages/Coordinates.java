/*
 * Holds a latitude and a longitude as strings, with no numeric parsing or range check, and moves
 * them between a DataBuffer, a map and text under keys named like the fields. Both DataBuffer
 * constructors and parse read through readFields, and serialize writes through writeFields,
 * returning the buffer's string form.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Coordinates extends SerializableModel {

    private String latitude;

    private String longitude;

    public Coordinates() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Coordinates) {
            Coordinates other = (Coordinates) obj;
            // Both fields are compared null-aware, and the same two fields are hashed in hashCode,
            // so equal objects hash alike.
            return (latitude == null ? other.latitude == null : latitude.equals(other.latitude))
                    && (longitude == null ? other.longitude == null : longitude.equals(other.longitude));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // A null field is left out, so a Coordinates with nothing set gives an empty map.
        Map<String, Object> ret = new HashMap<>();
        if (latitude != null) {
            ret.put("latitude", latitude);
        }
        if (longitude != null) {
            ret.put("longitude", longitude);
        }
        return ret;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String ret = "";
        ret += "Latitude : " + this.latitude;
        ret += ", Longitude : " + this.longitude;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        // With null as the fallback, missing keys replace earlier values with null.
        this.latitude = buffer.getStringOrDefault("latitude", null);
        this.longitude = buffer.getStringOrDefault("longitude", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        buffer.putString("latitude", this.latitude);
        buffer.putString("longitude", this.longitude);
    }

    public Coordinates(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Copies the outer buffer and loads the copy with the member under key: as text when inJson is
     * true, as a raw value otherwise. The fields are then read from that copy.
     */
    public Coordinates(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    public Coordinates(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public Coordinates parse(DataBuffer buffer) throws Exception {
        return new Coordinates(buffer);
    }


	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
