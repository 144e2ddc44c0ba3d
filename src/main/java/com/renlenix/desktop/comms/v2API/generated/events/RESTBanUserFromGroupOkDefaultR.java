/*
 * Models the REST_BAN_USER_FROM_GROUP_OK_DEFAULT_R reply, which has no payload: read takes nothing
 * from the buffer and write only flushes it. getRequest returns the tracked request as a
 * RestBanUserFromGroupEvent, or null when none is attached or it has another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTBanUserFromGroupOkDefaultR extends ApiTrackedEvent {

   @Override
   public String getEventName() {
      return "REST_BAN_USER_FROM_GROUP_OK_DEFAULT_R";
   }

   public RESTBanUserFromGroupOkDefaultR() {
      // Both constructors pass the same id and set flagged, so an event built empty matches one
      // parsed from a buffer.
      super(536871187, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
   }

   @Override
   public RestBanUserFromGroupEvent getRequest() {
      if (request == null || (request instanceof RestBanUserFromGroupEvent == false)) {
         return null;
      }
      return (RestBanUserFromGroupEvent) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      return buffer.flush();
   }

   public RESTBanUserFromGroupOkDefaultR(final DataBuffer buffer) throws Exception {
      super(536871187, buffer, false);

      flagged = true;

      read(buffer);
   }

}
