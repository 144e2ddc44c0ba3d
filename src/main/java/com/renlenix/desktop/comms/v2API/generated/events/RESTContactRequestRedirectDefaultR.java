/*
 * Models the REST_CONTACT_REQUEST_REDIRECT_DEFAULT_R reply, whose DatacenterRouting payload lives
 * under the key "data". The buffer constructor parses it through read, and write serializes it
 * back under that key before flushing. getRequest returns the originating request only when it is
 * a RestContactRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTContactRequestRedirectDefaultR extends ApiTrackedEvent {
   private DatacenterRouting data;

   @Override
   public String getEventName() {
      return "REST_CONTACT_REQUEST_REDIRECT_DEFAULT_R";
   }

   public RESTContactRequestRedirectDefaultR() {
      super(536936730, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // A parse error is caught and ignored, so construction still succeeds and getData returns
      // null.
      try {
         data = new DatacenterRouting(buffer, "data", false);
      } catch (Exception ignore) {
      }
   }

   public void setData(final DatacenterRouting data) {
      this.data = data;
   }

   public DatacenterRouting getData() {
      return data;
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
      // No "data" entry is written when the payload is null, though the flush still happens.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTContactRequestRedirectDefaultR(final DataBuffer buffer) throws Exception {
      super(536936730, buffer, false);

      flagged = true;

      read(buffer);
   }

}
