/*
 * Holds a failure report made of an error number, a description, an integer type and four string
 * parameters. The fields are filled either from a DataBuffer under keys V1 to V7 or through the
 * constructor and setters. Every constructor passes the same fixed number and false to BaseEvent,
 * so instances built in code and instances read from a buffer look alike to the base class. No
 * code in this class puts these fields into a buffer; here they are only read.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class FailedEvent extends BaseEvent {

    private String errorNumber;
    private String description;
    private int failedEventType;
    private String param1;
    private String param2;
    private String param3;
    private String param4;

    public FailedEvent() {
        super(369098752, false);
    }

    /**
     * Reads keys V1 to V7 in field order, with V3 as the only int. A missing key falls back to the
     * given default: null for strings and 0 for failedEventType, so an absent type reads the same
     * as type 0.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        errorNumber = buffer.getStringOrDefault("V1", null);
        description = buffer.getStringOrDefault("V2", null);
        failedEventType = buffer.getIntOrDefault("V3", 0);
        param1 = buffer.getStringOrDefault("V4", null);
        param2 = buffer.getStringOrDefault("V5", null);
        param3 = buffer.getStringOrDefault("V6", null);
        param4 = buffer.getStringOrDefault("V7", null);
    }


    /**
     * The base constructor consumes its part of the same buffer first; readFields then fills this
     * class's seven fields.
     */
    public FailedEvent(DataBuffer buffer) throws Exception {
        super(369098752, buffer, false);
        readFields(buffer);
    }

    public FailedEvent(String errorNumber, String description, int failedEventType, String param1, String param2, String param3, String param4) {
        super(369098752, false);
        this.errorNumber = errorNumber;
        this.description = description;
        this.failedEventType = failedEventType;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }


    public String getDescription() {
        return description;
    }


    public String getErrorNumber() {
        return errorNumber;
    }


    public int getFailedEventType() {
        return failedEventType;
    }


    public String getParam1() {
        return param1;
    }


    public String getParam2() {
        return param2;
    }


    public String getParam3() {
        return param3;
    }


    public String getParam4() {
        return param4;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setErrorNumber(String errorNumber) {
        this.errorNumber = errorNumber;
    }


    public void setFailedEventType(int failedEventType) {
        this.failedEventType = failedEventType;
    }


    public void setParam1(String param1) {
        this.param1 = param1;
    }


    public void setParam2(String param2) {
        this.param2 = param2;
    }


    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    @Override
    public String getEventName() {
        return "FAILED_EVENT";
    }
}
