/*
 * Describes a map marker through seven string fields (identifier, creator, name, collection,
 * marker id, latitude and longitude) and converts it to and from a DataBuffer. Coordinates stay as
 * text: nothing here parses or checks them, so any string read from the buffer is kept as is.
 * readFrom maps each key to its field with a null default. writeTo passes every field to
 * putString, and toMap copies only the non-null fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MapMarker extends SerializableModel {

    //---------------------------------------------------------
    // Fields
    //---------------------------------------------------------

    private String identifier;
    private String creator;
    private String name;
    private String collection;
    /**
     * Separate from identifier: identifier travels under "id" and this field under "marker_id", so
     * the two can hold different values.
     */
    private String markerId;
    /**
     * Latitude and longitude are stored exactly as given; a null or non-numeric string is accepted
     * without complaint here.
     */
    private String latitude;
    private String longitude;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public MapMarker() {
    }

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof MapMarker) {

            MapMarker received = (MapMarker) obj;

            // All seven strings are compared null-safely: two nulls match, and a null on only one
            // side makes the markers unequal.
            return ((identifier == null ? received.identifier == null : identifier.equals(received.identifier))
                    &&
                    (creator == null ? received.creator == null : creator.equals(received.creator))
                    &&
                    (name == null ? received.name == null : name.equals(received.name))
                    &&
                    (collection == null ? received.collection == null : collection.equals(received.collection))
                    &&
                    (markerId == null ? received.markerId == null : markerId.equals(received.markerId))
                    &&
                    (latitude == null ? received.latitude == null : latitude.equals(received.latitude))
                    &&
                    (longitude == null ? received.longitude == null : longitude.equals(received.longitude)));
        }

        return false;

    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        // Only non-null fields become keys, so a marker built with the no-argument constructor
        // gives an empty map.
        Map<String, Object> data = new HashMap<>();

        if (identifier != null) {
            data.put("id", identifier);
        }

        if (creator != null) {
            data.put("creator", creator);
        }

        if (name != null) {
            data.put("name", name);
        }

        if (collection != null) {
            data.put("collection", collection);
        }

        if (markerId != null) {
            data.put("marker_id", markerId);
        }

        if (latitude != null) {
            data.put("latitude", latitude);
        }

        if (longitude != null) {
            data.put("longitude", longitude);
        }

        return data;

    }

    @Override
    public String serialize(DataBuffer serializer) throws Exception {

        // Writes into the caller's buffer and returns that buffer's text, so the buffer passed in
        // is changed by this call.
        writeTo(serializer);

        return serializer.toString();

    }

    @Override
    public String toString() {

        String text = "Identifier : ";
        text += identifier;

        text += ", Creator : ";
        text += creator;

        text += ", Name : ";
        text += name;

        text += ", Collection : ";
        text += collection;

        text += ", MarkerId : ";
        text += markerId;

        text += ", Latitude : ";
        text += latitude;

        text += ", Longitude : ";
        text += longitude;

        return text + "\n";

    }

    /**
     * Each field is set to the string under its key, or to null when the key is absent, so reading
     * into an existing marker replaces every one of its seven values.
     */
    public void readFrom(DataBuffer data) {

        identifier = data.getStringOrDefault("id", null);

        creator = data.getStringOrDefault("creator", null);

        name = data.getStringOrDefault("name", null);

        collection = data.getStringOrDefault("collection", null);

        markerId = data.getStringOrDefault("marker_id", null);

        latitude = data.getStringOrDefault("latitude", null);

        longitude = data.getStringOrDefault("longitude", null);

    }

    public void writeTo(DataBuffer data) throws Exception {

        // Key names here must match those in readFrom and toMap ("id", "creator", "name",
        // "collection", "marker_id", "latitude", "longitude"); renaming one means renaming it in
        // all three.
        data.putString("id", identifier);

        data.putString("creator", creator);

        data.putString("name", name);

        data.putString("collection", collection);

        data.putString("marker_id", markerId);

        data.putString("latitude", latitude);

        data.putString("longitude", longitude);

    }

    public MapMarker(DataBuffer data) throws Exception {
        readFrom(data);
    }

    /**
     * The entry under key is placed into a copy of buffer, as text to parse when serialized is
     * true or as the raw value otherwise, and readFrom reads the marker from that copy.
     */
    public MapMarker(DataBuffer buffer, String key, boolean serialized) throws Exception {

        DataBuffer value = buffer.copy();

        if (serialized) {
            value.setSource(buffer.getText(key));
        } else {
            value.setValue(buffer.getRaw(key));
        }

        readFrom(value);

    }

    /**
     * Arguments follow the field order used throughout: identifier, creator, name, collection,
     * markerId, latitude, longitude. Because all seven are String, swapping two still compiles, so
     * callers must keep this order.
     */
    public MapMarker(String identifier, String creator, String name, String collection, String markerId, String latitude, String longitude) {
        this.identifier = identifier;
        this.creator = creator;
        this.name = name;
        this.collection = collection;
        this.markerId = markerId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    //---------------------------------------------------------
    // Setters
    //---------------------------------------------------------

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, in the same order as the constructor
        // arguments.
        return Objects.hash(identifier, creator, name, collection, markerId, latitude, longitude);
    }

    @Override
    public MapMarker parse(DataBuffer serialized) throws Exception {
        // Ignores this instance's fields and returns a new marker read from serialized.
        return new MapMarker(serialized);
    }

    //---------------------------------------------------------
    // Getters
    //---------------------------------------------------------

    public String getCollection() {
        return collection;
    }

    public String getCreator() {
        return creator;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarkerId() {
        return markerId;
    }

    public String getName() {
        return name;
    }
}
