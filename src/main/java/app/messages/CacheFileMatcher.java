/*
 * Bundles user, channel and out-of-office settings with a Schedule. It converts them to and from a
 * DataBuffer or a plain map under "user_settings", "channel_settings", "out_of_office" and
 * "schedule". toMap and writeTo emit each non-null block as its own nested map. readFrom builds
 * each block from the raw value under its key, one try per block. The schedule is unlike the other
 * three: it starts as a new Schedule, no constructor parameter or setter replaces it, and only
 * readFrom can change it.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CacheFileMatcher extends SerializableModel {
    private UserSettings userSettings;
    private ChannelSettings channelSettings;
    private OutOfOfficeSettings outOfOfficeSettings;
    // A missing "schedule" block reads as an empty schedule (start and end null).
    private Schedule schedule = new Schedule();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof CacheFileMatcher) {
            CacheFileMatcher object = (CacheFileMatcher) obj;
            // All three blocks and the schedule must match, with null equal only to null. hashCode
            // uses the same four fields, so equal instances share a hash.
            return   (this.userSettings == null ? object.userSettings == null : this.userSettings.equals(object.userSettings))
                && (this.channelSettings == null ? object.channelSettings == null : this.channelSettings.equals(object.channelSettings))
                && (this.outOfOfficeSettings == null ? object.outOfOfficeSettings == null : this.outOfOfficeSettings.equals(object.outOfOfficeSettings))
                && (this.schedule == null ? object.schedule == null : this.schedule.equals(object.schedule));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.userSettings != null) {
            map.put("user_settings", this.userSettings.toMap());
        }
        if (this.channelSettings != null) {
            map.put("channel_settings", this.channelSettings.toMap());
        }
        if (this.outOfOfficeSettings != null) {
            map.put("out_of_office", this.outOfOfficeSettings.toMap());
        }
        // Because schedule starts non-null, even a freshly built instance emits a "schedule" entry
        // holding the default Schedule's map.
        if (this.schedule != null) {
            map.put("schedule", this.schedule.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // writeTo fills the caller's buffer in place, and the full text of that buffer is
        // returned.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public CacheFileMatcher() {
        // DO NOTHING
    }

    public CacheFileMatcher(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public CacheFileMatcher(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        // readFrom runs on the clone, so the four keys are looked up inside the object at path.
        // That object is parsed from text when serialized is true, or taken as a raw value
        // otherwise.
        if (serialized) {
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    /**
     * The schedule is not a parameter, so an instance made here keeps the default new Schedule.
     */
    public CacheFileMatcher(UserSettings userSettings, ChannelSettings channelSettings, OutOfOfficeSettings outOfOfficeSettings) {
        this.userSettings = userSettings;
        this.channelSettings = channelSettings;
        this.outOfOfficeSettings = outOfOfficeSettings;
    }

    public UserSettings getUserSettings() {
        return this.userSettings;
    }

    public ChannelSettings getChannelSettings() {
        return this.channelSettings;
    }

    public OutOfOfficeSettings getOutOfOfficeSettings() {
        return this.outOfOfficeSettings;
    }

    /**
     * There is no matching setter, so the schedule changes only through readFrom.
     */
    public Schedule getSchedule() {
        return this.schedule;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public void setChannelSettings(ChannelSettings channelSettings) {
        this.channelSettings = channelSettings;
    }

    public void setOutOfOfficeSettings(OutOfOfficeSettings outOfOfficeSettings) {
        this.outOfOfficeSettings = outOfOfficeSettings;
    }

    @Override
    public CacheFileMatcher parse(DataBuffer dataBuffer) throws Exception {
        return new CacheFileMatcher(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        if (this.userSettings != null) {
            dataBuffer.putMap("user_settings", this.userSettings.toMap());
        }
        if (this.channelSettings != null) {
            dataBuffer.putMap("channel_settings", this.channelSettings.toMap());
        }
        if (this.outOfOfficeSettings != null) {
            dataBuffer.putMap("out_of_office", this.outOfOfficeSettings.toMap());
        }
        if (this.schedule != null) {
            dataBuffer.putMap("schedule", this.schedule.toMap());
        }

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // Missing or unreadable fields are left null
        try {
            // Each block has its own try, so one unreadable block does not stop the others. false
            // selects the raw nested value under each key.
            this.userSettings = new UserSettings(dataBuffer, "user_settings", false);
        } catch (Exception e) {
        }
        try {
            this.channelSettings = new ChannelSettings(dataBuffer, "channel_settings", false);
        } catch (Exception e) {
        }
        try {
            this.outOfOfficeSettings = new OutOfOfficeSettings(dataBuffer, "out_of_office", false);
        } catch (Exception e) {
        }
        try {
            // The field is assigned only if Schedule is built without error. A failed or missing
            // schedule on a new instance therefore leaves the default Schedule, not null.
            this.schedule = new Schedule(dataBuffer, "schedule", false);
        } catch (Exception e) {
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.userSettings, this.channelSettings, this.outOfOfficeSettings, this.schedule);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Only the three settings blocks are printed. Two instances that differ only in schedule
        // give the same text.
        stringBuilder.append("UserSettings : ").append(this.userSettings);
        stringBuilder.append(", ChannelSettings : ").append(this.channelSettings);
        stringBuilder.append(", OutOfOfficeSettings : ").append(this.outOfOfficeSettings);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
