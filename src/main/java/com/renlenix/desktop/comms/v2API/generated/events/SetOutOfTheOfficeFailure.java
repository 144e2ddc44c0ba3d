/*
 * Reports that setting the out of the office state failed, and exposes the originating request
 * when it is a SetOutOfTheOfficeRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
* This event notifies about the out of the office setting failure.
*/
public class SetOutOfTheOfficeFailure extends ApiEvent {

   
   @Override
   @SuppressWarnings("unused")
   public SetOutOfTheOfficeRequest getRequest() {
      ConfigurableEvent r = this.request2;
      // Any other request type, or none at all, gives null rather than a ClassCastException.
      if (r == null || !(r instanceof SetOutOfTheOfficeRequest))
         return null;
      return (SetOutOfTheOfficeRequest)r;
   }
   
   @Override
   public String getEventName() {
      return "SET_OUT_OF_THE_OFFICE_F";
   }
}
