package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Only the event name is defined here; the rest comes from EventWithRequest.
 */
public class SearchAudioFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "SEARCH_AUDIO_F";
    }
}
