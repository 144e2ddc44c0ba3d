/*
 * Typed view of the inherited request2 as a ReportUserLocationRequest. getRequest yields null when
 * it is unset or holds another type. getEventName reports REPORT_USER_LOCATION_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ReportUserLocationFuture extends ApiEvent {
    @Override
    public ReportUserLocationRequest getRequest() {
        if ( request2 != null && request2 instanceof ReportUserLocationRequest ) {
            return ((ReportUserLocationRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "REPORT_USER_LOCATION_F";
    }
}
