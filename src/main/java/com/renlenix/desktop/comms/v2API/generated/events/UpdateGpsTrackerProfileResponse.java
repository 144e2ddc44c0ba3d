/*
 * Response event for a GPS tracker profile update; getRequest returns the attached
 * UpdateGpsTrackerProfileRequest, or null when absent or of a different type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class UpdateGpsTrackerProfileResponse extends ApiEvent {

    @Override
    public UpdateGpsTrackerProfileRequest getRequest() {
        return (request2 != null && request2 instanceof UpdateGpsTrackerProfileRequest) ? (UpdateGpsTrackerProfileRequest) request2 : null;
    }

    @Override
    public String getEventName() {
        return "UPDATE_GPS_TRACKER_PROFILE_F";
    }
}
