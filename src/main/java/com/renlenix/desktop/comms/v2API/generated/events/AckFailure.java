package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
* This event notifies about an error when the acknowledgement of an event 
* failed.
*/
public class AckFailure extends ApiEvent {

   
   /**
    * Gives the failed AckMessage, or null when no request is attached or it is another event type.
    */
   @Override
   @SuppressWarnings("unused")
   public AckMessage getRequest() {
      ConfigurableEvent r = this.request2;
      if (r == null || !(r instanceof AckMessage))
         return null;
      return (AckMessage)r;
   }
   
   @Override
   public String getEventName() {
      return "ACK_F";
   }
}
