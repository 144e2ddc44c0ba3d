/*
 * Holds two points, each a latitude and longitude string, and moves them between a DataBuffer, a
 * map and text. The wire keys are shortened: latitude1 is lat1, longitude1 is long1, latitude2 is
 * lat2 and longitude2 is long2. readFields, writeFields and toMap each repeat this mapping, so
 * renaming a key means changing all three. Both DataBuffer constructors and parse read through
 * readFields, and serialize writes through writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationPair extends SerializableModel {

    private String latitude1;

    private String longitude1;

    private String latitude2;

    private String longitude2;

    public LocationPair() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LocationPair) {
            LocationPair other = (LocationPair) obj;
            // All four strings are compared null-aware, and the points are ordered. Swapping the
            // first and second point gives an unequal object unless both points hold the same
            // values.
            return (latitude1 == null ? other.latitude1 == null : latitude1.equals(other.latitude1))
                    && (longitude1 == null ? other.longitude1 == null : longitude1.equals(other.longitude1))
                    && (latitude2 == null ? other.latitude2 == null : latitude2.equals(other.latitude2))
                    && (longitude2 == null ? other.longitude2 == null : longitude2.equals(other.longitude2));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> ret = new HashMap<>();
        // Null fields are skipped, so with only the first point set the map holds just lat1 and
        // long1.
        if (latitude1 != null) {
            ret.put("lat1", latitude1);
        }
        if (longitude1 != null) {
            ret.put("long1", longitude1);
        }
        if (latitude2 != null) {
            ret.put("lat2", latitude2);
        }
        if (longitude2 != null) {
            ret.put("long2", longitude2);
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
        ret += "Latitude1 : " + this.latitude1;
        ret += ", Longitude1 : " + this.longitude1;
        ret += ", Latitude2 : " + this.latitude2;
        ret += ", Longitude2 : " + this.longitude2;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        // Each absent key sets its field to null, so a buffer holding only the first point clears
        // the second.
        this.latitude1 = buffer.getStringOrDefault("lat1", null);
        this.longitude1 = buffer.getStringOrDefault("long1", null);
        this.latitude2 = buffer.getStringOrDefault("lat2", null);
        this.longitude2 = buffer.getStringOrDefault("long2", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        buffer.putString("lat1", this.latitude1);
        buffer.putString("long1", this.longitude1);
        buffer.putString("lat2", this.latitude2);
        buffer.putString("long2", this.longitude2);
    }

    public LocationPair(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * The outer buffer is copied and the copy is loaded with the member at key, as text when
     * inJson is true or as a raw value otherwise, before readFields runs on it.
     */
    public LocationPair(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    /**
     * Arguments follow the field order: the first point, then the second.
     */
    public LocationPair(String latitude1, String longitude1, String latitude2, String longitude2) {
        this.latitude1 = latitude1;
        this.longitude1 = longitude1;
        this.latitude2 = latitude2;
        this.longitude2 = longitude2;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude1, longitude1, latitude2, longitude2);
    }

    @Override
    public LocationPair parse(DataBuffer buffer) throws Exception {
        return new LocationPair(buffer);
    }


	public String getLatitude1() {
		return latitude1;
	}

	public void setLatitude1(String latitude1) {
		this.latitude1 = latitude1;
	}

	public String getLongitude1() {
		return longitude1;
	}

	public void setLongitude1(String longitude1) {
		this.longitude1 = longitude1;
	}

	public String getLatitude2() {
		return latitude2;
	}

	public void setLatitude2(String latitude2) {
		this.latitude2 = latitude2;
	}

	public String getLongitude2() {
		return longitude2;
	}

	public void setLongitude2(String longitude2) {
		this.longitude2 = longitude2;
	}
}
