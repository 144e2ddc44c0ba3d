/*
 * Models the REST_CONTACT_REQUEST_OK_DEFAULT_R reply, which has no payload: read is empty, write
 * only flushes, and getRequest returns the tracked RestContactRequest, or null if there is none or
 * it has another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTContactRequestOkDefaultR extends ApiTrackedEvent {

   @Override
   public String getEventName() {
      return "REST_CONTACT_REQUEST_OK_DEFAULT_R";
   }

   public RESTContactRequestOkDefaultR() {
      super(536871193, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
   }

   @Override
   public RestContactRequest getRequest() {
      if (request == null || (request instanceof RestContactRequest == false)) {
         return null;
      }
      return (RestContactRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      return buffer.flush();
   }

   public RESTContactRequestOkDefaultR(final DataBuffer buffer) throws Exception {
      // read is still called after super, although it consumes nothing from the buffer.
      super(536871193, buffer, false);

      flagged = true;

      read(buffer);
   }

}
