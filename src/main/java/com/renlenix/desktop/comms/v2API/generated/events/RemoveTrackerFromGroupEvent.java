/*
 * Carries REMOVE_TRACKER_FROM_GROUP, id 0x20000172, with two strings: the tracker identifier under
 * "gps_tracker" and the group under "group". write emits the header and then those keys. The
 * DataBuffer constructor reads them back after the superclass handles the header.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RemoveTrackerFromGroupEvent extends ApiPhpEvent {

    public RemoveTrackerFromGroupEvent()
    {
        super(0x20000172, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        // Each missing key decodes to null independently, so one field may be set while the other
        // is not.
        this.gpsTracker = buffer.getStringOrDefault(GPS_TRACKER_FIELD, null);
        this.group = buffer.getStringOrDefault(GROUP_FIELD, null);
    }

    private String group;
    static private final String GROUP_FIELD = "group";
    private String gpsTracker;
    static private final String GPS_TRACKER_FIELD = "gps_tracker";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putString(GPS_TRACKER_FIELD, this.gpsTracker);
        buffer.putString(GROUP_FIELD, this.group);

        return buffer.flush();
    }

    public RemoveTrackerFromGroupEvent( DataBuffer buffer) throws Exception {
        super(0x20000172, buffer,false);

        this.readFields(buffer);
    }

    /**
     * Parameter order is tracker first, then group. Since both are strings, swapping them at a
     * call site would still send a well-formed but reversed request.
     */
    public RemoveTrackerFromGroupEvent( String gpsTracker, String group) {
        super(0x20000172, false);

        this.gpsTracker = gpsTracker;
        this.group = group;
    }

    public String getGroup() {
        return this.group;
    }

    public String getGpsTracker() {
        return this.gpsTracker;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public void setGpsTracker(String value) {
        this.gpsTracker = value;
    }

    @Override
    public String getEventName() {
        return "REMOVE_TRACKER_FROM_GROUP";
    }
}
