/*
 * Request with no fields of its own, so its buffer form is only what ConfigurableEvent writes;
 * buildUrl appends the getUserSettings command path to the base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetUserSettingsRequest extends ConfigurableEvent {
    
    
    public GetUserSettingsRequest() {
        super(0x1100005d, false);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        return buffer.flush();
    }
    
    public GetUserSettingsRequest(DataBuffer buffer) throws Exception {
        super(0x1100005d, buffer, false);
        readFields(buffer);
    }
    
    /**
     * Nothing to read, because the superclass constructor has already taken all of this event's
     * state.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        
    }
    
    
    @Override
    public String getEventName() {
        return "GET_USER_SETTINGS";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/getUserSettings.php";
    }
    
}
