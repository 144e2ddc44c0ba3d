/*
 * Empty reply to a system status report. It has no fields, so write only lets the FlaggedEvent
 * base write its part and flushes, and decoding reads nothing beyond the base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class ReportSysStatusResponse extends FlaggedEvent {
    public ReportSysStatusResponse() {
        super(318771217, false);
    }

    @Override
    public int write(final DataBuffer db) throws Exception {
        super.write(db);
        return db.flush();
    }

    public ReportSysStatusResponse(DataBuffer db) throws Exception {
        super(318771217, db, false);
        readFields(db);
    }

    private void readFields(DataBuffer db) throws Exception {
    }

    @Override
    public String getEventName() {
        return "REPORT_SYS_STATUS_R";
    }
}
