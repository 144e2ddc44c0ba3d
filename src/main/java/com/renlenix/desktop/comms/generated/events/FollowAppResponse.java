/*
 * Reply to a follow-app request carrying one optional AppDetails record under key V1. The record
 * is turned into a map when written and rebuilt from the buffer when read.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppDetails;

public class FollowAppResponse extends FlaggedEvent {
    private AppDetails appData;

    public FollowAppResponse() {
        super(285212816, false);
    }

    @Override
    public int write(final DataBuffer db) throws Exception {
        super.write(db);
        // When appData is null, V1 is left out entirely, and a reader then finds no V1 and leaves
        // appData null.
        if (this.appData != null) {
            db.putMap("V1", this.appData.toMap());
        }
        return db.flush();
    }

    public FollowAppResponse(DataBuffer db) throws Exception {
        super(285212816, db, false);
        readFields(db);
    }

    private void readFields(final DataBuffer db) throws Exception {
        // Any failure while building AppDetails is swallowed, so callers must read a null
        // getAppData as data that was absent or unreadable, not expect an exception.
        try {
            this.appData = new AppDetails(db, "V1", false);
        } catch (Exception e) {
            // appData stays null when V1 cannot be read
        }
    }

    public AppDetails getAppData() {
        return this.appData;
    }

    public void setAppData(AppDetails appData) {
        this.appData = appData;
    }

    @Override
    public String getEventName() {
        return "FOLLOW_APP_R";
    }
}
