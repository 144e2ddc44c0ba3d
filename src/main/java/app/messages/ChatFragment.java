/*
 * Holds a name, a headquarters flag and a list of Datacenter entries. It converts them to and from
 * a DataBuffer or a plain map under "name", "is_hq" and "datacenters". The flag is kept as text:
 * the boolean constructor and the setter store "ON" or "OFF", and isHeadquarters turns it back
 * into a boolean. readFrom copies the stored text as is and reads the list through a Datacenter
 * instance. The buffer constructors and parse all end in readFrom.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ChatFragment extends SerializableModel {
    private String name;
    // Stored as "ON" or "OFF"
    private String headquarters;
    private java.util.List<Datacenter> datacenters;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof ChatFragment) {
            ChatFragment object = (ChatFragment) obj;
            return   (this.name == null ? object.name == null : this.name.equals(object.name))
                && (this.headquarters == null ? object.headquarters == null : this.headquarters.equals(object.headquarters))
                && (this.datacenters == null ? object.datacenters == null : this.datacenters.equals(object.datacenters));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.headquarters != null) {
            // The flag goes into the map as its stored text ("ON" or "OFF"), not as a boolean.
            map.put("is_hq", this.headquarters);
        }
        if (this.datacenters != null) {
            // Each Datacenter is turned into its own map, so the entry holds a list of maps.
            map.put("datacenters", SerializableModel.toMapList(this.datacenters));
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public ChatFragment() {
        // DO NOTHING
    }

    public ChatFragment(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public ChatFragment(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        if (serialized) {
            // The clone holds only the object at path, and readFrom reads the three keys from it.
            // That object is parsed from text when serialized is true, or taken as a raw value
            // otherwise.
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    public ChatFragment(String name, boolean headquarters, java.util.List<Datacenter> datacenters) {
        this.name = name;
        // For example, true stores "ON" and false stores "OFF". An instance made here therefore
        // never has a null flag.
        if (headquarters)
            this.headquarters = "ON";
        else
            this.headquarters = "OFF";
        this.datacenters = datacenters;
    }

    public String getName() {
        return this.name;
    }

    public boolean isHeadquarters() {
        boolean isHeadQuarters = false;
        // Only the exact text "ON" counts as true. null, "OFF", "on" or any other stored text
        // returns false.
        if ("ON".equals(this.headquarters)) {
            isHeadQuarters = true;
        }
        return isHeadQuarters;
    }

    public java.util.List<Datacenter> getDatacenters() {
        return this.datacenters;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadquarters(boolean headquarters) {
        if (headquarters)
            this.headquarters = "ON";
        else
            this.headquarters = "OFF";
    }

    public void setDatacenters(java.util.List<Datacenter> datacenters) {
        this.datacenters = datacenters;
    }

    @Override
    public ChatFragment parse(DataBuffer dataBuffer) throws Exception {
        return new ChatFragment(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        // Unlike toMap, writeTo passes all three values even when they are null. What a null field
        // produces is left to DataBuffer.
        dataBuffer.putString("name", this.name);
        dataBuffer.putString("is_hq", this.headquarters);
        dataBuffer.putCollection("datacenters", SerializableModel.toMapList(this.datacenters));

    }

    public void readFrom(final DataBuffer dataBuffer) {
        this.name = dataBuffer.getStringOrDefault("name", null);
        // The text under "is_hq" is kept as read. A value other than "ON" or "OFF" can land here
        // and then reads as false.
        this.headquarters = dataBuffer.getStringOrDefault("is_hq", null);
        // A new Datacenter serves only as the reader for the list. false selects the raw nested
        // value, as in the path constructors.
        this.datacenters = new Datacenter().readList(dataBuffer, "datacenters", false);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.headquarters, this.datacenters);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Name : ").append(this.name);
        stringBuilder.append(", IsHeadQuarters : ").append(this.headquarters);
        stringBuilder.append(", Datacenters : ").append(this.datacenters);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
