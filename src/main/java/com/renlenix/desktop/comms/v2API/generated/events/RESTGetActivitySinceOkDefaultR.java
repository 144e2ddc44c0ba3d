/*
 * Models the REST_GET_ACTIVITY_SINCE_OK_DEFAULT_R reply, whose payload is an ActivityList under
 * the key "data". The buffer constructor fills it through read, and write converts it with toMap
 * under the same key before flushing. getRequest returns the originating request only if it is a
 * RestGetActivitySinceRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ActivityList;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTGetActivitySinceOkDefaultR extends ApiTrackedEvent {
   private ActivityList data;

   @Override
   public String getEventName() {
      return "REST_GET_ACTIVITY_SINCE_OK_DEFAULT_R";
   }

   public RESTGetActivitySinceOkDefaultR() {
      super(536871199, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // If the list cannot be parsed, the exception is dropped and getData returns null.
      try {
         data = new ActivityList(buffer, "data", false);
      } catch (Exception ignore) {
      }
   }

   public void setData(final ActivityList data) {
      this.data = data;
   }

   public ActivityList getData() {
      return data;
   }

   @Override
   public RestGetActivitySinceRequest getRequest() {
      if (request == null || (request instanceof RestGetActivitySinceRequest == false)) {
         return null;
      }
      return (RestGetActivitySinceRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // Skipped for a null payload; the flush still runs.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTGetActivitySinceOkDefaultR(final DataBuffer buffer) throws Exception {
      super(536871199, buffer, false);

      flagged = true;

      read(buffer);
   }

}
