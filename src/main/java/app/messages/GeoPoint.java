/*
 * Holds a latitude and a longitude as strings and converts them to and from a DataBuffer or a map
 * under the short keys lat and lng. The buffer constructors go through readFields, serialize goes
 * through writeFields, and toMap builds the map form directly. Values are kept exactly as given,
 * with no parsing or range check.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GeoPoint extends SerializableModel {
    
    private String latitude;
    
    private String longitude;

    public GeoPoint() {
    }
    
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof GeoPoint) {
            GeoPoint other = (GeoPoint)object;
            boolean result = true;
            // Coordinates are compared as text, so "1.0" and "1.00" count as different points.
            result = result && (this.latitude == null ? other.latitude == null : this.latitude.equals(other.latitude));
            result = result && (this.longitude == null ? other.longitude == null : this.longitude.equals(other.longitude));
            return result;
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<>();
        
        // The map keys are lat and lng, not the field names, and a null value gets no entry.
        if (this.latitude != null) dataMap.put("lat", this.latitude);
        if (this.longitude != null) dataMap.put("lng", this.longitude);
        
        return dataMap;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // The caller's buffer receives the fields before its text is returned.
        writeFields(buffer);
        return buffer.toString();
    }
    
    @Override
    public String toString() {
        String dataString = "";
        
        dataString += "Latitude : " + this.latitude;
        dataString += ", Longitude : " + this.longitude;

        dataString += "\n";
        return dataString;
    }

    public void readFields(final DataBuffer buffer) {
        
        // Null is passed as the default, so a buffer with no lat key sets the latitude back to
        // null rather than keeping its old value.
        this.latitude = buffer.getStringOrDefault("lat", null);
        this.longitude = buffer.getStringOrDefault("lng", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        
        // Both values are handed to putString even when null, whereas toMap leaves null fields
        // out.
        buffer.putString("lat", this.latitude);
        buffer.putString("lng", this.longitude);
    }
    
    public GeoPoint(final DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public GeoPoint(final DataBuffer buffer, final String fieldKey, boolean serializedData) throws Exception {
        final DataBuffer subBuffer = buffer.copy();
        // When true, the value under fieldKey is text to be parsed; when false, it is the raw
        // stored value.
        if (serializedData) {
            subBuffer.setSource(buffer.getText(fieldKey));
        }
        else {
            subBuffer.setValue(buffer.getRaw(fieldKey));
        }
        readFields(subBuffer);
    }

    public GeoPoint(
            final String i_latitude, 
            final String i_longitude) {
        
        this.latitude = i_latitude;
        this.longitude = i_longitude;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(
                this.latitude,
                this.longitude
        );
    }

    @Override
    public GeoPoint parse(final DataBuffer buffer) throws Exception {
        return new GeoPoint(buffer);
    }
    /**
     * @return the latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @return the longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
