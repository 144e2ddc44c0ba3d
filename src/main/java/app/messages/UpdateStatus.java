/*
 * Records an update state made of two text timestamps and a count of unchecked items, and converts
 * it to and from a DataBuffer. The two strings are handled like the other message fields. The
 * count is a primitive int, so it is always present in toMap and writeTo output and falls back to
 * 0 when readFrom finds no "unchecked_items" key. As a result, a missing count and an explicit
 * count of 0 read back the same.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UpdateStatus extends SerializableModel {

    /**
     * Timestamps are kept as opaque strings; nothing here parses or compares them as dates.
     */
    private String lastUpdate;
    private String lastCheck;
    /**
     * Starts at 0 on a default-constructed instance; there is no range check, so a negative count
     * is stored and written unchanged.
     */
    private int uncheckedItems;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public UpdateStatus() {
    }

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof UpdateStatus) {

            UpdateStatus received = (UpdateStatus) obj;

            // The strings use a null-safe comparison, while the int is compared with == since it
            // cannot be null.
            return ((lastUpdate == null ? received.lastUpdate == null : lastUpdate.equals(received.lastUpdate))
                    &&
                    (lastCheck == null ? received.lastCheck == null : lastCheck.equals(received.lastCheck))
                    &&
                    (uncheckedItems == received.uncheckedItems));
        }

        return false;

    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        Map<String, Object> data = new HashMap<>();

        if (lastUpdate != null) {
            data.put("last_update", lastUpdate);
        }

        if (lastCheck != null) {
            data.put("last_check", lastCheck);
        }

        // Added even when 0, because an int has no null state; the value is autoboxed to Integer
        // in the map.
        data.put("unchecked_items", uncheckedItems);

        return data;

    }

    @Override
    public String serialize(DataBuffer serializer) throws Exception {

        // Writes into the caller's buffer and returns that buffer's text, so the buffer is changed
        // by the call.
        writeTo(serializer);

        return serializer.toString();

    }

    @Override
    public String toString() {

        String text = "LastUpdate : ";
        text += lastUpdate;

        text += ", LastCheck : ";
        text += lastCheck;

        text += ", UncheckedItems : ";
        text += uncheckedItems;

        return text + "\n";

    }

    public void readFrom(DataBuffer data) {

        lastUpdate = data.getStringOrDefault("last_update", null);

        lastCheck = data.getStringOrDefault("last_check", null);

        // Defaults to 0 when the key is missing, overwriting any earlier count.
        uncheckedItems = data.getIntOrDefault("unchecked_items", 0);

    }

    public void writeTo(DataBuffer data) throws Exception {

        data.putString("last_update", lastUpdate);

        data.putString("last_check", lastCheck);

        // Written as an int with putInt rather than as a string, matching getIntOrDefault in
        // readFrom.
        data.putInt("unchecked_items", uncheckedItems);

    }

    public UpdateStatus(DataBuffer data) throws Exception {
        readFrom(data);
    }

    public UpdateStatus(DataBuffer buffer, String key, boolean serialized) throws Exception {

        // The entry under key is loaded into a copy of buffer, as text when serialized is true or
        // as the raw value otherwise, and readFrom runs on that copy.
        DataBuffer value = buffer.copy();

        if (serialized) {
            value.setSource(buffer.getText(key));
        } else {
            value.setValue(buffer.getRaw(key));
        }

        readFrom(value);

    }

    public UpdateStatus(String lastUpdate, String lastCheck, int uncheckedItems) {
        this.lastUpdate = lastUpdate;
        this.lastCheck = lastCheck;
        this.uncheckedItems = uncheckedItems;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int alongside the two strings, covering the same fields that
        // equals compares.
        return Objects.hash(lastUpdate, lastCheck, uncheckedItems);
    }

    @Override
    public UpdateStatus parse(DataBuffer serialized) throws Exception {
        return new UpdateStatus(serialized);
    }

    //---------------------------------------------------------
    // Getters / Setters
    //---------------------------------------------------------

    public String getLastCheck() {
        return lastCheck;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public int getUncheckedItems() {
        return uncheckedItems;
    }

    public void setLastCheck(String lastCheck) {
        this.lastCheck = lastCheck;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUncheckedItems(int uncheckedItems) {
        this.uncheckedItems = uncheckedItems;
    }
}
