/*
 * Carries one report id string under key V1. write puts it after the base fields, and the buffer
 * constructor reads it back with readFields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class ReportContentResponse extends FlaggedEvent {

    private String reportId;

    /**
     * The same fixed number goes to FlaggedEvent in both constructors, and the two must stay
     * equal.
     */
    public ReportContentResponse() {
        super(285212824, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("V1", reportId);
        return buffer.flush();
    }

    public ReportContentResponse(DataBuffer buffer) throws Exception {
        super(285212824, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // A missing V1 leaves reportId null, and write passes that null on to putString unchanged.
        reportId = buffer.getStringOrDefault("V1", null);
    }


    public String getReportId() {
        return reportId;
    }


    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    @Override
    public String getEventName() {
        return "REPORT_CONTENT_R";
    }
}
