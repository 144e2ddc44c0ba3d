package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Has no fields. The event name alone marks this failure.
 */
public class UploadProfileDataFailure extends EventWithRequest {


    @Override
    public String getEventName() {
        return "UPLOAD_PROFILE_DATA_F";
    }
}
