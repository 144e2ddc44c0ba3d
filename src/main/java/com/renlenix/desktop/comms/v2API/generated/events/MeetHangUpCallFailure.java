/*
 * Reports that hanging up a meeting call failed and lets the handler get back the request that
 * caused it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
* This event notifies about the call hang up failure.
*/
public class MeetHangUpCallFailure extends ApiEvent {

   
   @Override
   @SuppressWarnings("unused")
   public MeetHangUpCallRequest getRequest() {
      ConfigurableEvent r = this.request2;
      // Returns null both when no request is attached and when the attached one is of another
      // type, so callers must check for null.
      if (r == null || !(r instanceof MeetHangUpCallRequest))
         return null;
      return (MeetHangUpCallRequest)r;
   }
   
   @Override
   public String getEventName() {
      return "MEET_HANG_UP_CALL_F";
   }
}
