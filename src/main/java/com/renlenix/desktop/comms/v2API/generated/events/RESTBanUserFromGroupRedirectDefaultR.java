/*
 * Models the REST_BAN_USER_FROM_GROUP_REDIRECT_DEFAULT_R reply, whose only payload is a
 * DatacenterRouting stored under the key "data". The buffer constructor fills it through read, and
 * write puts it back under the same key before flushing. getRequest gives back the originating
 * request only when it is a RestBanUserFromGroupEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTBanUserFromGroupRedirectDefaultR extends ApiTrackedEvent {
   private DatacenterRouting data;

   @Override
   public String getEventName() {
      return "REST_BAN_USER_FROM_GROUP_REDIRECT_DEFAULT_R";
   }

   public RESTBanUserFromGroupRedirectDefaultR() {
      super(536936724, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // A parse failure is caught here, so construction still succeeds and getData returns null.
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
   public RestBanUserFromGroupEvent getRequest() {
      if (request == null || (request instanceof RestBanUserFromGroupEvent == false)) {
         return null;
      }
      return (RestBanUserFromGroupEvent) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // A null payload adds no "data" entry, but the buffer is still flushed and that result
      // returned.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTBanUserFromGroupRedirectDefaultR(final DataBuffer buffer) throws Exception {
      super(536936724, buffer, false);

      flagged = true;

      read(buffer);
   }

}
