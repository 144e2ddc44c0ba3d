package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
* This event notifies about an error when
* an attachment couldn't be registered.
*/
public class RegisterAttachmentFailure extends ApiEvent {

   /**
    * Gives back the RegisterAttachment that failed, or null if none is attached or it is another
    * event.
    */
   @Override
   @SuppressWarnings("unused")
   public RegisterAttachment getRequest() {
      ConfigurableEvent r = this.request2;
      if (r == null || !(r instanceof RegisterAttachment))
         return null;
      return (RegisterAttachment)r;
   }
   
   @Override
   public String getEventName() {
      return "REGISTER_ATTACHMENT_F";
   }
}
