package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
* This event notifies about an error when the update of the 
* profile picture has failed.
*/
public class UpdateProfilePicFailure extends ApiEvent {

   /**
    * Returns null unless the attached request is an UpdateProfilePicRequest, so callers must
    * handle a missing request.
    */
   @Override
   @SuppressWarnings("unused")
   public UpdateProfilePicRequest getRequest() {
      ConfigurableEvent r = this.request2;
      if (r == null || !(r instanceof UpdateProfilePicRequest))
         return null;
      return (UpdateProfilePicRequest)r;
   }
   
   @Override
   public String getEventName() {
      return "UPDATE_PROFILE_PIC_F";
   }
}
