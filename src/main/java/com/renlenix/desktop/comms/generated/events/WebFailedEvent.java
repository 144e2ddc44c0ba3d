/*
 * Failure event built on BaseEvent. It carries an error code string, a description, an int failed
 * event type and five parameter strings, mapped in order to the keys V1 through V8. Unlike the
 * other events here, it reads its fields directly in the buffer constructor instead of through a
 * readFields helper. The key order in write and in that constructor must match: inserting a field
 * in the middle would shift every later key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class WebFailedEvent extends BaseEvent {
    
    private String errno;
    
    private String description;
    
    private int failedEventType;
    
    private String param1;
    
    private String param2;
    
    private String param3;
    
    private String param4;
    
    private String param5;
    
    
    public WebFailedEvent() {
        super(0x12000004, true);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // The order is errno V1, description V2, failedEventType V3, then param1 through param5 as
        // V4 through V8.
        buffer.putString("V1", errno);
        buffer.putString("V2", description);
        // This is the only value that is not a string, so it is written with putInt and read with
        // getIntOrDefault.
        buffer.putInt("V3", failedEventType);
        buffer.putString("V4", param1);
        buffer.putString("V5", param2);
        buffer.putString("V6", param3);
        buffer.putString("V7", param4);
        buffer.putString("V8", param5);
        return buffer.flush();
    }
    
    public WebFailedEvent(DataBuffer buffer) throws Exception {
        super(0x12000004, buffer, false);
        this.errno = buffer.getStringOrDefault("V1", null);;
        this.description = buffer.getStringOrDefault("V2", null);;
        // An absent V3 reads as 0, the same as an unset int field, so 0 and missing cannot be told
        // apart.
        this.failedEventType = buffer.getIntOrDefault("V3", 0);;
        // Each parameter that is absent is left null on its own, so a buffer with only V4 yields
        // param1 set and param2 through param5 null.
        this.param1 = buffer.getStringOrDefault("V4", null);;
        this.param2 = buffer.getStringOrDefault("V5", null);;
        this.param3 = buffer.getStringOrDefault("V6", null);;
        this.param4 = buffer.getStringOrDefault("V7", null);;
        this.param5 = buffer.getStringOrDefault("V8", null);;
    }
    
    
    public String getDescription() {
        return this.description;
    }
    
    public String getErrno() {
        return this.errno;
    }
    
    public int getFailedEventType() {
        return this.failedEventType;
    }
    
    public String getParam1() {
        return this.param1;
    }
    
    public String getParam2() {
        return this.param2;
    }
    
    public String getParam3() {
        return this.param3;
    }
    
    public String getParam4() {
        return this.param4;
    }
    
    public String getParam5() {
        return this.param5;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setErrno(String errno) {
        this.errno = errno;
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
    
    public void setParam5(String param5) {
        this.param5 = param5;
    }
    
    
    @Override
    public String getEventName() {
        return "WEB_FAILED_EVENT";
    }
}
