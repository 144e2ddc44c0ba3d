/*
 * Signals that fetching a group's members failed, and exposes the originating request when it is a
 * RestListGroupMembersRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
* Indica fallo al obtener los miembros
* de un grupo
*/
public class RestListGroupMembersFailure extends ApiEvent {

   
   @Override
   @SuppressWarnings("unused")
   public RestListGroupMembersRequest getRequest() {
      ConfigurableEvent r = this.request2;
      // Any other request type, or none at all, gives null rather than a ClassCastException.
      if (r == null || !(r instanceof RestListGroupMembersRequest))
         return null;
      return (RestListGroupMembersRequest)r;
   }
   
   @Override
   public String getEventName() {
      return "REST_LIST_GROUP_MEMBERS_F";
   }
}
