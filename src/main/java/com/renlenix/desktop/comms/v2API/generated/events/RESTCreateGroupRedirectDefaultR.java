/*
 * Models the REST_CREATE_GROUP_REDIRECT_DEFAULT_R reply, whose DatacenterRouting payload is read
 * from and written to "data". Both constructors use the same id and set flagged, and only the
 * buffer constructor parses anything. write serializes any payload and flushes. getRequest narrows
 * the tracked request to RestCreateGroupRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTCreateGroupRedirectDefaultR extends ApiTrackedEvent {
   private DatacenterRouting data;

   @Override
   public String getEventName() {
      return "REST_CREATE_GROUP_REDIRECT_DEFAULT_R";
   }

   public RESTCreateGroupRedirectDefaultR() {
      super(536936733, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // A parse failure is ignored, so the event can exist without routing data.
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
   public RestCreateGroupRequest getRequest() {
      if (request == null || (request instanceof RestCreateGroupRequest == false)) {
         return null;
      }
      return (RestCreateGroupRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // The "data" map is added only for a non-null payload.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTCreateGroupRedirectDefaultR(final DataBuffer buffer) throws Exception {
      super(536936733, buffer, false);

      flagged = true;

      read(buffer);
   }

}
