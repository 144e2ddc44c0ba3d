/*
 * Describes an UPDATE_USER_SETTINGS_NOTIFICATION event, id 0x21000019, built on ApiBufferEvent
 * rather than ApiPhpEvent. It holds four strings: type, id, timestamp and persistent, with
 * persistent holding "ON" or "OFF". write emits only those four keys with no header call. The
 * DataBuffer constructor hands the buffer to the superclass before readFields reads the same keys,
 * and the persistent flag is turned into its string form by setPersistent and the four-argument
 * constructor and back by isPersistent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class UpdateUserSettingsNotificationEvent extends ApiBufferEvent {

    public UpdateUserSettingsNotificationEvent()
    {
        super(0x21000019);
    }

    private void readFields(DataBuffer buffer)
    {

        this.type = buffer.getStringOrDefault(TYPE_FIELD, null);
        // notificationId travels under the short key "id".
        this.notificationId = buffer.getStringOrDefault(ID_FIELD, null);
        // timestamp is kept as a string and never parsed, so its format is whatever the sender put
        // in.
        this.timestamp = buffer.getStringOrDefault(TIMESTAMP_FIELD, null);
        this.persistent = buffer.getStringOrDefault(PERSISTENT_FIELD, null);
    }

    private String notificationId;
    static private final String ID_FIELD = "id";
    private String persistent;
    static private final String PERSISTENT_FIELD = "persistent";
    private String timestamp;
    static private final String TIMESTAMP_FIELD = "timestamp";
    private String type;
    static private final String TYPE_FIELD = "type";

    /**
     * true stores "ON" and false stores "OFF"; a value read from a buffer may be neither, and is
     * kept as it is until this is called.
     */
    public void setPersistent( boolean persistent)
    {
        if (persistent == true) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    @Override
    public int write(final DataBuffer buffer) throws  Exception
    {

        // Unlike the ApiPhpEvent classes, no writeHeader call precedes the fields.
        buffer.putString(TYPE_FIELD,this.type);
        buffer.putString(ID_FIELD,this.notificationId);
        buffer.putString(TIMESTAMP_FIELD,this.timestamp);
        buffer.putString(PERSISTENT_FIELD,this.persistent);

        return buffer.flush();
    }

    /**
     * Arguments run type, notificationId, timestamp, persistent; the boolean is converted to "ON"
     * or "OFF" right away.
     */
    public UpdateUserSettingsNotificationEvent( String type, String notificationId, String timestamp, boolean persistent) {
        super(0x21000019);

        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent == true)
        {
            this.persistent = "ON";
        }
        else
        {
            this.persistent = "OFF";
        }
    }

    public UpdateUserSettingsNotificationEvent( DataBuffer buffer) throws Exception {
        super(0x21000019, buffer);

        this.readFields(buffer);
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    /**
     * Only the exact string "ON" counts as true; a missing persistent key decodes to null and
     * reads as false.
     */
    public boolean isPersistent() {
        if ( "ON".equals(this.persistent))
        {
            return true;
        }

        return false;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public void setNotificationId(String value) {
        this.notificationId = value;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public String getEventName() {
        return "UPDATE_USER_SETTINGS_NOTIFICATION";
    }
}
