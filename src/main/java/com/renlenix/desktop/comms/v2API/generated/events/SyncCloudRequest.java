/*
 * Request event under code 0x20000109 carrying a single last-sync time string. write emits the
 * inherited header and then the value under "last_sync", and the DataBuffer constructor reads the
 * same key back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class SyncCloudRequest extends ApiPhpEvent {

    private String lastSyncTime;

    public SyncCloudRequest() {
        super(0x20000109, false);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        this.writeHeader(buffer);
        // The field is named lastSyncTime but travels under "last_sync", so write and readFields
        // must both use that key.
        buffer.putString("last_sync", lastSyncTime);

        return buffer.flush();

    } // end write()

    public SyncCloudRequest(final DataBuffer buffer) throws Exception {
        super(0x20000109, buffer, false);
        this.readFields(buffer);
    }

    //constructor with fields
    public SyncCloudRequest(String lastSyncTime) {
        super(0x20000109, false);
    
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    public String getEventName() {
        return "SYNC_CLOUD";
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
    private void readFields(final DataBuffer buffer) throws Exception {
        
        // Null is the fallback here, and the time is stored as text without parsing.
        lastSyncTime = buffer.getStringOrDefault("last_sync", null);
    }


} // end class
